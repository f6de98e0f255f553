// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import java.util.Arrays;
import java.util.List;

/** Base of all packets; PACKETS lists every packet class, as a protocol table does. */
public abstract class Packet {
    public static final List<Class<? extends Packet>> PACKETS = Arrays.asList(
            C02PacketUseEntity.class, C03PacketPlayer.class, C03PacketPlayer.C04PacketPlayerPosition.class,
            C03PacketPlayer.C05PacketPlayerLook.class, C03PacketPlayer.C06PacketPlayerPosLook.class,
            C08PacketPlayerBlockPlacement.class, C0APacketAnimation.class, C0EPacketClickWindow.class,
            S12PacketEntityVelocity.class, S3DPacketDisplayScoreboard.class);

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
