// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class C02PacketUseEntity extends Packet {
    public enum Action { INTERACT, ATTACK, INTERACT_AT }

    public final int entityId;
    public final Action action;

    public C02PacketUseEntity(int entityId, Action action) {
        this.entityId = entityId;
        this.action = action;
    }

    @Override
    public String toString() {
        return "C02PacketUseEntity{" + action + " " + entityId + "}";
    }
}
