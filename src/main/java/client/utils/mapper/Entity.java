package client.utils.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads and writes the game's objects through the handles in {@link Mapper}. It holds no state: every call
 * goes to the game. Getters return 0, false, null, "null" (current screen) or an empty list when the game,
 * player or world is absent; setters then do nothing. Calls without an entity act on the local player.
 */
public class Entity {

    public static Object getMinecraft() {
        return call(Mapper.getMinecraft, null);
    }

    public static Object getThePlayer() {
        return get(Mapper.thePlayer, getMinecraft());
    }

    public static Object getTheWorld() {
        return get(Mapper.theWorld, getMinecraft());
    }

    public static Object getCurrentScreenObject() {
        return get(Mapper.currentScreen, getMinecraft());
    }

    /** The open screen's class name, or "null" when no screen is open. */
    public static String getCurrentScreen() {
        Object screen = getCurrentScreenObject();
        return screen == null ? "null" : screen.getClass().getName();
    }

    public static Object getPlayerController() {
        return get(Mapper.playerController, getMinecraft());
    }

    public static Object getTextureManager() {
        return get(Mapper.renderEngine, getMinecraft());
    }

    public static boolean isFirstPersonView() {
        Object settings = get(Mapper.gameSettings, getMinecraft());
        return settings != null && num(Mapper.thirdPersonView, settings) == 0;
    }

    /** The game's GUI scale setting: 0 automatic (also when the game has none). */
    public static int getGuiScale() {
        return (int) num(Mapper.guiScale, get(Mapper.gameSettings, getMinecraft()));
    }

    public static List<Object> getPlayerEntitiesInWorld() {
        Object list = get(Mapper.playerEntities, getTheWorld());
        return list instanceof Collection ? new ArrayList<Object>((Collection<?>) list) : new ArrayList<Object>();
    }

    // positions

    public static double getPosX() { return getPosX(getThePlayer()); }
    public static double getPosY() { return getPosY(getThePlayer()); }
    public static double getPosZ() { return getPosZ(getThePlayer()); }
    public static double getPosX(Object e) { return num(Mapper.posX, e); }
    public static double getPosY(Object e) { return num(Mapper.posY, e); }
    public static double getPosZ(Object e) { return num(Mapper.posZ, e); }
    public static double getLastTickPosX(Object e) { return num(Mapper.lastTickPosX, e); }
    public static double getLastTickPosY(Object e) { return num(Mapper.lastTickPosY, e); }
    public static double getLastTickPosZ(Object e) { return num(Mapper.lastTickPosZ, e); }

    /** The camera position the game draws entities relative to this frame. */
    public static double getRenderPosX() { return num(Mapper.renderPosX, get(Mapper.renderManager, getMinecraft())); }
    public static double getRenderPosY() { return num(Mapper.renderPosY, get(Mapper.renderManager, getMinecraft())); }
    public static double getRenderPosZ() { return num(Mapper.renderPosZ, get(Mapper.renderManager, getMinecraft())); }

    public static void setPositionAndUpdate(double x, double y, double z) {
        call(Mapper.setPositionAndUpdate, getThePlayer(), x, y, z);
    }

    public static void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
        call(Mapper.setPositionAndRotation, getThePlayer(), x, y, z, yaw, pitch);
    }

    // motion

    public static double getMotionX() { return num(Mapper.motionX, getThePlayer()); }
    public static double getMotionY() { return num(Mapper.motionY, getThePlayer()); }
    public static double getMotionZ() { return num(Mapper.motionZ, getThePlayer()); }
    public static void setMotionX(double v) { set(Mapper.motionX, getThePlayer(), v); }
    public static void setMotionY(double v) { set(Mapper.motionY, getThePlayer(), v); }
    public static void setMotionZ(double v) { set(Mapper.motionZ, getThePlayer(), v); }

    /** Stops horizontal motion, and vertical motion too when y is true. */
    public static void resetMotion(boolean y) {
        setMotionX(0);
        setMotionZ(0);
        if (y) setMotionY(0);
    }

    /** Sets the horizontal motion to speed in the direction of the input (forward, strafe) turned by yaw. */
    public static void setSpeed(double speed, float yaw, float strafe, float forward) {
        if (forward == 0 && strafe == 0) {
            setMotionX(0);
            setMotionZ(0);
            return;
        }
        if (forward != 0) {
            if (strafe > 0) yaw += forward > 0 ? -45 : 45;
            else if (strafe < 0) yaw += forward > 0 ? 45 : -45;
            strafe = 0;
            forward = forward > 0 ? 1 : -1;
        }
        double cos = Math.cos(Math.toRadians(yaw + 90)), sin = Math.sin(Math.toRadians(yaw + 90));
        setMotionX(forward * speed * cos + strafe * speed * sin);
        setMotionZ(forward * speed * sin - strafe * speed * cos);
    }

    // rotation and input

    public static float getRotationYaw() { return getRotationYaw(getThePlayer()); }
    public static float getRotationPitch() { return getRotationPitch(getThePlayer()); }
    public static float getRotationYaw(Object e) { return (float) num(Mapper.rotationYaw, e); }
    public static float getRotationPitch(Object e) { return (float) num(Mapper.rotationPitch, e); }

    public static void setRotations(float yaw, float pitch) {
        Object p = getThePlayer();
        set(Mapper.rotationYaw, p, yaw);
        set(Mapper.rotationPitch, p, pitch);
    }

    public static float getMoveForward() { return (float) num(Mapper.moveForward, getThePlayer()); }
    public static float getMoveStrafe() { return (float) num(Mapper.moveStrafing, getThePlayer()); }

    public static boolean isMoving() {
        return getMoveForward() != 0 || getMoveStrafe() != 0;
    }

    // state

    public static boolean isOnGround() { return isOnGround(getThePlayer()); }
    public static boolean isOnGround(Object e) { return Boolean.TRUE.equals(get(Mapper.onGround, e)); }
    public static boolean isDead(Object e) { return Boolean.TRUE.equals(get(Mapper.isDead, e)); }
    public static float getFallDistance(Object e) { return (float) num(Mapper.fallDistance, e); }
    public static int getId(Object e) { return (int) num(Mapper.entityId, e); }

    public static String getName(Object e) {
        Object name = call(Mapper.getName, e);
        return name == null ? null : name.toString();
    }

    public static float getEntityHealth(Object e) {
        Object h = call(Mapper.getHealth, e);
        return h instanceof Number ? ((Number) h).floatValue() : 0;
    }

    public static float getEyeHeight() { return getEyeHeight(getThePlayer()); }

    public static float getEyeHeight(Object e) {
        Object h = call(Mapper.getEyeHeight, e);
        return h instanceof Number ? ((Number) h).floatValue() : 0;
    }

    public static void setHurtTime(Object e, int ticks) {
        set(Mapper.hurtTime, e, ticks);
    }

    /** Starts the arm swing (true) or stops it (false). */
    public static void setSwingProgress(Object e, boolean swinging) {
        set(Mapper.isSwingInProgress, e, swinging);
        set(Mapper.swingProgressInt, e, swinging ? -1 : 0);
    }

    /** Shows a chat line to the local player. */
    public static void addChatMessage(String message) {
        call(Mapper.addChatMessage, getThePlayer(), message);
    }

    /** Same as {@link #addChatMessage(String)}; the flag is accepted for callers that pass one. */
    public static void addChatMessage(String message, boolean flag) {
        addChatMessage(message);
    }

    // reflection helpers: null handles or objects give null/0 and no change

    private static Object get(Field f, Object o) {
        try {
            return f == null || (o == null && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) ? null : f.get(o);
        } catch (Exception e) {
            return null;
        }
    }

    private static double num(Field f, Object o) {
        Object v = get(f, o);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    private static void set(Field f, Object o, Object value) {
        if (f == null || o == null) return;
        try {
            Class<?> t = f.getType();
            if (t == double.class) f.setDouble(o, ((Number) value).doubleValue());
            else if (t == float.class) f.setFloat(o, ((Number) value).floatValue());
            else if (t == int.class) f.setInt(o, ((Number) value).intValue());
            else f.set(o, value);
        } catch (Exception e) {
            Mapper.log("[Entity] cannot set " + f.getName() + ": " + e);
        }
    }

    private static Object call(Method m, Object o, Object... args) {
        try {
            return m == null || (o == null && !java.lang.reflect.Modifier.isStatic(m.getModifiers())) ? null : m.invoke(o, args);
        } catch (Exception e) {
            return null;
        }
    }
}
