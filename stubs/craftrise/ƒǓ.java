// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package craftrise;

import java.awt.image.BufferedImage;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/** The game's dynamic-texture class: an image uploaded as a GL texture. */
public class \u0192\u01d3 {
    public final int glTextureId = GL11.glGenTextures();

    public \u0192\u01d3(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        IntBuffer pixels = BufferUtils.createIntBuffer(w * h);
        pixels.put(image.getRGB(0, 0, w, h, null, 0, w));
        pixels.flip();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, glTextureId);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, w, h, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
    }
}
