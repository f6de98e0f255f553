package client.utils.mapper.transformers.etc;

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

        if (packet.toString().contains("ADD_PLAYER") ||
            packet.toString().contains("REMOVE_PLAYER") ||
            packet.toString().contains("Entity_craftrise")) {
            cancelled = true;
        }

        if (Mapper.S12PacketEntityVelocity != null && 
            Mapper.S12PacketEntityVelocity.isInstance(packet) && ModuleManager.isEnabled("Velocity")) {
            cancelled = true;
        } else {
            cancelled = false;
        }
    }
}
