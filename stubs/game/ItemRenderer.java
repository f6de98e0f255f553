// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/** The held item in first person: equippedProgress rises to 1 after switching items. */
public class ItemRenderer {
    /** The camera's matrix, kept by the renderer once it has set up the view. */
    static final FloatBuffer camera = BufferUtils.createFloatBuffer(16);
    public float equippedProgress, prevEquippedProgress;

    public void updateEquippedItem() {
        prevEquippedProgress = equippedProgress;
        equippedProgress = Math.min(1.0f, equippedProgress + 0.4f);
    }

    /**
     * Draws the held item (a block's cube, else a bar) in front of the view, turned and scaled in its place by
     * whatever the caller added to the camera's matrix.
     */
    public void renderItemInFirstPerson(float partialTicks) {
        ItemStack held = Game.getMinecraft().thePlayer.getHeldItem();
        if (held == null) return;
        // added = camera^-1 * current; the camera is a turn and a move, so its inverse turn is its transpose
        FloatBuffer current = BufferUtils.createFloatBuffer(16), added = BufferUtils.createFloatBuffer(16);
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, current);
        for (int j = 0; j < 4; j++) {
            for (int i = 0; i < 3; i++) {
                float sum = 0;
                for (int k = 0; k < 3; k++) sum += camera.get(i * 4 + k) * (current.get(j * 4 + k) - camera.get(12 + k) * current.get(j * 4 + 3));
                added.put(j * 4 + i, sum);
            }
            added.put(j * 4 + 3, current.get(j * 4 + 3));
        }
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        GL11.glTranslatef(0.15f, -0.28f, -0.6f);
        GL11.glMultMatrix(added);
        GL11.glRotatef(30, 1, 0, 0);
        Item item = held.getItem();
        if (item instanceof ItemBlock) GameRenderer.drawBox(-0.12f, -0.12f, -0.12f, 0.12f, 0.12f, 0.12f, ((ItemBlock) item).block.color);
        else GameRenderer.drawBox(-0.03f, -0.03f, -0.5f, 0.03f, 0.03f, 0.05f, 0xC0C0C0);
        GL11.glPopMatrix();
    }
}
