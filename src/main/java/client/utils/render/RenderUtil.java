package client.utils.render;

import org.lwjgl.opengl.GL11;

public class RenderUtil {

    // int arguments are two corners (x, y, x2, y2), as CrestHud passes them.
    public static void drawRect(int x, int y, int x2, int y2, int color) {
        drawRect((double) Math.min(x, x2), (double) Math.min(y, y2), Math.abs(x2 - x), Math.abs(y2 - y), color);
    }

    // Floating point arguments are a corner and a size (x, y, width, height), as Hud and PlayerModel pass them.
    public static void drawRect(double x, double y, double width, double height, int color) {
        // Blend, texture and colour state are restored afterwards, so the caller's state is kept.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_CURRENT_BIT);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f,
                (color >> 24 & 255) / 255f);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2d(x, y);
        GL11.glVertex2d(x, y + height);
        GL11.glVertex2d(x + width, y + height);
        GL11.glVertex2d(x + width, y);
        GL11.glEnd();
        GL11.glPopAttrib();
    }

    /**
     * A plain face: a skin square with a hair band and two eyes, in the 8x8 layout of a skin's
     * face.
     */
    public static void drawHead(double x, double y, double width, double height) {
        double px = width / 8, py = height / 8;
        drawRect(x, y, width, height, 0xFFB4846D);
        drawRect(x, y, width, py * 2, 0xFF2F1F0F);
        drawRect(x + px, y + py * 4, px * 2, py, 0xFFFFFFFF);
        drawRect(x + px * 2, y + py * 4, px, py, 0xFF493A8C);
        drawRect(x + px * 5, y + py * 4, px * 2, py, 0xFFFFFFFF);
        drawRect(x + px * 5, y + py * 4, px, py, 0xFF493A8C);
        drawRect(x + px * 3, y + py * 6, px * 2, py, 0xFF6A4030);
    }

    public static void resetColor() {
        GL11.glColor4f(1, 1, 1, 1);
    }
}
