// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** A player model facing +z: head, body, arms and legs. */
public class ModelBiped {
    public final ModelRenderer bipedHead = new ModelRenderer(0, 1.5f, 0, -0.25f, 0, -0.25f, 0.25f, 0.5f, 0.25f, 0xE0AC69);
    public final ModelRenderer bipedBody = new ModelRenderer(0, 0.75f, 0, -0.25f, 0, -0.125f, 0.25f, 0.75f, 0.125f, 0x2E8BC0);
    public final ModelRenderer bipedRightArm = new ModelRenderer(-0.375f, 1.375f, 0, -0.125f, -0.625f, -0.125f, 0.125f, 0.125f, 0.125f, 0xE0AC69);
    public final ModelRenderer bipedLeftArm = new ModelRenderer(0.375f, 1.375f, 0, -0.125f, -0.625f, -0.125f, 0.125f, 0.125f, 0.125f, 0xE0AC69);
    public final ModelRenderer bipedRightLeg = new ModelRenderer(-0.125f, 0.75f, 0, -0.125f, -0.75f, -0.125f, 0.125f, 0, 0.125f, 0x3B3B98);
    public final ModelRenderer bipedLeftLeg = new ModelRenderer(0.125f, 0.75f, 0, -0.125f, -0.75f, -0.125f, 0.125f, 0, 0.125f, 0x3B3B98);

    /** Walking swing of arms and legs, head pitch; resets what anyone set last frame. */
    public void setRotationAngles(float limbSwing, float headYaw, float headPitch) {
        float swing = (float) Math.cos(limbSwing * 0.6662f) * 0.8f;
        bipedRightLeg.rotateAngleX = swing;
        bipedLeftLeg.rotateAngleX = -swing;
        bipedRightArm.rotateAngleX = -swing;
        bipedLeftArm.rotateAngleX = swing;
        bipedRightLeg.rotateAngleY = bipedLeftLeg.rotateAngleY = bipedRightArm.rotateAngleY = bipedLeftArm.rotateAngleY = 0;
        bipedRightLeg.rotateAngleZ = bipedLeftLeg.rotateAngleZ = bipedRightArm.rotateAngleZ = bipedLeftArm.rotateAngleZ = 0;
        bipedHead.rotateAngleY = (float) Math.toRadians(-headYaw);
        bipedHead.rotateAngleX = (float) Math.toRadians(headPitch);
        bipedHead.rotateAngleZ = 0;
    }

    public void render() {
        bipedHead.render();
        bipedBody.render();
        bipedRightArm.render();
        bipedLeftArm.render();
        bipedRightLeg.render();
        bipedLeftLeg.render();
    }
}
