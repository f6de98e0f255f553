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
        NetworkPlayerInfo info = entity instanceof EntityPlayer ? ((EntityPlayer) entity).\u0167 : null;
        if (info != null && info.locationCape != null) drawCape(Game.getMinecraft().renderEngine.getTexture(info.locationCape.path));
        GL11.glPopMatrix();
    }

    /** A textured quad hanging down the body's back. */
    private static void drawCape(int texture) {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0, 0); GL11.glVertex3f(0.25f, 1.45f, -0.15f);
        GL11.glTexCoord2f(0, 1); GL11.glVertex3f(0.25f, 0.4f, -0.2f);
        GL11.glTexCoord2f(1, 1); GL11.glVertex3f(-0.25f, 0.4f, -0.2f);
        GL11.glTexCoord2f(1, 0); GL11.glVertex3f(-0.25f, 1.45f, -0.15f);
        GL11.glEnd();
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }
}
