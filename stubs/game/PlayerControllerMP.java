// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class PlayerControllerMP {
    private final NetHandlerPlayClient netHandler;
    private short actionNumber;

    public PlayerControllerMP(NetHandlerPlayClient netHandler) {
        this.netHandler = netHandler;
    }

    public ItemStack windowClick(int windowId, int slot, int button, int mode, EntityPlayer player) {
        ItemStack stack = player.inventoryContainer.slotClick(slot, button, mode);
        netHandler.addToSendQueue(new C0EPacketClickWindow(windowId, slot, button, mode, stack, actionNumber++));
        return stack;
    }

    public void attackEntity(EntityPlayer player, Entity target) {
        netHandler.addToSendQueue(new C02PacketUseEntity(target.entityId, C02PacketUseEntity.Action.ATTACK));
    }
}
