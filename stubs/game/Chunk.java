// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** A 16x16 column of 256 blocks, stored by id. */
public class Chunk {
    public final int xPosition, zPosition;
    private final byte[] blocks = new byte[16 * 16 * 256];

    public Chunk(int x, int z) {
        this.xPosition = x;
        this.zPosition = z;
    }

    public Block getBlock(int x, int y, int z) {
        if (y < 0 || y > 255) return Block.air;
        return Block.getBlockById(blocks[(y << 8) | ((z & 15) << 4) | (x & 15)] & 0xff);
    }

    public void setBlock(int x, int y, int z, Block block) {
        if (y < 0 || y > 255) return;
        blocks[(y << 8) | ((z & 15) << 4) | (x & 15)] = (byte) block.id;
    }

    /** Y of the highest non-air block in the column, or -1. */
    public int getTopY(int x, int z) {
        for (int y = 255; y >= 0; y--) if (getBlock(x, y, z) != Block.air) return y;
        return -1;
    }
}
