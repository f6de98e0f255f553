package client.module.impl.render;

import client.event.impl.RenderEvent;
import client.module.Module;
import client.module.ModuleManager;
import client.module.setting.ModeSetting;
import client.module.setting.ModuleCategory;
import client.module.setting.Setting;
import client.utils.render.RenderUtil;
import client.utils.render.font.FontUtil;
import client.utils.render.glutils.ScaledResolution;

import com.google.common.eventbus.Subscribe;

import gui.ui.ClickGui;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class Hud extends Module {
	public static long lastModuleOpen = 0;
    private static final Map<String, Float> animMap = new HashMap<>();
	public static float hudX = 12;
    public static float hudY = 12;
    private static boolean isDraggingHud = false;
    private static float dragOffsetHudX = 0;
    private static float dragOffsetHudY = 0;
	public static float arrayX = 700; 
    public static float arrayY = 50;
    private static boolean isDraggingArray = false;
    private static float dragOffsetArrayX = 0;
    private static float dragOffsetArrayY = 0;

    public Hud() {
        super("Hud", "Ekranda aktif hileleri ve bilgileri gosteren arayuzdur.", ModuleCategory.RENDER, 0);
		try {
            if (!this.isEnabled()) this.toggle();
		} catch(Exception e) {
			e.printStackTrace();
		}
    }

	public static Color getClientColor() { return new Color(ClickGui.clientColor); }
	public static Color getColor2() { return new Color(ClickGui.clientColor).darker().darker(); }
    public static Color getColor1() { return new Color(ClickGui.clientColor).darker().darker(); }

    @Subscribe
    public void onRender2D(RenderEvent e) {
        try {
            handleDragging();
            renderWatermark();
            renderArrayList(e);
			lastModuleOpen = System.currentTimeMillis();
			ModuleManager.checkForKeyBind();
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    private void handleDragging() {
        try {
            if (!ClickGui.getInstance().isOpen()) {
                isDraggingHud = false; 
                isDraggingArray = false; 
                return;
            }
            Mouse.poll();
            ScaledResolution sr = new ScaledResolution();
            int mouseX = Mouse.getX() * sr.getScaledWidth() / sr.getDisplayWidth();
            int mouseY = sr.getScaledHeight() - Mouse.getY() * sr.getScaledHeight() / sr.getDisplayHeight() - 1;

            boolean isHoveringHud = mouseX >= hudX && mouseX <= hudX + 100 && mouseY >= hudY && mouseY <= hudY + 30;
            // On the right half the list is drawn leftwards from arrayX, as in renderArrayList.
            float arrayLeft = arrayX > sr.getScaledWidth() / 2.0f ? arrayX - 120 : arrayX - 20;
            boolean isHoveringArray = mouseX >= arrayLeft && mouseX <= arrayLeft + 140 && mouseY >= arrayY && mouseY <= arrayY + 200;

            if (Mouse.isButtonDown(0)) {
                if (!isDraggingHud && !isDraggingArray) {
                    if (isHoveringHud) { 
                        isDraggingHud = true; 
                        dragOffsetHudX = mouseX - hudX; 
                        dragOffsetHudY = mouseY - hudY; 
                    } else if (isHoveringArray) { 
                        isDraggingArray = true; 
                        dragOffsetArrayX = mouseX - arrayX; 
                        dragOffsetArrayY = mouseY - arrayY; 
                    }
                }
				
                if (isDraggingHud) { 
                    hudX = mouseX - dragOffsetHudX; 
                    hudY = mouseY - dragOffsetHudY; 
                } else if (isDraggingArray) { 
                    arrayX = mouseX - dragOffsetArrayX; 
                    arrayY = mouseY - dragOffsetArrayY; 
                }
            } else { isDraggingHud = false; isDraggingArray = false; }
        } catch (Exception e) {}
    }

    private int getEternalFlowColor(float x, float y, int alpha) {
        long time = System.currentTimeMillis();
        double offset = (x * 0.05) + (y * 0.01);
        float blend = (float) ((Math.sin((time / 500.0) + offset) + 1) / 2);
        
        Color c1 = getClientColor();
        Color c2 = getColor2();
        
        return blend(c1, c2, blend, alpha);
    }

    private int blend(Color c1, Color c2, float t, int alpha) {
        return new Color((int)(c1.getRed() + (c2.getRed() - c1.getRed()) * t), 
                         (int)(c1.getGreen() + (c2.getGreen() - c1.getGreen()) * t), 
                         (int)(c1.getBlue() + (c2.getBlue() - c1.getBlue()) * t), alpha).getRGB();
    }

    private void drawSmoothRoundedRect(float x, float y, float width, float height, float radius, int color) {
        float alpha = (float)(color >> 24 & 255) / 255.0F;
        float red = (float)(color >> 16 & 255) / 255.0F;
        float green = (float)(color >> 8 & 255) / 255.0F;
        float blue = (float)(color & 255) / 255.0F;

        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_LINE_SMOOTH); 

        GL11.glColor4f(red, green, blue, alpha);
        GL11.glBegin(GL11.GL_POLYGON);

        for (int i = 0; i <= 90; i += 3) {
            double angle = Math.toRadians(i);
            GL11.glVertex2d(x + radius + Math.sin(angle) * -radius, y + radius + Math.cos(angle) * -radius);
        }
        for (int i = 90; i <= 180; i += 3) {
            double angle = Math.toRadians(i);
            GL11.glVertex2d(x + radius + Math.sin(angle) * -radius, y + height - radius + Math.cos(angle) * -radius);
        }
        for (int i = 0; i <= 90; i += 3) {
            double angle = Math.toRadians(i);
            GL11.glVertex2d(x + width - radius + Math.sin(angle) * radius, y + height - radius + Math.cos(angle) * radius);
        }
        for (int i = 90; i <= 180; i += 3) {
            double angle = Math.toRadians(i);
            GL11.glVertex2d(x + width - radius + Math.sin(angle) * radius, y + radius + Math.cos(angle) * radius);
        }

        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GL11.glPopAttrib();
    }

    private void renderWatermark() {
        String name = "Matox";
        float scale = 2.4f;
        GL11.glPushMatrix();
        GL11.glTranslatef(hudX, hudY, 0);
        GL11.glScalef(scale, scale, 1.0f);
        float off = 0;
        for (int i = 0; i < name.length(); i++) {
            String s = String.valueOf(name.charAt(i));
            int color = getEternalFlowColor((hudX + off) * 40, hudY * 40, 255);
            FontUtil.drawString(s, off, 0, color, true);
            off += FontUtil.getStringWidth(s);
        }
        GL11.glPopMatrix();
    }

    private void renderArrayList(RenderEvent e) {
        List<Module> mods = ModuleManager.enabled();
        mods.sort((a, b) -> FontUtil.getStringWidth(b.name + " " + getSuffix(b)) - FontUtil.getStringWidth(a.name + " " + getSuffix(a)));
        // A module turned off slides in again when it is next turned on.
        animMap.keySet().removeIf(n -> mods.stream().noneMatch(m -> m.name.equals(n)));
        float currentY = arrayY;
        int screenWidth = e.getScreenWidth();
        boolean isRightSide = arrayX > (screenWidth / 2.0f);

        for (Module m : mods) {
            if (m.name.equalsIgnoreCase("Hud")) continue;
            String name = m.name.toLowerCase();
            String suffix = getSuffix(m).toLowerCase();
            
            float textWidth = FontUtil.getStringWidth(name + (suffix.isEmpty() ? "" : " " + suffix));
            float fullWidth = textWidth + 12;
            float height = FontUtil.getHeight() + 4;
            
            float anim = animMap.getOrDefault(m.name, 0f);
            anim += (1f - anim) * 0.14f;
            animMap.put(m.name, anim);
            
            float x = isRightSide ? arrayX - fullWidth : arrayX;
            float animX = isRightSide ? x + fullWidth * (1f - anim) : x - fullWidth * (1f - anim);
            
            drawSmoothRoundedRect(animX, currentY, fullWidth, height, 3.5f, new Color(0, 0, 0, 110).getRGB());
            
            float barX = isRightSide ? animX + fullWidth - 1.5f : animX;
            RenderUtil.drawRect(barX, currentY + 1.5, 1.5, height - 3, getEternalFlowColor(barX * 15, currentY * 15, 255));

            float textStartX = animX + (isRightSide ? 4 : 8);
            float charX = 0;

            for (int i = 0; i < name.length(); i++) {
                String s = String.valueOf(name.charAt(i));
                int color = getEternalFlowColor((textStartX + charX) * 20, currentY * 15, 255);
                FontUtil.drawString(s, textStartX + charX, currentY + 2, color, true);
                charX += FontUtil.getStringWidth(s);
            }
            if (!suffix.isEmpty()) {
                FontUtil.drawString(" " + suffix, textStartX + charX, currentY + 2, new Color(170, 170, 170).getRGB(), true);
            }
            currentY += (height + 2.5f) * anim; 
        }
    }

    private String getSuffix(Module m) {
        for (Setting s : m.settings) if (s instanceof ModeSetting) return ((ModeSetting) s).getValue();
        return "";
    }
}
