// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** A window over the player's inventory; slot numbers are indices into mainInventory. */
public class Container {
    public int windowId;
    public final InventoryPlayer inventory;

    public Container(int windowId, InventoryPlayer inventory) {
        this.windowId = windowId;
        this.inventory = inventory;
    }

    /** Mode 0 button 0/1: swap the slot with the cursor stack; mode 4: drop the slot. */
    public ItemStack slotClick(int slot, int button, int mode) {
        if (slot < 0 || slot >= inventory.mainInventory.length) return null;
        ItemStack inSlot = inventory.mainInventory[slot];
        if (mode == 0) {
            inventory.mainInventory[slot] = inventory.itemStack;
            inventory.itemStack = inSlot;
        } else if (mode == 4 && inSlot != null) {
            if (button == 0 && inSlot.stackSize > 1) inSlot.stackSize--;
            else inventory.mainInventory[slot] = null;
        }
        return inSlot;
    }
}
