package client.utils.mapper.transformers.etc;

import client.event.EventBus;
import client.event.impl.PacketReceiveEvent;
import client.module.ModuleManager;
import client.utils.mapper.Mapper;

public class NetworkHelper {
    public static boolean cancelled = false;
    public static void packetReceiveEvent(Object packet) {
        if (Mapper.S3DPacketDisplayScoreboard != null && Mapper.S3DPacketDisplayScoreboard.isInstance(packet)) {
            if (ModuleManager.isEnabled("NoScoreboard")) {
                cancelled = true;
                return;
            }
        }

        // Velocity and any other listener may cancel the packet or change it before the game
        // handles it.
        PacketReceiveEvent event = new PacketReceiveEvent(packet);
        EventBus.callEvent(event);
        cancelled = event.isCancelled();

        if (packet.toString().contains("ADD_PLAYER") ||
            packet.toString().contains("REMOVE_PLAYER") ||
            packet.toString().contains("Entity_craftrise")) {
            cancelled = true;
        }
    }
}
