package client.module.impl.render;

import client.event.impl.RenderEvent;
import client.module.Module;
import client.module.ModuleManager;
import client.module.setting.BooleanSetting;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;
import client.utils.mapper.transformers.etc.Render2DHelper;
import client.utils.mapper.transformers.etc.impl.helpers.FontRenderer;
import client.utils.render.RenderUtil;
import client.utils.render.glutils.ColorUtil;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.lwjgl.input.Keyboard;

public class CrestHud extends Module {
    private final BooleanSetting showFPS = new BooleanSetting("Show FPS", true);
    private final BooleanSetting showPing = new BooleanSetting("Show Ping", true);
    private final BooleanSetting showCoords = new BooleanSetting("Show Coordinates", true);
    private final BooleanSetting showTime = new BooleanSetting("Show Time", true);
    private final BooleanSetting showArrayList = new BooleanSetting("Show ArrayList", true);
    private final BooleanSetting showWatermark = new BooleanSetting("Show Watermark", true);
    private final BooleanSetting modernStyle = new BooleanSetting("Modern Style", true);
    private final NumberSetting backgroundAlpha = new NumberSetting("Background Alpha", 200, 0, 255);
    private final NumberSetting arrayListX = new NumberSetting("ArrayList X Offset", 0, -500, 500);
    private final NumberSetting arrayListY = new NumberSetting("ArrayList Y Offset", 0, -500, 500);
    
    /**
     * These are static, so every instance shares one counter.
     */
    private static int fps = 0, frames = 0;
    private static long lastTime = System.currentTimeMillis();

    public CrestHud() {
        super("Hud", ModuleCategory.RENDER, Keyboard.KEY_NONE);
        this.settings.add(showFPS);
        this.settings.add(showPing);
        this.settings.add(showCoords);
        this.settings.add(showTime);
        this.settings.add(showArrayList);
        this.settings.add(showWatermark);
        this.settings.add(modernStyle);
        this.settings.add(backgroundAlpha);
        this.settings.add(arrayListX);
        this.settings.add(arrayListY);
    }

    public static long lastModuleOpen = 0;
    
    @Subscribe
    public void onRender2DEvent(RenderEvent e) throws InvocationTargetException, IllegalAccessException {
        if (!this.isToggled()) {
            return;
        }
        
        // FPS sayacı
        long now = System.currentTimeMillis();
        // Publishes the number of frames counted in the last window of at least 1000 ms. The reset
        // runs before the increment, so this frame starts the new count.
        if (now - lastTime >= 1000) {
            fps = frames;
            frames = 0;
            lastTime = now;
        }
        frames++;

        if (showWatermark.getValue()) {
            renderWatermark();
        }
        
        renderInfoPanel(e);
        
        if (showArrayList.getValue()) {
            renderArrayList(e);
        }
        
        // Keybind polling runs after the early return, so it only happens while this module is
        // toggled on.
        ModuleManager.checkForKeyBind();
    }

    private void renderWatermark() {
        String timeStr = new SimpleDateFormat("h:mm a").format(new Date());
        String txt = "§4E§cXAMPLECLIENT.EXAMPLE";
        int x = 5;
        int y = 5;
        int padding = 8;
        int bgHeight = 14;
        
        try {
            // Any failure here, including the reflective width call, skips the whole watermark for
            // this frame.
            int textWidth = (int) Mapper.getStringWidth.invoke(Render2DHelper.fontRenderer, txt);
            int bgWidth = textWidth + padding * 2;
            
            if (modernStyle.getValue()) {
                // Modern koyu arka plan
                Color bgColor = new Color(15, 15, 15, (int)backgroundAlpha.getNumber());
                RenderUtil.drawRect(x, y, x + bgWidth, y + bgHeight, bgColor.getRGB());
                
                // Gradient accent çizgisi
                long timeMs = System.currentTimeMillis();
                // Hue completes a cycle every 5000 ms. The second colour sits 0.3 further and
                // wraps, so hue 0.9 pairs with 0.2, and the bar uses their midpoint.
                float hue = (timeMs % 5000) / 5000f;
                Color accent1 = Color.getHSBColor(hue, 0.8f, 1f);
                Color accent2 = Color.getHSBColor((hue + 0.3f) % 1f, 0.8f, 1f);
                int accentColor = ColorUtil.interpolateColor(accent1.getRGB(), accent2.getRGB(), 0.5f);
                // This is a 2 px accent bar on the left edge of the background.
                RenderUtil.drawRect(x, y, x + 2, y + bgHeight, accentColor);
            } else {
                RenderUtil.drawRect(x, y, x + bgWidth, y + bgHeight, new Color(0, 0, 0, (int)backgroundAlpha.getNumber()).getRGB());
            }
            
            FontRenderer.drawText(txt, x + padding, y + 3, Color.WHITE.getRGB());
        } catch (Exception ignored) {}
    }

    private void renderInfoPanel(RenderEvent e) {
        if (!showFPS.getValue() && !showPing.getValue() && !showCoords.getValue() && !showTime.getValue()) {
            return;
        }
        
        int x = 5;
        // 22 is the watermark top 5 plus its height 14 plus a 3 px gap.
        int y = showWatermark.getValue() ? 22 : 5;
        int padding = 8;
        int lineHeight = 12;
        // Text starts half a padding below the top, and bgHeight adds a full padding, leaving 4 px
        // above and below. Four lines give 4*12+8 = 56 px.
        int currentY = y + padding / 2;
        
        try {
            java.util.List<String> infoLines = new java.util.ArrayList<>();
            
            if (showFPS.getValue()) {
                infoLines.add("§7FPS: §f" + fps);
            }
            
            if (showPing.getValue()) {
                Object thePlayer = Entity.getThePlayer();
                if (thePlayer != null) {
                    int playerPing = Mapper.getPlayerPing(thePlayer);
                    // A ping of 0 or less is not shown. Below 50 is green, below 150 yellow, and
                    // anything else red.
                    if (playerPing > 0) {
                        String pingColor = playerPing < 50 ? "§a" : playerPing < 150 ? "§e" : "§c";
                        infoLines.add("§7Ping: " + pingColor + playerPing + "ms");
                    }
                }
            }
            
            if (showCoords.getValue()) {
                Object thePlayer = Entity.getThePlayer();
                if (thePlayer != null) {
                    double posX = Entity.getPosX();
                    double posY = Entity.getPosY();
                    double posZ = Entity.getPosZ();
                    infoLines.add("§7XYZ: §f" + String.format("%.1f", posX) + " " + String.format("%.1f", posY) + " " + String.format("%.1f", posZ));
                }
            }
            
            if (showTime.getValue()) {
                String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                infoLines.add("§7Time: §f" + time);
            }
            
            // This can still be empty, for example when only ping is enabled and no positive ping
            // is available.
            if (infoLines.isEmpty()) {
                return;
            }
            
            // En uzun satırı bul
            int maxWidth = 0;
            for (String line : infoLines) {
                int width = (int) Mapper.getStringWidth.invoke(Render2DHelper.fontRenderer, line);
                if (width > maxWidth) {
                    maxWidth = width;
                }
            }
            
            int bgWidth = maxWidth + padding * 2;
            int bgHeight = infoLines.size() * lineHeight + padding;
            
            if (modernStyle.getValue()) {
                // Modern koyu arka plan
                Color bgColor = new Color(15, 15, 15, (int)backgroundAlpha.getNumber());
                RenderUtil.drawRect(x, y, x + bgWidth, y + bgHeight, bgColor.getRGB());
                
                // Gradient accent çizgisi
                long timeMs = System.currentTimeMillis();
                float hue = (timeMs % 5000) / 5000f;
                Color accent1 = Color.getHSBColor(hue, 0.8f, 1f);
                Color accent2 = Color.getHSBColor((hue + 0.3f) % 1f, 0.8f, 1f);
                int accentColor = ColorUtil.interpolateColor(accent1.getRGB(), accent2.getRGB(), 0.5f);
                RenderUtil.drawRect(x, y, x + 2, y + bgHeight, accentColor);
            } else {
                RenderUtil.drawRect(x, y, x + bgWidth, y + bgHeight, new Color(0, 0, 0, (int)backgroundAlpha.getNumber()).getRGB());
            }
            
            for (String line : infoLines) {
                FontRenderer.drawText(line, x + padding, currentY, Color.WHITE.getRGB());
                currentY += lineHeight;
            }
        } catch (Exception ignored) {}
    }

    public void renderArrayList(RenderEvent e) {
        try {
            java.util.List<Module> mods = ModuleManager.enabled();
            // Sorts widest first by measured width, including the mode suffix, so the list tapers
            // downward. Widths are re-measured on every comparison, and a failed measurement
            // counts as 0.
            mods.sort((a, b) -> {
                String ta = a.name;
                String tb = b.name;
                // Only the first ModeSetting is appended. This must match the label built in the
                // draw loop, or the sort order will not follow the drawn widths.
                for (client.module.setting.Setting s1 : a.settings) {
                    if(s1 instanceof client.module.setting.ModeSetting) {
                        ta += " §7[" + ((client.module.setting.ModeSetting) s1).getValue() + "]";
                        break;
                    }
                }
                for (client.module.setting.Setting s1 : b.settings) {
                    if(s1 instanceof client.module.setting.ModeSetting) {
                        tb += " §7[" + ((client.module.setting.ModeSetting) s1).getValue() + "]";
                        break;
                    }
                }
                int wa = 0, wb = 0;
                try { wa = (int) Mapper.getStringWidth.invoke(Render2DHelper.fontRenderer, ta); } catch (Exception e2) {}
                try { wb = (int) Mapper.getStringWidth.invoke(Render2DHelper.fontRenderer, tb); } catch (Exception e2) {}
                return Integer.compare(wb, wa);
            });
            
            int screenW = e.getScreenWidth();
            // startX is the right screen edge plus the X offset. The box spans w plus 12 px ending
            // exactly there. For example, width 480 and text 60 put x at 408.
            int startX = screenW + (int)arrayListX.getNumber();
            int startY = 5 + (int)arrayListY.getNumber();
            
            int y = startY;
            int padding = 6;
            int lineHeight = 12;
            
            for (Module m : mods) {
                String txt = m.name;
                for (client.module.setting.Setting s : m.settings) {
                    if (s instanceof client.module.setting.ModeSetting) {
                        txt += " §7[" + ((client.module.setting.ModeSetting) s).getValue() + "]";
                        break;
                    }
                }
                
                int w = (int) Mapper.getStringWidth.invoke(Render2DHelper.fontRenderer, txt);
                int x = startX - w - padding * 2;
                
                if (modernStyle.getValue()) {
                    // Modern koyu arka plan
                    Color bgColor = new Color(15, 15, 15, (int)backgroundAlpha.getNumber());
                    // Boxes are 14 px tall but rows advance 13 px, so neighbouring boxes overlap
                    // by 1 px.
                    int bgHeight = lineHeight + 2;
                    RenderUtil.drawRect(x, y, x + w + padding * 2, y + bgHeight, bgColor.getRGB());
                    
                    // Gradient accent çizgisi
                    long timeMs = System.currentTimeMillis();
                    float hue = (timeMs % 5000) / 5000f;
                    Color accent1 = Color.getHSBColor(hue, 0.8f, 1f);
                    Color accent2 = Color.getHSBColor((hue + 0.3f) % 1f, 0.8f, 1f);
                    int accentColor = ColorUtil.interpolateColor(accent1.getRGB(), accent2.getRGB(), 0.5f);
                    RenderUtil.drawRect(x, y, x + 2, y + bgHeight, accentColor);
                } else {
                    RenderUtil.drawRect(x, y, x + w + padding * 2, y + lineHeight + 2, new Color(0, 0, 0, (int)backgroundAlpha.getNumber()).getRGB());
                    RenderUtil.drawRect(x, y, x + 2, y + lineHeight + 2, Color.WHITE.getRGB());
                }
                
                FontRenderer.drawText(txt, x + padding, y + 1, new Color(220, 220, 220).getRGB());
                y += lineHeight + 1;
            }
        } catch (Exception ignored) {}
    }
}
