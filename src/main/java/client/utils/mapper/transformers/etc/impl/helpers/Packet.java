package client.utils.mapper.transformers.etc.impl.helpers;

import java.lang.reflect.Constructor;

import client.utils.mapper.Mapper;

/** Sends packets through the game's connection, so the game's own send path runs. */
public class Packet {

    public static void addToSendQueue(Object packet) {
        try {
            Object net = Mapper.getNetHandler.invoke(Mapper.getMinecraft.invoke(null));
            Mapper.addToSendQueue.invoke(net, packet);
        } catch (Exception e) {
            Mapper.log("[Packet] cannot send " + packet + ": " + e);
        }
    }

    private static Object create(Constructor<?> ctor, Object... args) {
        try {
            return ctor == null ? null : ctor.newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }

    public static class C04 {
        public static Object create(double x, double y, double z, boolean onGround) {
            return Packet.create(Mapper.ctorC04, x, y, z, onGround);
        }
    }

    public static class C06 {
        public static Object create(double x, double y, double z, float yaw, float pitch, boolean onGround) {
            return Packet.create(Mapper.ctorC06, x, y, z, yaw, pitch, onGround);
        }
    }
}
