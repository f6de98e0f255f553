package client.event.impl;

import client.event.Event;

/**
 * Fired from the game's 3D render pass.
 */
public class EventRender3D extends Event {
    private final float partialTicks;

    public EventRender3D(float partialTicks) {
        this.partialTicks = partialTicks;
    }

    public float getPartialTicks() {
        return partialTicks;
    }
}
