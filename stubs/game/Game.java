// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import client.utils.mapper.transformers.etc.GuiScreenHelper;
import client.utils.mapper.transformers.etc.Render2DHelper;

import craftrise.\u056a;

/**
 * The main object: world, local player, connection, settings. {@link #start(boolean)} creates it (and the
 * window) and injects the client once; {@link #runTick()} and {@link #runFrame()} step it.
 */
public class Game {
    private static Game theGame;

    public final boolean window;
    /** When true the local player moves from the keyboard and the mouse turns the view (set by main). */
    public boolean userInput;
    public final GameSettings gameSettings = new GameSettings();
    public final Timer timer = new Timer(20);
    public final TextureManager renderEngine = new TextureManager();
    public final FontRenderer fontRendererObj = new FontRenderer();
    public final RenderManager renderManager = new RenderManager();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public final List<String> chatLines = new CopyOnWriteArrayList<>();
    public final ScoreboardUtil scoreboard = ScoreboardUtil.instance;
    public final BlockPos spawnPoint = new BlockPos(0, World.GROUND_Y, 0);
    public World theWorld;
    public EntityPlayerSP thePlayer;
    public PlayerControllerMP playerController;
    public GuiScreen currentScreen;
    public GameRenderer entityRenderer;
    public long tickCount;
    private final boolean[] mouseDown = new boolean[3];

    private Game(boolean window) {
        this.window = window;
        theWorld = new World();
        NetHandlerPlayClient net = new NetHandlerPlayClient(this);
        thePlayer = new EntityPlayerSP(this, theWorld, net, "Steve");
        thePlayer.setPositionAndUpdate(spawnPoint.x + 0.5, spawnPoint.y, spawnPoint.z + 0.5);
        theWorld.spawnEntityInWorld(thePlayer);
        playerController = new PlayerControllerMP(net);
        net.addPlayerInfo(thePlayer.getName(), 42);
        thePlayer.\u0167 = net.getPlayerInfo(thePlayer.getName());
        String[] names = {"Steve2", "Steve3", "Steve4"};
        double[][] places = {{3.3, 2.7}, {-5.6, 4.2}, {9.4, -10.8}};
        for (int i = 0; i < names.length; i++) {
            theWorld.spawnPlayer(names[i], places[i][0], World.GROUND_Y, places[i][1]);
            net.addPlayerInfo(names[i], 30 + 40 * i);
        }
        ItemStack[] inv = thePlayer.inventory.mainInventory;
        inv[36] = new ItemStack(ItemSword.iron_sword, 1);
        inv[37] = new ItemStack(ItemBlock.cobblestone, 32);
        inv[38] = new ItemStack(ItemFood.bread, 5);
        inv[12] = new ItemStack(ItemBlock.dirt, 16);
        inv[20] = new ItemStack(Item.diamond, 3);
        inv[27] = new ItemStack(Item.rotten_flesh, 2);
        entityRenderer = new GameRenderer(this);
    }

    public static Game getMinecraft() {
        return theGame;
    }

    public NetHandlerPlayClient getNetHandler() {
        return thePlayer.sendQueue;
    }

    /** Creates the game (and its 854x480 window when window is true) and injects the client; once per JVM. */
    public static synchronized Game start(boolean window) {
        if (theGame != null) return theGame;
        if (window) {
            try {
                Display.setDisplayMode(new DisplayMode(854, 480));
                Display.setTitle("Block game (stand-in)");
                Display.create();
            } catch (Exception e) {
                throw new RuntimeException("cannot open the window", e);
            }
        }
        theGame = new Game(window);
        Render2DHelper.fontRenderer = theGame.fontRendererObj;
        Packet.PACKETS.size(); // the protocol table loads every packet class, as the game does
        \u056a.class.getName(); // and the inventory screen's class, which the client looks up among the loaded ones
        injectClient();
        TreeMap<Integer, String> lines = new TreeMap<>();
        lines.put(5, "\u00a7eStand-in server");
        lines.put(4, " ");
        lines.put(3, "Players: \u00a7a" + theGame.theWorld.playerEntities.size());
        lines.put(2, "Name: " + theGame.thePlayer.getName());
        lines.put(1, "\u00a77example.invalid");
        theGame.getNetHandler().receive(new S3DPacketDisplayScoreboard(1, "\u00a76\u00a7lSIDEBAR", lines));
        return theGame;
    }

    /** Loads the client as a Java agent into this JVM (needs -Djdk.attach.allowAttachSelf=true). */
    private static void injectClient() {
        try {
            File jar = File.createTempFile("client-agent", ".jar");
            jar.deleteOnExit();
            Manifest manifest = new Manifest();
            manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
            manifest.getMainAttributes().putValue("Agent-Class", "client.Main");
            new JarOutputStream(new FileOutputStream(jar), manifest).close();
            String pid = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
            Class<?> vmClass = Class.forName("com.sun.tools.attach.VirtualMachine");
            Object vm = vmClass.getMethod("attach", String.class).invoke(null, pid);
            try {
                vmClass.getMethod("loadAgent", String.class).invoke(vm, jar.getAbsolutePath());
            } finally {
                vmClass.getMethod("detach").invoke(vm);
            }
        } catch (Exception e) {
            System.err.println("[game] could not inject the client: " + e);
            e.printStackTrace();
        }
    }

    public void displayGuiScreen(GuiScreen screen) {
        currentScreen = screen;
        if (screen != null) {
            screen.setWorldAndResolution(this, getScaledWidth(), getScaledHeight());
            if (window) Mouse.setGrabbed(false);
        } else if (window && userInput) {
            Mouse.setGrabbed(true);
        }
    }

    public int getScaleFactor() {
        int w = window ? Display.getWidth() : 854, h = window ? Display.getHeight() : 480, scale = 1;
        int max = gameSettings.guiScale == 0 ? 1000 : gameSettings.guiScale;
        while (scale < max && w / (scale + 1) >= 320 && h / (scale + 1) >= 240) scale++;
        return scale;
    }

    public int getScaledWidth() {
        return (window ? Display.getWidth() : 854) / getScaleFactor();
    }

    public int getScaledHeight() {
        return (window ? Display.getHeight() : 480) / getScaleFactor();
    }

    /** One game tick: keys (only while the mouse is grabbed), entities, and the stand-in server. */
    public void runTick() {
        tickCount++;
        if (window && Mouse.isGrabbed() && currentScreen == null) {
            while (Keyboard.next()) {
                if (!Keyboard.getEventKeyState()) continue;
                int key = Keyboard.getEventKey();
                if (key == Keyboard.KEY_E) displayGuiScreen(new GuiInventory());
                else if (key == Keyboard.KEY_F5) gameSettings.thirdPersonView = (gameSettings.thirdPersonView + 1) % 3;
                else if (key >= Keyboard.KEY_1 && key <= Keyboard.KEY_9) thePlayer.inventory.currentItem = key - Keyboard.KEY_1;
            }
            while (Mouse.next()) {
                if (Mouse.getEventButton() == 0 && Mouse.getEventButtonState()) thePlayer.swingItem();
            }
        }
        theWorld.updateEntities();
        itemRenderer.updateEquippedItem();
        if (tickCount % 200 == 0) {
            // the server knocks the player a little every 10 seconds, and the knock hurts
            thePlayer.hurtTime = 10;
            getNetHandler().receive(new S12PacketEntityVelocity(thePlayer.entityId, 1200, 2400, -1200));
        }
    }

    /** One frame: view turning, the 3D pass, the HUD, and the open screen. Needs the window. */
    public void runFrame() {
        if (!window) {
            Render2DHelper.Hook(timer.renderPartialTicks);
            return;
        }
        float pt = timer.renderPartialTicks;
        if (userInput && Mouse.isGrabbed() && currentScreen == null) {
            thePlayer.rotationYaw += Mouse.getDX() * 0.15f;
            thePlayer.rotationPitch = Math.max(-90, Math.min(90, thePlayer.rotationPitch - Mouse.getDY() * 0.15f));
        }
        entityRenderer.renderWorld(pt);
        entityRenderer.renderOverlay(pt);
        if (currentScreen != null) {
            GuiScreen screen = currentScreen;
            int mx = Mouse.getX() / getScaleFactor(), my = getScaledHeight() - Mouse.getY() / getScaleFactor() - 1;
            screen.drawScreen(mx, my, pt);
            GuiScreenHelper.onDrawScreen(screen, mx, my, pt);
            for (int b = 0; b < 3; b++) {
                boolean down = Mouse.isButtonDown(b);
                if (down && !mouseDown[b]) {
                    screen.mouseClicked(mx, my, b);
                    GuiScreenHelper.onMouseClick(screen, mx, my, b);
                } else if (!down && mouseDown[b]) {
                    GuiScreenHelper.onMouseRelease(screen, mx, my, b);
                }
                mouseDown[b] = down;
            }
            while (Keyboard.next()) {
                if (!Keyboard.getEventKeyState()) continue;
                int key = Keyboard.getEventKey();
                screen.keyTyped(Keyboard.getEventCharacter(), key);
                GuiScreenHelper.onKey(screen, Keyboard.getEventCharacter(), key);
                if (key == Keyboard.KEY_ESCAPE || key == Keyboard.KEY_E) displayGuiScreen(null);
            }
        }
        Display.update();
    }

    public static void main(String[] args) {
        Game game = start(true);
        game.userInput = true;
        Mouse.setGrabbed(true);
        while (!Display.isCloseRequested()) {
            int ticks = game.timer.updateTimer();
            for (int i = 0; i < ticks; i++) game.runTick();
            game.runFrame();
            Display.sync(60);
        }
        Display.destroy();
        System.exit(0);
    }
}
