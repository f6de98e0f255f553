// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** Blocks by id: 0 air, 1 stone, 2 grass, 3 dirt, 4 cobblestone. */
public class Block {
    private static final Block[] REGISTRY = new Block[256];
    public static final Block air = new Block(0, "air", 0, false);
    public static final Block stone = new Block(1, "stone", 0x7f7f7f, true);
    public static final Block grass = new Block(2, "grass", 0x5d9b3a, true);
    public static final Block dirt = new Block(3, "dirt", 0x8b5a2b, true);
    public static final Block cobblestone = new Block(4, "cobblestone", 0x666666, true);

    public final int id;
    public final String name;
    public final int color;
    public final boolean solid;

    public Block(int id, String name, int color, boolean solid) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.solid = solid;
        REGISTRY[id] = this;
    }

    public static int getIdFromBlock(Block block) {
        return block == null ? 0 : block.id;
    }

    public static Block getBlockById(int id) {
        Block b = id >= 0 && id < REGISTRY.length ? REGISTRY[id] : null;
        return b == null ? air : b;
    }

    @Override
    public String toString() {
        return "Block{" + name + "}";
    }
}
