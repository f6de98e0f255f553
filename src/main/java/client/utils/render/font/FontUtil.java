package client.utils.render.font;

import client.utils.mapper.transformers.etc.impl.helpers.FontRenderer;

/**
 * The HUD's text calls, all going through FontRenderer.
 */
public class FontUtil {

    public static void drawString(String text, float x, float y, int color, boolean shadow) {
        FontRenderer.drawText(text, x, y, color, shadow);
    }

    public static int getStringWidth(String text) {
        return FontRenderer.getStringWidth(text);
    }

    public static int getHeight() {
        return FontRenderer.getHeight();
    }
}
