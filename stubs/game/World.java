// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Flat world of chunks: stone up to y 59, dirt to 62, grass at 63, so the ground is at y 64. */
public class World {
    public static final int GROUND_Y = 64;
    private final Map<Long, Chunk> chunks = new HashMap<>();
    public final List<Entity> loadedEntityList = new CopyOnWriteArrayList<>();
    public final List<EntityPlayer> playerEntities = new CopyOnWriteArrayList<>();
    private int nextEntityId = 1;

    public World() {
        // a few cobblestone pillars near spawn so the ground is not empty
        for (int y = GROUND_Y; y < GROUND_Y + 3; y++) {
            setBlock(6, y, -4, Block.cobblestone);
            setBlock(-7, y, -6, Block.cobblestone);
        }
        for (int x = -3; x <= 3; x++) setBlock(x, GROUND_Y, 10, Block.stone);
    }

    public Chunk getChunkFromChunkCoords(int cx, int cz) {
        long key = ((long) cx << 32) ^ (cz & 0xffffffffL);
        Chunk c = chunks.get(key);
        if (c == null) {
            c = new Chunk(cx, cz);
            for (int x = 0; x < 16; x++)
                for (int z = 0; z < 16; z++)
                    for (int y = 0; y < GROUND_Y; y++)
                        c.setBlock(x, y, z, y < 60 ? Block.stone : y < 63 ? Block.dirt : Block.grass);
            chunks.put(key, c);
        }
        return c;
    }

    public Block getBlock(int x, int y, int z) {
        return getChunkFromChunkCoords(x >> 4, z >> 4).getBlock(x & 15, y, z & 15);
    }

    public void setBlock(int x, int y, int z, Block block) {
        getChunkFromChunkCoords(x >> 4, z >> 4).setBlock(x & 15, y, z & 15, block);
    }

    public int nextId() {
        return nextEntityId++;
    }

    public void spawnEntityInWorld(Entity e) {
        loadedEntityList.add(e);
        if (e instanceof EntityPlayer) playerEntities.add((EntityPlayer) e);
    }

    public void removeEntity(Entity e) {
        e.isDead = true;
        loadedEntityList.remove(e);
        playerEntities.remove(e);
    }

    /** Adds another player standing at the given place (for tests and the fixed players near spawn). */
    public EntityOtherPlayerMP spawnPlayer(String name, double x, double y, double z) {
        EntityOtherPlayerMP p = new EntityOtherPlayerMP(this, name);
        p.setPositionAndUpdate(x, y, z);
        spawnEntityInWorld(p);
        return p;
    }

    /** Leaving the server: closes the connection. */
    public void sendQuittingDisconnectingPacket() {
        Game.getMinecraft().getNetHandler().closeChannel("Quitting");
    }

    public Entity getEntityByID(int id) {
        for (Entity e : loadedEntityList) if (e.entityId == id) return e;
        return null;
    }

    public List<Entity> getLoadedEntities() {
        return new ArrayList<>(loadedEntityList);
    }

    public void updateEntities() {
        for (Entity e : loadedEntityList) e.onUpdate();
    }
}
