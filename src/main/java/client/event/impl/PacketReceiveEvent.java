package client.event.impl;

import client.event.Event;

/**
 * Fired for each packet the game receives; a cancelled packet is dropped by the game.
 */
public class PacketReceiveEvent extends Event {
    private final Object packet;
    private boolean cancelled;

    public PacketReceiveEvent(Object packet) {
        this.packet = packet;
    }

    public Object getPacket() {
        return packet;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
