// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class C08PacketPlayerBlockPlacement extends Packet {
    public final BlockPos position;
    public final int placedBlockDirection;
    public final ItemStack stack;
    public final float facingX, facingY, facingZ;

    public C08PacketPlayerBlockPlacement(BlockPos pos, int direction, ItemStack stack, float fx, float fy, float fz) {
        this.position = pos;
        this.placedBlockDirection = direction;
        this.stack = stack;
        this.facingX = fx;
        this.facingY = fy;
        this.facingZ = fz;
    }

    @Override
    public String toString() {
        return "C08PacketPlayerBlockPlacement{" + position + " " + placedBlockDirection + " " + stack + "}";
    }
}
