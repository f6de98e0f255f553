// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import org.lwjgl.opengl.GL11;

import client.utils.render.SeatRenderer;

/** Draws a player's model, turned by its body yaw (renderYawOffset). */
public class RenderPlayer {
    public final ModelBiped mainModel = new ModelBiped();

    public void doRender(EntityLivingBase entity, double x, double y, double z, float partialTicks) {
        float bodyYaw = entity.\u048f;
        float walked = (float) (entity.posX + entity.posZ) * 2;
        mainModel.setRotationAngles(walked, entity.\u018e - bodyYaw, entity.rotationPitch);
        if (entity == Game.getMinecraft().thePlayer) SeatRenderer.applySitModel(this, entity, partialTicks);
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        GL11.glRotatef(-bodyYaw, 0, 1, 0);
        mainModel.render();
        GL11.glPopMatrix();
    }
}
