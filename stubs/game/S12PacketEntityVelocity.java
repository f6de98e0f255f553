// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** Velocity in 1/8000 blocks per tick. The motions are the first three int fields (the client relies on that). */
public class S12PacketEntityVelocity extends Packet {
    public int motionX;
    public int motionY;
    public int motionZ;
    public int entityID;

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
