package client.module.impl.render;

import client.event.impl.RenderEvent;
import client.module.Module;
import client.module.ModuleManager;
import client.module.setting.ModuleCategory;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;
import client.utils.render.font.FontUtil;
import client.utils.render.glutils.ScaledResolution;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class CustomScoreboard extends Module {
    private static final String SCOREBOARD_UTIL_CLASS = "crsecond.\u0567\u0235";
    private static final String SCOREBOARD_FIELD_OBF = "\u0492";

    private static Class<?> sbUtilClass;
    private static Field sbField;
    private static boolean resolveTried = false;

    private float posX = -1f;
    private float posY = 80f;
    private float customWidth = 150f;

    private boolean dragging = false;
    private float dragX = 0, dragY = 0;
    private boolean resizing = false;

    public CustomScoreboard() throws IllegalAccessException {
        super("CustomScoreBoard", ModuleCategory.RENDER, 0);
		toggle();
    }

    @Subscribe
    public void onRender2D(RenderEvent e) {
        if (!this.isToggled()) return;

        try {
            List<String> rawLines = ScoreBoardBridge.getLines();
            if (rawLines.isEmpty()) return;

            List<String> lines = new ArrayList<>();
            for (String s : rawLines) {
                String clean = strip(s);
                if (!clean.toLowerCase().contains("www.craftrise") && !clean.matches(".*\\d{1,2}[/.-]\\d{1,2}[/.-]\\d{4}.*")) {
                    lines.add(s);
                }
            }

            float fontH = FontUtil.getHeight();
            float lineH = fontH + 6;
            float headerSpace = 42;
            float footerSpace = 12;
            float finalHeight = headerSpace + (lines.size() * lineH) + footerSpace;

            if (posX == -1f) posX = e.getScreenWidth() - customWidth - 15;

            handleInteraction(finalHeight);

            GL11.glPushMatrix();
            GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDisable(GL11.GL_CULL_FACE);
            GL11.glDepthMask(false);

            int bgColor = new Color(18, 18, 18, 245).getRGB();
            drawFilledPill(posX, posY, customWidth, finalHeight, 12, bgColor);

            int accentColor = new Color(255, 255, 255, 30).getRGB();
            drawRect(posX + 7.5f, posY + 18, posX + 8.7f, posY + finalHeight - 18, accentColor);

            drawCircle(posX + customWidth - 8, posY + finalHeight - 8, 2f, new Color(255, 255, 255, 120).getRGB());

            GL11.glEnable(GL11.GL_TEXTURE_2D);

            float cx = posX + 19;
            float cy = posY + 16;

            FontUtil.drawString("MATOX CLIENT", cx, cy, -1, false);
            cy += (fontH + 4);

            String dateInfo = new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + " - Lobi #19";
            FontUtil.drawString(dateInfo, cx, cy, new Color(120, 120, 120).getRGB(), false);
            cy += (fontH + 12);

            for (String line : lines) {
                String raw = strip(line);
                if (raw.trim().isEmpty()) {
                    cy += lineH;
                    continue;
                }

                if (raw.contains(":")) {
                    String[] split = raw.split(":", 2);
                    String label = split[0].trim();
                    String value = split[1].trim();

                    FontUtil.drawString(label, cx, cy, new Color(170, 170, 170).getRGB(), false);

                    float valW = FontUtil.getStringWidth(value);
                    FontUtil.drawString(value, posX + customWidth - valW - 19, cy, -1, false);
                } else {
                    FontUtil.drawString(raw, cx, cy, -1, false);
                }
                cy += lineH;
            }

            GL11.glPopAttrib();
            GL11.glPopMatrix();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleInteraction(float h) {
        Module clickGui = ModuleManager.getModule("ClickGUI");
        if (clickGui == null || !clickGui.isToggled()) return;

        ScaledResolution sr = new ScaledResolution();
        float mX = (float) (Mouse.getX() * sr.getScaledWidth()) / Display.getWidth();
        float mY = sr.getScaledHeight() - (float) (Mouse.getY() * sr.getScaledHeight()) / Display.getHeight();

        if (Mouse.isButtonDown(0)) {
            if (!dragging && !resizing) {
                if (Math.hypot(mX - (posX + customWidth - 8), mY - (posY + h - 8)) < 10) {
                    resizing = true;
                } else if (mX >= posX && mX <= posX + customWidth && mY >= posY && mY <= posY + h) {
                    dragging = true;
                    dragX = mX - posX;
                    dragY = mY - posY;
                }
            }

            if (resizing) {
                customWidth = Math.max(120, mX - posX + 4);
            } else if (dragging) {
                posX = mX - dragX;
                posY = mY - dragY;
            }
        } else {
            dragging = false;
            resizing = false;
        }
    }

    private void drawFilledPill(float x, float y, float w, float h, float r, int color) {
        float a = (float)(color >> 24 & 255) / 255.0F;
        float red = (float)(color >> 16 & 255) / 255.0F;
        float green = (float)(color >> 8 & 255) / 255.0F;
        float blue = (float)(color & 255) / 255.0F;

        GL11.glColor4f(red, green, blue, a);
        GL11.glBegin(GL11.GL_POLYGON);

        for (int i = 0; i <= 360; i += 10) {
            double angle = Math.toRadians(i);
            if (i < 90) {
                GL11.glVertex2d(x + w - r + Math.sin(angle) * r, y + r - Math.cos(angle) * r);
            } else if (i < 180) {
                GL11.glVertex2d(x + w - r + Math.sin(angle) * r, y + h - r - Math.cos(angle) * r);
            } else if (i < 270) {
                GL11.glVertex2d(x + r + Math.sin(angle) * r, y + h - r - Math.cos(angle) * r);
            } else {
                GL11.glVertex2d(x + r + Math.sin(angle) * r, y + r - Math.cos(angle) * r);
            }
        }
        GL11.glEnd();
    }

    private void drawRect(float x, float y, float x2, float y2, int color) {
        float a = (float)(color >> 24 & 255) / 255.0F;
        float red = (float)(color >> 16 & 255) / 255.0F;
        float green = (float)(color >> 8 & 255) / 255.0F;
        float blue = (float)(color & 255) / 255.0F;
        GL11.glColor4f(red, green, blue, a);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x, y2);
        GL11.glVertex2f(x2, y2);
        GL11.glVertex2f(x2, y);
        GL11.glVertex2f(x, y);
        GL11.glEnd();
    }

    private void drawCircle(float x, float y, float r, int color) {
        float a = (float)(color >> 24 & 255) / 255.0F;
        float red = (float)(color >> 16 & 255) / 255.0F;
        float green = (float)(color >> 8 & 255) / 255.0F;
        float blue = (float)(color & 255) / 255.0F;
        GL11.glColor4f(red, green, blue, a);
        GL11.glBegin(GL11.GL_POLYGON);
        for (int i = 0; i <= 360; i += 15) {
            GL11.glVertex2d(x + Math.sin(Math.toRadians(i)) * r, y + Math.cos(Math.toRadians(i)) * r);
        }
        GL11.glEnd();
    }

    private String strip(String text) {
        return text == null ? "" : text.replaceAll("(?i)\u00a7[0-9A-FK-OR]", "");
    }

    private static final class ScoreBoardBridge {

        // Prefers the mapped scoreboard class/field, otherwise looks them up by their obfuscated names
        private static void resolve() {
            if (resolveTried) return;
            resolveTried = true;

            try {
                if (Mapper.Scoreboard != null) {
                    sbUtilClass = Mapper.Scoreboard;
                    sbField = Mapper.ScoreboardInfo;
                    return;
                }

                ClassLoader cl = Entity.getMinecraft().getClass().getClassLoader();
                sbUtilClass = Class.forName(SCOREBOARD_UTIL_CLASS, false, cl);
                sbField = sbUtilClass.getDeclaredField(SCOREBOARD_FIELD_OBF);
                sbField.setAccessible(true);

            } catch (Throwable ignored) {}
        }

        static List<String> getLines() {
            resolve();
            if (sbUtilClass == null || sbField == null) return Collections.emptyList();

            try {
                Object mapObj;
                if (Modifier.isStatic(sbField.getModifiers())) {
                    mapObj = sbField.get(null);
                } else {
                    Object instance = getScoreBoardUtilInstance();
                    mapObj = sbField.get(instance);
                }

                if (!(mapObj instanceof Map)) return Collections.emptyList();
                Map<?, ?> map = (Map<?, ?>) mapObj;

                List<String> lines = new ArrayList<>();
                List<Map.Entry<Integer, Object>> entries = new ArrayList<>();
                map.forEach((k, v) -> {
                    try { entries.add(new AbstractMap.SimpleEntry<>(Integer.parseInt(k.toString()), v)); }
                    catch (Exception ignored) {}
                });

                entries.sort(Comparator.comparingInt(Map.Entry::getKey));

                for (Map.Entry<Integer, Object> en : entries) {
                    lines.add(String.valueOf(en.getValue()));
                }

                Collections.reverse(lines);
                return lines;
            } catch (Throwable ignored) {}
            return Collections.emptyList();
        }

        private static Object getScoreBoardUtilInstance() {
            try {
                if (Mapper.ClientUtils_Scoreboard != null) {
                    return Mapper.ClientUtils_Scoreboard.get(null);
                }

                Object mc = Entity.getMinecraft();
                for (Field f : mc.getClass().getDeclaredFields()) {
                    if (f.getType() == sbUtilClass) {
                        f.setAccessible(true);
                        return f.get(mc);
                    }
                }
            } catch (Throwable ignored) {}
            return null;
        }
    }
}
