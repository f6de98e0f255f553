package client.utils.render.glutils;

import org.lwjgl.opengl.Display;

public class ScaledResolution {
    private final int displayWidth, displayHeight;
    private final int scaledWidth, scaledHeight;
    private int scaleFactor = 1;

    /**
     * The scale factor grows like the game's automatic GUI scale: it increases while the scaled
     * size stays at least 320x240. An 854x480 window gives scale 2 and 427x240.
     */
    public ScaledResolution() {
        displayWidth = Display.getWidth();
        displayHeight = Display.getHeight();
        while (displayWidth / (scaleFactor + 1) >= 320 && displayHeight / (scaleFactor + 1) >= 240)
            scaleFactor++;
        scaledWidth = (int) Math.ceil(displayWidth / (double) scaleFactor);
        scaledHeight = (int) Math.ceil(displayHeight / (double) scaleFactor);
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getScaleFactor() {
        return scaleFactor;
    }
}
