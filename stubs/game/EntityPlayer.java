// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class EntityPlayer extends EntityLivingBase {
    public final String name;
    public final InventoryPlayer inventory = new InventoryPlayer();
    public final Container inventoryContainer;
    /** The player's info (playerInfo), set for the local player. */
    public NetworkPlayerInfo \u0167;

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        this.inventoryContainer = new Container(0, inventory);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public float getEyeHeight() {
        return 1.62f;
    }

    public ItemStack getHeldItem() {
        return inventory.getCurrentItem();
    }

    public ItemStack getCurrentEquippedItem() {
        return inventory.getCurrentItem();
    }
}
