package client.utils.mapper.transformers.etc;

import client.event.EventBus;
import client.event.impl.RenderEvent;
import client.event.impl.TickEvent;
import client.module.ModuleManager;
import client.utils.render.glutils.ScaledResolution;

import gui.module.ClickGUI;
import gui.ui.ClickGui;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class Render2DHelper {
    public static Object fontRenderer;
    public static float renderPartialTicks = 0;

    private static boolean[] mouseButtonStates = new boolean[3];
    private static boolean[] lastMouseButtonStates = new boolean[3];

    public static void Hook(float partialTicks) {
        EventBus.callEvent(new TickEvent());
        EventBus.callEvent(new RenderEvent(partialTicks));
        renderPartialTicks = partialTicks;
        ModuleManager.checkForKeyBind();

        // Drawn while open and while the close animation runs (drawScreen stops by itself).
        {
            boolean open = ClickGui.getInstance().isReallyOpen();
            try {
                if (open && Mouse.isGrabbed()) Mouse.setGrabbed(false);

                ScaledResolution sr = new ScaledResolution();
                int sw = sr.getScaledWidth();
                int sh = sr.getScaledHeight();
                int dw = sr.getDisplayWidth();
                int dh = sr.getDisplayHeight();

                // LWJGL reports the mouse from the bottom-left corner; convert to scaled top-left coordinates
                int mouseX = (Mouse.getX() * sw) / dw;
                int mouseY = sh - (Mouse.getY() * sh) / dh - 1;

                GL11.glPushMatrix();

                while (open && Keyboard.next()) {
                    if (Keyboard.getEventKeyState()) {
                        ClickGUI.handleKeyTyped(Keyboard.getEventCharacter(), Keyboard.getEventKey());
                    }
                }

                for (int i = 0; open && i < 3; i++) {
                    boolean isDown = Mouse.isButtonDown(i);
                    if (isDown && !lastMouseButtonStates[i]) {
                        ClickGUI.handleMouseClick(mouseX, mouseY, i);
                    } else if (!isDown && lastMouseButtonStates[i]) {
                        ClickGUI.handleMouseRelease(mouseX, mouseY, i);
                    }
                    lastMouseButtonStates[i] = isDown;
                }

                ClickGUI.renderClickGui(mouseX, mouseY, partialTicks);

                GL11.glPopMatrix();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
