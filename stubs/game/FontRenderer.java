// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/** A tiny bitmap font: ASCII glyphs drawn once into a texture, 6 wide and 9 high, with § colour codes. */
public class FontRenderer {
    public static final int FONT_HEIGHT = 9;
    private static final int CELL_W = 12, CELL_H = 18, TEX_W = 256, TEX_H = 128;
    private static final int[] COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    private int texture = -1;

    public int getStringWidth(String text) {
        if (text == null) return 0;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) { i++; continue; }
            w += 6;
        }
        return w;
    }

    public int drawStringWithShadow(String text, float x, float y, int color) {
        drawString(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | (color & 0xFF000000), true);
        return drawString(text, x, y, color, false);
    }

    public int drawString(String text, float x, float y, int color) {
        return drawString(text, x, y, color, false);
    }

    private int drawString(String text, float x, float y, int color, boolean shadow) {
        if (text == null) return 0;
        if ((color & 0xFF000000) == 0) color |= 0xFF000000;
        bindTexture();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        setColor(color);
        float cx = x;
        GL11.glBegin(GL11.GL_QUADS);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                int idx = "0123456789abcdef".indexOf(code);
                if (idx >= 0) setColor(shadow ? (COLORS[idx] >> 2) | (color & 0xFF000000) : COLORS[idx] | (color & 0xFF000000));
                else if (code == 'r') setColor(color);
                continue;
            }
            if (c < 32 || c > 127) c = '?';
            int cell = c - 32;
            float u = (cell % 20) * CELL_W / (float) TEX_W, v = (cell / 20) * CELL_H / (float) TEX_H;
            float du = CELL_W / (float) TEX_W, dv = CELL_H / (float) TEX_H;
            GL11.glTexCoord2f(u, v); GL11.glVertex2f(cx, y);
            GL11.glTexCoord2f(u, v + dv); GL11.glVertex2f(cx, y + FONT_HEIGHT);
            GL11.glTexCoord2f(u + du, v + dv); GL11.glVertex2f(cx + 6, y + FONT_HEIGHT);
            GL11.glTexCoord2f(u + du, v); GL11.glVertex2f(cx + 6, y);
            cx += 6;
        }
        GL11.glEnd();
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1, 1, 1, 1);
        return (int) cx;
    }

    private static void setColor(int c) {
        GL11.glColor4f((c >> 16 & 255) / 255f, (c >> 8 & 255) / 255f, (c & 255) / 255f, (c >>> 24) / 255f);
    }

    private void bindTexture() {
        if (texture == -1) {
            BufferedImage img = new BufferedImage(TEX_W, TEX_H, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 15));
            g.setColor(Color.WHITE);
            int ascent = g.getFontMetrics().getAscent();
            for (int c = 32; c < 128; c++) {
                int cell = c - 32;
                g.drawString(String.valueOf((char) c), (cell % 20) * CELL_W + 1, (cell / 20) * CELL_H + ascent - 1);
            }
            g.dispose();
            ByteBuffer buf = BufferUtils.createByteBuffer(TEX_W * TEX_H * 4);
            for (int py = 0; py < TEX_H; py++)
                for (int px = 0; px < TEX_W; px++) {
                    int argb = img.getRGB(px, py);
                    buf.put((byte) 255).put((byte) 255).put((byte) 255).put((byte) (argb >>> 24));
                }
            buf.flip();
            texture = GL11.glGenTextures();
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, TEX_W, TEX_H, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
            Game.getMinecraft().renderEngine.loadTexture("font", texture);
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
    }
}
