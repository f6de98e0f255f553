package client.event.impl;

import client.event.Event;
import client.utils.render.glutils.ScaledResolution;

/**
 * Fired each frame from the 2D render hook.
 */
public class RenderEvent extends Event {
    private final float partialTicks;

    public RenderEvent(float partialTicks) {
        this.partialTicks = partialTicks;
    }

    public float getPartialTicks() {
        return partialTicks;
    }

    public int getScreenWidth() {
        return new ScaledResolution().getScaledWidth();
    }

    public int getScreenHeight() {
        return new ScaledResolution().getScaledHeight();
    }
}
