// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** Anything with a position in the world: moves by its motion and collides with solid blocks. */
public class Entity {
    public World worldObj;
    public int entityId;
    public double posX, posY, posZ;
    public double lastTickPosX, lastTickPosY, lastTickPosZ;
    public double prevPosX, prevPosY, prevPosZ;
    public double motionX, motionY, motionZ;
    public float rotationYaw, rotationPitch, prevRotationYaw, prevRotationPitch;
    public boolean onGround;
    public boolean isDead;
    public float fallDistance;
    public float width = 0.6f, height = 1.8f;
    public int ticksExisted;

    public Entity(World world) {
        this.worldObj = world;
        this.entityId = world.nextId();
    }

    public String getName() {
        return "entity";
    }

    public int getEntityId() {
        return entityId;
    }

    public float getEyeHeight() {
        return height * 0.85f;
    }

    public float getDistanceToEntity(Entity other) {
        double dx = posX - other.posX, dy = posY - other.posY, dz = posZ - other.posZ;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public void setPosition(double x, double y, double z) {
        posX = x;
        posY = y;
        posZ = z;
    }

    public void setPositionAndUpdate(double x, double y, double z) {
        setPosition(x, y, z);
        prevPosX = lastTickPosX = x;
        prevPosY = lastTickPosY = y;
        prevPosZ = lastTickPosZ = z;
    }

    public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
        setPositionAndUpdate(x, y, z);
        rotationYaw = prevRotationYaw = yaw;
        rotationPitch = prevRotationPitch = pitch;
    }

    public void onUpdate() {
        lastTickPosX = prevPosX = posX;
        lastTickPosY = prevPosY = posY;
        lastTickPosZ = prevPosZ = posZ;
        prevRotationYaw = rotationYaw;
        prevRotationPitch = rotationPitch;
        ticksExisted++;
    }

    /** True when the entity's box at (x, y, z) overlaps a solid block. */
    public boolean collidesAt(double x, double y, double z) {
        double w = width / 2;
        for (int bx = (int) Math.floor(x - w); bx <= (int) Math.floor(x + w - 1e-7); bx++)
            for (int by = (int) Math.floor(y); by <= (int) Math.floor(y + height - 1e-7); by++)
                for (int bz = (int) Math.floor(z - w); bz <= (int) Math.floor(z + w - 1e-7); bz++)
                    if (worldObj.getBlock(bx, by, bz).solid) return true;
        return false;
    }

    /** Moves by (dx, dy, dz), one axis at a time, stopping at solid blocks. */
    public void moveEntity(double dx, double dy, double dz) {
        double ny = posY + dy;
        boolean hitBelow = false;
        if (collidesAt(posX, ny, posZ)) {
            double snapped = dy < 0 ? Math.floor(ny) + 1 : Math.floor(ny + height) - height;
            ny = collidesAt(posX, snapped, posZ) ? posY : snapped;
            hitBelow = dy < 0;
            motionY = 0;
        }
        if (dy < 0 && !hitBelow) fallDistance -= (float) (ny - posY);
        posY = ny;
        onGround = hitBelow || (dy <= 0 && collidesAt(posX, posY - 0.01, posZ));
        if (onGround) fallDistance = 0;
        if (!collidesAt(posX + dx, posY, posZ)) posX += dx; else motionX = 0;
        if (!collidesAt(posX, posY, posZ + dz)) posZ += dz; else motionZ = 0;
    }
}
