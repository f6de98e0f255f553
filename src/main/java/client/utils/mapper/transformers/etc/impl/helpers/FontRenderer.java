package client.utils.mapper.transformers.etc.impl.helpers;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;

/**
 * Draws text from a glyph texture made once from an AWT font. Glyphs are rendered at 18 px and
 * drawn at half size, which suits the 2x scaled GUI. '§' followed by 0-9/a-f switches to one of
 * the 16 standard colours, '§r' goes back to the given colour, and other codes are skipped.
 */
public class FontRenderer {
    private static final String EXTRA_CHARS = "\u2022\u00b0\u00e7\u00c7\u011f\u011e\u0131\u0130\u00f6\u00d6\u015f\u015e\u00fc\u00dc";
    private static final String CODES = "0123456789abcdef";
    private static final int[] COLORS = { 0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00,
            0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF };
    private static final int TEX_SIZE = 512;

    private static String chars;
    private static int[] glyphX, glyphY, glyphW;
    private static int cellHeight;
    private static BufferedImage image;
    private static int textureId = -1;

    /**
     * Builds the glyph image and its metrics, once. The texture is uploaded later, on the first
     * draw with a GL context.
     */
    public static synchronized void initCustomFont() {
        if (image != null)
            return;
        StringBuilder sb = new StringBuilder();
        for (char c = 32; c <= 126; c++)
            sb.append(c);
        chars = sb.append(EXTRA_CHARS).toString();

        Font font = new Font("SansSerif", Font.PLAIN, 18);
        BufferedImage img = new BufferedImage(TEX_SIZE, TEX_SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setFont(font);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        FontMetrics fm = g.getFontMetrics();
        cellHeight = fm.getAscent() + fm.getDescent();
        glyphX = new int[chars.length()];
        glyphY = new int[chars.length()];
        glyphW = new int[chars.length()];
        // Glyphs are packed in rows with 2 px of padding so filtering does not bleed between them.
        int x = 0, y = 0;
        for (int i = 0; i < chars.length(); i++) {
            int w = fm.charWidth(chars.charAt(i));
            if (x + w + 2 > TEX_SIZE) {
                x = 0;
                y += cellHeight + 2;
            }
            glyphX[i] = x;
            glyphY[i] = y;
            glyphW[i] = w;
            g.drawString(String.valueOf(chars.charAt(i)), x, y + fm.getAscent());
            x += w + 2;
        }
        g.dispose();
        image = img;
    }

    public static void drawText(String text, float x, float y, int color) {
        drawText(text, x, y, color, false);
    }

    /**
     * A shadow is the text drawn half a pixel down and right at a quarter brightness, then the
     * text itself. Nothing is drawn without a GL context.
     */
    public static void drawText(String text, float x, float y, int color, boolean shadow) {
        if (text == null || !hasContext())
            return;
        initCustomFont();
        // A colour with no alpha byte is taken as opaque, as the game's font renderer does.
        if ((color & 0xFC000000) == 0)
            color |= 0xFF000000;
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_CURRENT_BIT | GL11.GL_TEXTURE_BIT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, getTexture());
        GL11.glBegin(GL11.GL_QUADS);
        if (shadow)
            render(text, x + 0.5f, y + 0.5f, color, true);
        render(text, x, y, color, false);
        GL11.glEnd();
        GL11.glPopAttrib();
    }

    private static void render(String text, float x, float y, int color, boolean shadow) {
        setColor(color, shadow);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                int index = CODES.indexOf(code);
                if (index >= 0)
                    setColor(color & 0xFF000000 | COLORS[index], shadow);
                else if (code == 'r')
                    setColor(color, shadow);
                continue;
            }
            int g = glyph(c);
            float u = glyphX[g] / (float) TEX_SIZE, v = glyphY[g] / (float) TEX_SIZE;
            float u2 = (glyphX[g] + glyphW[g]) / (float) TEX_SIZE, v2 = (glyphY[g] + cellHeight) / (float) TEX_SIZE;
            float w = glyphW[g] / 2f, h = cellHeight / 2f;
            GL11.glTexCoord2f(u, v);
            GL11.glVertex2f(x, y);
            GL11.glTexCoord2f(u, v2);
            GL11.glVertex2f(x, y + h);
            GL11.glTexCoord2f(u2, v2);
            GL11.glVertex2f(x + w, y + h);
            GL11.glTexCoord2f(u2, v);
            GL11.glVertex2f(x + w, y);
            x += w;
        }
    }

    private static void setColor(int color, boolean shadow) {
        if (shadow)
            color = (color & 0xFCFCFC) >> 2 | color & 0xFF000000;
        GL11.glColor4f((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f,
                (color >> 24 & 255) / 255f);
    }

    /**
     * Width in scaled pixels, from the AWT metrics, so it works without GL. Colour codes count
     * nothing.
     */
    public static int getStringWidth(String text) {
        if (text == null)
            return 0;
        initCustomFont();
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            width += glyphW[glyph(text.charAt(i))];
        }
        return Math.round(width / 2f);
    }

    public static int getHeight() {
        initCustomFont();
        return Math.round(cellHeight / 2f);
    }

    /**
     * Characters outside the texture are drawn as '?'.
     */
    private static int glyph(char c) {
        int i = chars.indexOf(c);
        return i >= 0 ? i : chars.indexOf('?');
    }

    private static boolean hasContext() {
        try {
            return Display.isCreated() && GLContext.getCapabilities() != null;
        } catch (Throwable t) {
            // No context current on this thread, or no LWJGL natives.
            return false;
        }
    }

    /**
     * Uploaded on first use; again if the context was replaced and the old texture is gone.
     */
    private static int getTexture() {
        if (textureId != -1 && GL11.glIsTexture(textureId))
            return textureId;
        int[] pixels = image.getRGB(0, 0, TEX_SIZE, TEX_SIZE, null, 0, TEX_SIZE);
        ByteBuffer buffer = BufferUtils.createByteBuffer(TEX_SIZE * TEX_SIZE * 4);
        for (int p : pixels)
            buffer.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >> 24));
        buffer.flip();
        textureId = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, TEX_SIZE, TEX_SIZE, 0, GL11.GL_RGBA,
                GL11.GL_UNSIGNED_BYTE, buffer);
        return textureId;
    }
}
