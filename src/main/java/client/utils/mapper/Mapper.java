package client.utils.mapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import client.utils.mapper.transformers.etc.impl.utils.ClassUtils;

/**
 * Handles on the game's classes, methods, fields and constructors, resolved once by {@link #init()} from the
 * game's loaded classes ({@link ClassUtils#getClasses()}), by simple class name and member name/signature.
 * A handle that is not found stays null.
 */
public class Mapper {
    // classes
    public static Class<?> Minecraft, World, Chunk, Block, EntityClass, EntityLivingBase, EntityPlayer, EntityPlayerSP,
            ItemStack, ItemBlock, InventoryPlayer, Container, PlayerControllerMP, NetHandler, NetworkPlayerInfo,
            GameSettings, Timer, FontRenderer, RenderManager, Scoreboard, BlockPos, PacketClass,
            C02PacketUseEntity, C04PacketPlayerPosition, C05PacketPlayerLook, C06PacketPlayerPosLook,
            C08PacketPlayerBlockPlacement, C0APacketAnimation, S12PacketEntityVelocity, S3DPacketDisplayScoreboard;
    // constructors and constants
    public static Constructor<?> BlockPos_int3_ctor, C08_CTOR, ctorC04, ctorC05, ctorC06, ctorC02;
    /** The main hand of later versions; null in this (1.8-style) game. */
    public static Object ENUM_HAND_RIGHT;
    public static Object C02_ATTACK;
    // methods
    public static Method getMinecraft, getNetHandler, addToSendQueue, getPlayerInfo, getResponseTime,
            getChunkFromChunkCoords, getBlockFromChunk, getIdFromBlock, getHeldItem, ItemStack_getItem,
            getDistanceToEntity, getStringWidth, windowClick, getName, getHealth, getEyeHeight,
            setPositionAndUpdate, setPositionAndRotation, addChatMessage, swingItem, sendQuittingDisconnectingPacket;
    // fields
    public static Field thePlayer, theWorld, currentScreen, gameSettings, timer, partialTicks, thirdPersonView, guiScale,
            renderEngine, playerController, renderManager, renderPosX, renderPosY, renderPosZ, playerEntities,
            ScoreboardInfo, ClientUtils_Scoreboard, inventoryField, mainInventoryField, inventoryContainerField, windowId,
            entityId, posX, posY, posZ, lastTickPosX, lastTickPosY, lastTickPosZ, motionX, motionY, motionZ,
            rotationYaw, rotationPitch, onGround, isDead, fallDistance, hurtTime, isSwingInProgress,
            swingProgressInt, moveForward, moveStrafing;
    /** The game's timer instance (holds partialTicks). */
    public static Object timerInstance;

    private static final Map<String, Class<?>> classes = new HashMap<>();
    private static final String[] NOT_GAME = {"client.", "gui.", "java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.lwjgl.", "com.google.", "org.junit.", "junit.", "org.hamcrest.", "org.apache."};

    public static void init() {
        for (Class<?> c : ClassUtils.getClasses()) {
            if (isGameClass(c)) classes.putIfAbsent(c.getSimpleName(), c);
        }
        Minecraft = cls("Game");
        getMinecraft = method(Minecraft, "getMinecraft");
        getNetHandler = method(Minecraft, "getNetHandler");
        thePlayer = field(Minecraft, "thePlayer");
        theWorld = field(Minecraft, "theWorld");
        currentScreen = field(Minecraft, "currentScreen");
        gameSettings = field(Minecraft, "gameSettings");
        timer = field(Minecraft, "timer");
        renderEngine = field(Minecraft, "renderEngine");
        playerController = field(Minecraft, "playerController");
        renderManager = field(Minecraft, "renderManager");

        GameSettings = cls("GameSettings");
        thirdPersonView = field(GameSettings, "thirdPersonView");
        guiScale = field(GameSettings, "guiScale");
        Timer = cls("Timer");
        partialTicks = field(Timer, "renderPartialTicks");
        RenderManager = cls("RenderManager");
        renderPosX = field(RenderManager, "renderPosX");
        renderPosY = field(RenderManager, "renderPosY");
        renderPosZ = field(RenderManager, "renderPosZ");
        FontRenderer = cls("FontRenderer");
        getStringWidth = method(FontRenderer, "getStringWidth", String.class);
        Scoreboard = cls("ScoreboardUtil");
        ScoreboardInfo = field(Scoreboard, "sidebarLines");
        ClientUtils_Scoreboard = field(Scoreboard, "instance");

        World = cls("World");
        getChunkFromChunkCoords = method(World, "getChunkFromChunkCoords", int.class, int.class);
        playerEntities = field(World, "playerEntities");
        sendQuittingDisconnectingPacket = method(World, "sendQuittingDisconnectingPacket");
        Chunk = cls("Chunk");
        getBlockFromChunk = method(Chunk, "getBlock", int.class, int.class, int.class);
        Block = cls("Block");
        getIdFromBlock = method(Block, "getIdFromBlock", Block);
        BlockPos = cls("BlockPos");
        BlockPos_int3_ctor = ctor(BlockPos, int.class, int.class, int.class);

        EntityClass = cls("Entity");
        entityId = field(EntityClass, "entityId");
        posX = field(EntityClass, "posX");
        posY = field(EntityClass, "posY");
        posZ = field(EntityClass, "posZ");
        lastTickPosX = field(EntityClass, "lastTickPosX");
        lastTickPosY = field(EntityClass, "lastTickPosY");
        lastTickPosZ = field(EntityClass, "lastTickPosZ");
        motionX = field(EntityClass, "motionX");
        motionY = field(EntityClass, "motionY");
        motionZ = field(EntityClass, "motionZ");
        rotationYaw = field(EntityClass, "rotationYaw");
        rotationPitch = field(EntityClass, "rotationPitch");
        onGround = field(EntityClass, "onGround");
        isDead = field(EntityClass, "isDead");
        fallDistance = field(EntityClass, "fallDistance");
        getDistanceToEntity = method(EntityClass, "getDistanceToEntity", EntityClass);
        getName = method(EntityClass, "getName");
        getEyeHeight = method(EntityClass, "getEyeHeight");
        setPositionAndUpdate = method(EntityClass, "setPositionAndUpdate", double.class, double.class, double.class);
        setPositionAndRotation = method(EntityClass, "setPositionAndRotation", double.class, double.class, double.class, float.class, float.class);

        EntityLivingBase = cls("EntityLivingBase");
        getHealth = method(EntityLivingBase, "getHealth");
        swingItem = method(EntityLivingBase, "swingItem");
        hurtTime = field(EntityLivingBase, "hurtTime");
        isSwingInProgress = field(EntityLivingBase, "isSwingInProgress");
        swingProgressInt = field(EntityLivingBase, "swingProgressInt");
        moveForward = field(EntityLivingBase, "moveForward");
        moveStrafing = field(EntityLivingBase, "moveStrafing");
        EntityPlayer = cls("EntityPlayer");
        getHeldItem = method(EntityPlayer, "getHeldItem");
        inventoryField = field(EntityPlayer, "inventory");
        inventoryContainerField = field(EntityPlayer, "inventoryContainer");
        EntityPlayerSP = cls("EntityPlayerSP");
        addChatMessage = method(EntityPlayerSP, "addChatMessage", String.class);

        ItemStack = cls("ItemStack");
        ItemStack_getItem = method(ItemStack, "getItem");
        ItemBlock = cls("ItemBlock");
        InventoryPlayer = cls("InventoryPlayer");
        mainInventoryField = field(InventoryPlayer, "mainInventory");
        Container = cls("Container");
        windowId = field(Container, "windowId");
        PlayerControllerMP = cls("PlayerControllerMP");
        windowClick = method(PlayerControllerMP, "windowClick", int.class, int.class, int.class, int.class, EntityPlayer);

        NetHandler = cls("NetHandlerPlayClient");
        PacketClass = cls("Packet");
        addToSendQueue = method(NetHandler, "addToSendQueue", PacketClass);
        getPlayerInfo = method(NetHandler, "getPlayerInfo", String.class);
        NetworkPlayerInfo = cls("NetworkPlayerInfo");
        getResponseTime = method(NetworkPlayerInfo, "getResponseTime");

        C02PacketUseEntity = cls("C02PacketUseEntity");
        if (C02PacketUseEntity != null) {
            for (Constructor<?> c : C02PacketUseEntity.getDeclaredConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 2 && p[0] == int.class && p[1].isEnum()) {
                    c.setAccessible(true);
                    ctorC02 = c;
                    C02_ATTACK = enumConstant(p[1], "ATTACK");
                }
            }
        }
        C04PacketPlayerPosition = cls("C04PacketPlayerPosition");
        ctorC04 = ctor(C04PacketPlayerPosition, double.class, double.class, double.class, boolean.class);
        C05PacketPlayerLook = cls("C05PacketPlayerLook");
        ctorC05 = ctor(C05PacketPlayerLook, float.class, float.class, boolean.class);
        C06PacketPlayerPosLook = cls("C06PacketPlayerPosLook");
        ctorC06 = ctor(C06PacketPlayerPosLook, double.class, double.class, double.class, float.class, float.class, boolean.class);
        C08PacketPlayerBlockPlacement = cls("C08PacketPlayerBlockPlacement");
        C08_CTOR = ctor(C08PacketPlayerBlockPlacement, BlockPos, int.class, ItemStack, float.class, float.class, float.class);
        C0APacketAnimation = cls("C0APacketAnimation");
        S12PacketEntityVelocity = cls("S12PacketEntityVelocity");
        S3DPacketDisplayScoreboard = cls("S3DPacketDisplayScoreboard");

        try {
            Object mc = getMinecraft == null ? null : getMinecraft.invoke(null);
            timerInstance = mc == null || timer == null ? null : timer.get(mc);
        } catch (Exception e) {
            log("[Mapper] timer: " + e);
        }
        log("[Mapper] resolved " + classes.size() + " game classes");
    }

    /** The item of an item stack, or null. */
    public static Object getItem(Object stack) {
        try {
            return stack == null || ItemStack_getItem == null ? null : ItemStack_getItem.invoke(stack);
        } catch (Exception e) {
            return null;
        }
    }

    /** The player's ping in ms from the connection's player list, or 0. */
    public static int getPlayerPing(Object player) {
        try {
            Object net = getNetHandler.invoke(getMinecraft.invoke(null));
            Object info = getPlayerInfo.invoke(net, getName.invoke(player));
            return info == null ? 0 : (Integer) getResponseTime.invoke(info);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void log(String message) {
        System.out.println("[client] " + message);
    }

    private static boolean isGameClass(Class<?> c) {
        if (c.getClassLoader() == null || c.isArray() || c.isPrimitive()) return false;
        for (String prefix : NOT_GAME) if (c.getName().startsWith(prefix)) return false;
        return true;
    }

    private static Class<?> cls(String simpleName) {
        Class<?> c = classes.get(simpleName);
        if (c == null) log("[Mapper] missing class " + simpleName);
        return c;
    }

    /** A field of c or of a superclass, made accessible; null if absent. */
    private static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (c != null) log("[Mapper] missing field " + c.getSimpleName() + "." + name);
        return null;
    }

    /** A method of c or of a superclass, made accessible; null if absent or a parameter type is unknown. */
    private static Method method(Class<?> c, String name, Class<?>... params) {
        for (Class<?> p : params) if (p == null) return null;
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Method m = k.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        if (c != null) log("[Mapper] missing method " + c.getSimpleName() + "." + name);
        return null;
    }

    private static Constructor<?> ctor(Class<?> c, Class<?>... params) {
        if (c == null) return null;
        for (Class<?> p : params) if (p == null) return null;
        try {
            Constructor<?> k = c.getDeclaredConstructor(params);
            k.setAccessible(true);
            return k;
        } catch (NoSuchMethodException e) {
            log("[Mapper] missing constructor of " + c.getSimpleName());
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumConstant(Class<?> enumClass, String name) {
        return Enum.valueOf((Class) enumClass, name);
    }
}
