package client.utils.mapper.transformers.etc;

import gui.module.ClickGUI;
import gui.ui.ClickGui;

import org.lwjgl.input.Mouse;

public class GuiScreenHelper {
    
    public static void onDrawScreen(Object guiScreen, int mouseX, int mouseY, float partialTicks) {
        if (ClickGui.getInstance().isReallyOpen() && Mouse.isGrabbed()) {
            Mouse.setGrabbed(false);
        }
    }
    
    public static void onMouseClick(Object guiScreen, int mouseX, int mouseY, int mouseButton) {
        if (!ClickGui.getInstance().isReallyOpen()) return;
        
        try {
            ClickGUI.handleMouseClick(mouseX, mouseY, mouseButton);
        } catch (Exception e) {
            System.err.println("Error in onMouseClick: " + e.getMessage());
        }
    }
    
    public static void onMouseRelease(Object guiScreen, int mouseX, int mouseY, int state) {
        if (!ClickGui.getInstance().isReallyOpen()) return;
        
        try {
            ClickGUI.handleMouseRelease(mouseX, mouseY, state);
        } catch (Exception e) {
            System.err.println("Error in onMouseRelease: " + e.getMessage());
        }
    }
    
    public static void onKey(Object guiScreen, char typedChar, int keyCode) {
        if (!ClickGui.getInstance().isReallyOpen()) return;
        
        try {
            ClickGUI.handleKeyTyped(typedChar, keyCode);
        } catch (Exception e) {
            System.err.println("Error in onKey: " + e.getMessage());
        }
    }
}
