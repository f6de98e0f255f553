package client.utils.render.vec3;

public class Vec3 {
    public double xCoord, yCoord, zCoord;

    public Vec3(double x, double y, double z) {
        this.xCoord = x;
        this.yCoord = y;
        this.zCoord = z;
    }
}
