// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import org.lwjgl.opengl.GL11;

/** The held item in first person: equippedProgress rises to 1 after switching items. */
public class ItemRenderer {
    public float equippedProgress, prevEquippedProgress;

    public void updateEquippedItem() {
        prevEquippedProgress = equippedProgress;
        equippedProgress = Math.min(1.0f, equippedProgress + 0.4f);
    }

    /**
     * Draws the held item (a block's cube, else a bar) in front of the view: it turns back the camera's yaw and
     * pitch, so it shows under whatever the caller added to the camera's matrix.
     */
    public void renderItemInFirstPerson(float partialTicks) {
        EntityPlayerSP p = Game.getMinecraft().thePlayer;
        ItemStack held = p.getHeldItem();
        if (held == null) return;
        GL11.glPushMatrix();
        GL11.glTranslatef(0, p.getEyeHeight(), 0);
        GL11.glRotatef(-p.rotationYaw - 180, 0, 1, 0);
        GL11.glRotatef(-p.rotationPitch, 1, 0, 0);
        GL11.glTranslatef(0.15f, -0.28f, -0.6f);
        GL11.glRotatef(30, 1, 0, 0);
        Item item = held.getItem();
        if (item instanceof ItemBlock) GameRenderer.drawBox(-0.12f, -0.12f, -0.12f, 0.12f, 0.12f, 0.12f, ((ItemBlock) item).block.color);
        else GameRenderer.drawBox(-0.03f, -0.03f, -0.5f, 0.03f, 0.03f, 0.05f, 0xC0C0C0);
        GL11.glPopMatrix();
    }
}
