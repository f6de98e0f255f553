// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** A living entity: health, hurt time, swing, and walking physics from its movement input. */
public class EntityLivingBase extends Entity {
    public float health = 20.0f;
    public int hurtTime;
    public boolean isSwingInProgress;
    public int swingProgressInt;
    public float swingProgress;
    /** Movement input: forward (1 forward, -1 back) and strafe (1 left, -1 right). */
    public float moveForward, moveStrafing;
    public boolean isJumping;
    /** rotationYawHead. */
    public float \u018e;
    /** renderYawOffset (the body's yaw). */
    public float \u048f;
    private float lastBodyYaw;

    public EntityLivingBase(World world) {
        super(world);
    }

    public float getHealth() {
        return health;
    }

    public void swingItem() {
        isSwingInProgress = true;
        swingProgressInt = -1;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (hurtTime > 0) hurtTime--;
        if (isSwingInProgress && ++swingProgressInt >= 6) {
            swingProgressInt = 0;
            isSwingInProgress = false;
        }
        swingProgress = swingProgressInt / 6.0f;
        // the head follows the view; the body follows too unless someone else turned it since the last tick
        \u018e = rotationYaw;
        if (\u048f == lastBodyYaw) \u048f = rotationYaw;
        lastBodyYaw = \u048f;
        onLivingUpdate();
    }

    public void onLivingUpdate() {
        if (isJumping && onGround) motionY = 0.42;
        moveFlying(moveStrafing * 0.98f, moveForward * 0.98f, onGround ? 0.1f : 0.02f);
        moveEntity(motionX, motionY, motionZ);
        motionY = (motionY - 0.08) * 0.98;
        double friction = onGround ? 0.6 * 0.91 : 0.91;
        motionX *= friction;
        motionZ *= friction;
    }

    /** Adds the input, turned by the yaw, to the motion. */
    public void moveFlying(float strafe, float forward, float friction) {
        float f = strafe * strafe + forward * forward;
        if (f < 1.0E-4f) return;
        f = (float) Math.sqrt(f);
        if (f < 1.0f) f = 1.0f;
        f = friction / f;
        strafe *= f;
        forward *= f;
        double sin = Math.sin(Math.toRadians(rotationYaw)), cos = Math.cos(Math.toRadians(rotationYaw));
        motionX += strafe * cos - forward * sin;
        motionZ += forward * cos + strafe * sin;
    }
}
