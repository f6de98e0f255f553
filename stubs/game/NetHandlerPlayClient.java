// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import client.utils.mapper.transformers.etc.NetworkHelper;
import client.utils.mapper.transformers.etc.PacketSendHelper;

/**
 * The connection: sent packets are recorded in sentPackets; receive() handles packets from the server.
 * Once closed (disconnectReason set), nothing is sent or received.
 */
public class NetHandlerPlayClient {
    private final Game mc;
    public String disconnectReason;
    public final List<Packet> sentPackets = new CopyOnWriteArrayList<>();
    public final List<Packet> receivedPackets = new CopyOnWriteArrayList<>();
    private final Map<String, NetworkPlayerInfo> playerInfoMap = new HashMap<>();

    public NetHandlerPlayClient(Game mc) {
        this.mc = mc;
    }

    public void closeChannel(String reason) {
        disconnectReason = reason;
        mc.chatLines.add("Disconnected: " + reason);
    }

    public void addToSendQueue(Packet packet) {
        if (disconnectReason != null) return;
        PacketSendHelper.sendPacketCallBack(packet);
        if (PacketSendHelper.cancelled) return;
        sentPackets.add(packet);
        if (packet instanceof C08PacketPlayerBlockPlacement) {
            // the stand-in server: a block item placed into air sets its block there and takes one from the stack
            C08PacketPlayerBlockPlacement p = (C08PacketPlayerBlockPlacement) packet;
            BlockPos b = p.position;
            Item item = p.stack.getItem();
            if (item instanceof ItemBlock && p.stack.stackSize > 0 && mc.theWorld.getBlock(b.x, b.y, b.z) == Block.air) {
                mc.theWorld.setBlock(b.x, b.y, b.z, ((ItemBlock) item).block);
                p.stack.stackSize--;
            }
        }
    }

    /** Delivers a packet from the server; returns false when the client dropped it. */
    public boolean receive(Packet packet) {
        if (disconnectReason != null) return false;
        NetworkHelper.packetReceiveEvent(packet);
        if (NetworkHelper.cancelled) return false;
        receivedPackets.add(packet);
        if (packet instanceof S12PacketEntityVelocity) {
            S12PacketEntityVelocity p = (S12PacketEntityVelocity) packet;
            Entity e = mc.theWorld.getEntityByID(p.entityID);
            if (e != null) {
                e.motionX = p.motionX / 8000.0;
                e.motionY = p.motionY / 8000.0;
                e.motionZ = p.motionZ / 8000.0;
            }
        } else if (packet instanceof S3DPacketDisplayScoreboard) {
            S3DPacketDisplayScoreboard p = (S3DPacketDisplayScoreboard) packet;
            ScoreboardUtil sb = ScoreboardUtil.instance;
            sb.title = p.scoreName;
            sb.sidebarLines.clear();
            sb.sidebarLines.putAll(p.lines);
            sb.shown = p.position == 1;
        }
        return true;
    }

    public void addPlayerInfo(String name, int ping) {
        playerInfoMap.put(name, new NetworkPlayerInfo(name, ping));
    }

    public NetworkPlayerInfo getPlayerInfo(String name) {
        return playerInfoMap.get(name);
    }
}
