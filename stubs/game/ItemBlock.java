// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class ItemBlock extends Item {
    public static final ItemBlock dirt = new ItemBlock(Block.dirt);
    public static final ItemBlock stone = new ItemBlock(Block.stone);
    public static final ItemBlock cobblestone = new ItemBlock(Block.cobblestone);

    public final Block block;

    public ItemBlock(Block block) {
        super(block.name);
        this.block = block;
    }
}
