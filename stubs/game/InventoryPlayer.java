// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** 45 slots numbered like the player's window: 9..35 main, 36..44 hotbar (0..8 unused here). */
public class InventoryPlayer {
    public final ItemStack[] mainInventory = new ItemStack[45];
    /** Hotbar index 0..8. */
    public int currentItem;
    /** The stack held on the cursor while a window is open. */
    public ItemStack itemStack;

    public ItemStack getCurrentItem() {
        return mainInventory[36 + currentItem];
    }

    public ItemStack getStackInSlot(int slot) {
        return slot >= 0 && slot < mainInventory.length ? mainInventory[slot] : null;
    }
}
