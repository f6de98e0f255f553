// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class C0EPacketClickWindow extends Packet {
    public final int windowId, slotId, usedButton, mode;
    public final ItemStack clickedItem;
    public final short actionNumber;

    public C0EPacketClickWindow(int windowId, int slotId, int usedButton, int mode, ItemStack clickedItem, short actionNumber) {
        this.windowId = windowId;
        this.slotId = slotId;
        this.usedButton = usedButton;
        this.mode = mode;
        this.clickedItem = clickedItem;
        this.actionNumber = actionNumber;
    }

    @Override
    public String toString() {
        return "C0EPacketClickWindow{window " + windowId + " slot " + slotId + " button " + usedButton + " mode " + mode + "}";
    }
}
