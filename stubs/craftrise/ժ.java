// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package craftrise;

import org.lwjgl.opengl.GL11;

import game.EntityLivingBase;
import game.ModelBiped;

/** The game's inventory-screen class, found by the client by its name; here only its draw of a living entity. */
public class \u056a {
    private static final ModelBiped model = new ModelBiped();

    /** Draws the entity's model (a player's, here) standing at (x, y) of the HUD, size pixels a block, turned by yaw degrees. */
    public static void drawEntityOnScreen(int x, int y, int size, float yaw, float pitch, EntityLivingBase entity) {
        GL11.glPushMatrix();
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glTranslatef(x, y, 100);
        GL11.glScalef(size, -size, size);
        GL11.glRotatef(yaw, 0, 1, 0);
        model.render();
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glPopMatrix();
    }
}
