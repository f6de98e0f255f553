package client.utils.render.glutils;

import org.lwjgl.opengl.Display;

import client.utils.mapper.Entity;

public class ScaledResolution {
    private final int displayWidth, displayHeight;
    private final int scaledWidth, scaledHeight;
    private int scaleFactor = 1;

    /**
     * The scale factor follows the game's GUI scale setting: the largest scale up to it (any, when
     * it is 0, automatic) that leaves the scaled size at least 320x240.
     */
    public ScaledResolution() {
        displayWidth = Display.getWidth();
        displayHeight = Display.getHeight();
        int guiScale = Entity.getGuiScale(), max = guiScale == 0 ? 1000 : guiScale;
        while (scaleFactor < max && displayWidth / (scaleFactor + 1) >= 320 && displayHeight / (scaleFactor + 1) >= 240)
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
