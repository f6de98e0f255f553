// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** Another player as the server shows it: stands where the server puts it. */
public class EntityOtherPlayerMP extends EntityPlayer {
    public EntityOtherPlayerMP(World world, String name) {
        super(world, name);
    }

    @Override
    public void onLivingUpdate() {
        // no input of its own; the server moves it
        moveEntity(motionX, motionY, motionZ);
        motionX *= 0.5;
        motionY *= 0.5;
        motionZ *= 0.5;
    }
}
