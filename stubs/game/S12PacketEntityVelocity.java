// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** Velocity in 1/8000 blocks per tick. The entity id is the first int field, the motions the next three. */
public class S12PacketEntityVelocity extends Packet {
    public int entityID;
    public int motionX;
    public int motionY;
    public int motionZ;

    public S12PacketEntityVelocity(int entityID, int motionX, int motionY, int motionZ) {
        this.entityID = entityID;
        this.motionX = motionX;
        this.motionY = motionY;
        this.motionZ = motionZ;
    }

    @Override
    public String toString() {
        return "S12PacketEntityVelocity{" + entityID + ": " + motionX + ", " + motionY + ", " + motionZ + "}";
    }
}
