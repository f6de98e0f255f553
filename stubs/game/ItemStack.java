// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class ItemStack {
    private final Item item;
    public int stackSize;
    public int itemDamage;

    public ItemStack(Item item, int size) {
        this.item = item;
        this.stackSize = size;
    }

    public Item getItem() {
        return item;
    }

    /** For example "1xdirt@0": size, item name, damage. */
    @Override
    public String toString() {
        return stackSize + "x" + item.getUnlocalizedName() + "@" + itemDamage;
    }
}
