// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import org.lwjgl.opengl.GL11;

/** One box of a model, turned by rotateAngleX/Y/Z (radians) about its pivot. Units are blocks, y up. */
public class ModelRenderer {
    public float rotationPointX, rotationPointY, rotationPointZ;
    public float rotateAngleX, rotateAngleY, rotateAngleZ;
    private final float[] box;
    private final int color;

    public ModelRenderer(float px, float py, float pz, float x0, float y0, float z0, float x1, float y1, float z1, int color) {
        rotationPointX = px;
        rotationPointY = py;
        rotationPointZ = pz;
        box = new float[]{x0, y0, z0, x1, y1, z1};
        this.color = color;
    }

    public void render() {
        GL11.glPushMatrix();
        GL11.glTranslatef(rotationPointX, rotationPointY, rotationPointZ);
        GL11.glRotatef((float) Math.toDegrees(rotateAngleZ), 0, 0, 1);
        GL11.glRotatef((float) Math.toDegrees(rotateAngleY), 0, 1, 0);
        GL11.glRotatef((float) Math.toDegrees(rotateAngleX), 1, 0, 0);
        GameRenderer.drawBox(box[0], box[1], box[2], box[3], box[4], box[5], color);
        GL11.glPopMatrix();
    }
}
