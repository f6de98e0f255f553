// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** Movement packets: C03 (ground only), C04 position, C05 look, C06 position and look. */
public class C03PacketPlayer extends Packet {
    public double x, y, z;
    public float yaw, pitch;
    public boolean onGround, moving, rotating;

    public C03PacketPlayer() {
    }

    public C03PacketPlayer(boolean onGround) {
        this.onGround = onGround;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + x + ", " + y + ", " + z + ", " + yaw + ", " + pitch + ", " + onGround + "}";
    }

    public static class C04PacketPlayerPosition extends C03PacketPlayer {
        public C04PacketPlayerPosition(double x, double y, double z, boolean onGround) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.onGround = onGround;
            this.moving = true;
        }
    }

    public static class C05PacketPlayerLook extends C03PacketPlayer {
        public C05PacketPlayerLook(float yaw, float pitch, boolean onGround) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.onGround = onGround;
            this.rotating = true;
        }
    }

    public static class C06PacketPlayerPosLook extends C03PacketPlayer {
        public C06PacketPlayerPosLook(double x, double y, double z, float yaw, float pitch, boolean onGround) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
            this.onGround = onGround;
            this.moving = true;
            this.rotating = true;
        }
    }
}
