package client.module.impl;

import static client.GameFixture.game;
import static client.GameFixture.module;
import static client.GameFixture.setEnabled;
import static org.junit.Assert.*;

import client.GameFixture;
import client.module.Module;
import client.module.impl.combat.Rotations;
import client.module.impl.player.NameHider;
import client.module.impl.player.PlayerModel;
import client.module.impl.player.TagChanger;
import client.module.impl.render.CapeChanger;
import client.module.setting.BooleanSetting;
import client.module.setting.ModeSetting;
import client.module.setting.NumberSetting;
import client.module.setting.Setting;
import client.notifications.NotificationManager;

import game.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/** Each module's job, through the client's own modules on the stand-in game. */
public class ModuleJobsTest {
    private final List<Runnable> undo = new ArrayList<>();
    private EntityPlayerSP p;
    private ItemStack[] inv;
    private int from;

    @Before
    public void save() {
        Game g = game();
        p = g.thePlayer;
        from = g.getNetHandler().sentPackets.size();
        double x = p.posX, y = p.posY, z = p.posZ, mx = p.motionX, my = p.motionY, mz = p.motionZ;
        float yaw = p.rotationYaw, pitch = p.rotationPitch, body = p.\u048f, head = p.\u018e, fall = p.fallDistance;
        float fwd = p.moveForward, str = p.moveStrafing, gamma = g.gameSettings.gammaSetting;
        boolean ground = p.onGround, swing = p.isSwingInProgress;
        int hurt = p.hurtTime, swingInt = p.swingProgressInt, item = p.inventory.currentItem, chat = g.chatLines.size();
        ItemStack[] stacks = p.inventory.mainInventory.clone();
        ItemStack cursor = p.inventory.itemStack;
        inv = p.inventory.mainInventory;
        undo.add(() -> {
            p.setPositionAndRotation(x, y, z, yaw, pitch);
            p.motionX = mx; p.motionY = my; p.motionZ = mz;
            p.\u048f = body; p.\u018e = head; p.fallDistance = fall; p.onGround = ground;
            p.moveForward = fwd; p.moveStrafing = str; p.hurtTime = hurt;
            p.isSwingInProgress = swing; p.swingProgressInt = swingInt;
            p.inventory.currentItem = item; p.inventory.itemStack = cursor;
            System.arraycopy(stacks, 0, inv, 0, inv.length);
            g.gameSettings.gammaSetting = gamma;
            while (g.chatLines.size() > chat) g.chatLines.remove(g.chatLines.size() - 1);
        });
    }

    @After
    public void restore() {
        for (int i = undo.size() - 1; i >= 0; i--) undo.get(i).run();
    }

    private Module on(String name) {
        Module m = module(name);
        undo.add(() -> setEnabled(m, false));
        setEnabled(m, true);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Setting> T setting(String module, String name) {
        for (Setting s : module(module).settings) if (s.getName().equals(name)) return (T) s;
        throw new AssertionError("no setting " + module + "." + name);
    }

    private void set(String module, String name, boolean v) {
        BooleanSetting s = setting(module, name);
        boolean old = s.isToggled();
        undo.add(() -> s.setToggled(old));
        s.setToggled(v);
    }

    private void set(String module, String name, String mode) {
        ModeSetting s = setting(module, name);
        String old = s.getValue();
        undo.add(() -> s.setValue(old));
        s.setValue(mode);
    }

    private EntityOtherPlayerMP spawn(String name, double dx, double dz) {
        EntityOtherPlayerMP o = game().theWorld.spawnPlayer(name, p.posX + dx, p.posY, p.posZ + dz);
        undo.add(() -> game().theWorld.removeEntity(o));
        return o;
    }

    /** Puts the player, still, on the ground far from the players near spawn. */
    private void isolate(double x, double z) {
        p.setPositionAndRotation(x, World.GROUND_Y, z, 0, 0);
        p.motionX = p.motionY = p.motionZ = 0;
    }

    private <T> List<T> sent(Class<T> type) {
        List<Packet> all = game().getNetHandler().sentPackets;
        return all.subList(from, all.size()).stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    /** Runs frames, with short sleeps, until cond holds or about ms have passed; true if it held. */
    private static boolean frames(long ms, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            game().runFrame();
            if (cond.getAsBoolean()) return true;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    private List<String> names(int fromSlot, int toSlot) {
        List<String> l = new ArrayList<>();
        for (int i = fromSlot; i <= toSlot; i++) if (inv[i] != null) l.add(inv[i].toString());
        return l;
    }

    @Test
    public void downClipMovesDownByBlockSettingAndTurnsOff() {
        double y = p.posY;
        Module m = on("DownClip");
        assertEquals(y - 4, p.posY, 1e-9);
        assertFalse(m.isToggled());
    }

    @Test
    public void tpAuraTeleportsToPlayerInRangeAndAttacksIt() throws InterruptedException {
        isolate(200.5, 200.5);
        EntityOtherPlayerMP alex = spawn("Alex", 2.3, 1.7);
        on("TpAura");
        assertTrue("no attack packet", frames(1000, () -> !sent(C02PacketUseEntity.class).isEmpty()));
        C02PacketUseEntity attack = sent(C02PacketUseEntity.class).get(0);
        assertEquals(alex.entityId, attack.entityId);
        assertEquals(C02PacketUseEntity.Action.ATTACK, attack.action);
        assertEquals(2.0, p.getDistanceToEntity(alex), 0.1);
    }

    @Test
    public void tpAuraSkipsBotNamesAndPlayersOutOfRange() throws InterruptedException {
        isolate(220.5, 220.5);
        spawn("[NPC]x", 1.3, 0.7);
        spawn("Alex", 7.3, 0.7);
        on("TpAura");
        assertFalse(frames(300, () -> !sent(C02PacketUseEntity.class).isEmpty()));
        assertEquals(220.5, p.posX, 1e-9);
    }

    @Test
    public void inventoryManagerAutoDropDropsRottenFleshKeepingBlocks() throws InterruptedException {
        set("InventoryManager", "Auto Drop", true);
        on("InventoryManager");
        assertTrue("nothing dropped", frames(1000, () -> inv[27] == null));
        C0EPacketClickWindow click = sent(C0EPacketClickWindow.class).get(0);
        assertEquals(Arrays.asList(27, 4), Arrays.asList(click.slotId, click.mode));
        assertNotNull("dirt is a block and Keep Blocks is on", inv[12]);
    }

    @Test
    public void inventoryManagerDropsDirtWithKeepBlocksOff() throws InterruptedException {
        set("InventoryManager", "Auto Drop", true);
        set("InventoryManager", "Keep Blocks", false);
        on("InventoryManager");
        assertTrue("dirt not dropped", frames(1000, () -> inv[12] == null));
        assertEquals(12, sent(C0EPacketClickWindow.class).get(0).slotId);
    }

    @Test
    public void inventoryManagerAutoSortByNameOrdersMainSlots() throws InterruptedException {
        set("InventoryManager", "Auto Sort", true);
        set("InventoryManager", "Sort Mode", "Name");
        List<String> expected = names(9, 35);
        expected.sort(String::compareToIgnoreCase);
        on("InventoryManager");
        frames(400, () -> false);
        assertEquals(expected, names(9, 9 + expected.size() - 1));
        assertFalse(sent(C0EPacketClickWindow.class).isEmpty());
        assertNull(p.inventory.itemStack);
    }

    @Test
    public void inventoryManagerValueSortOntoTakenSlotsEndsInOrder() throws InterruptedException {
        inv[9] = inv[27];
        inv[27] = null;
        set("InventoryManager", "Auto Sort", true);
        set("InventoryManager", "Sort Mode", "Value");
        on("InventoryManager");
        frames(400, () -> false);
        assertEquals(Arrays.asList("3xdiamond@0", "2xrotten_flesh@0", "16xdirt@0"), names(9, 35));
        assertNull(p.inventory.itemStack);
        int clicks = sent(C0EPacketClickWindow.class).size();
        frames(200, () -> false);
        assertEquals("the sort goes on clicking", clicks, sent(C0EPacketClickWindow.class).size());
    }

    @Test
    public void inventoryManagerCleanHotbarRunsBesideAutoSort() throws InterruptedException {
        set("InventoryManager", "Auto Sort", true);
        set("InventoryManager", "Clean Hotbar", true);
        on("InventoryManager");
        assertTrue("hotbar not filled", frames(1000, () -> names(36, 44).containsAll(Arrays.asList("16xdirt@0", "3xdiamond@0"))));
        assertEquals(Arrays.asList("2xrotten_flesh@0"), names(9, 35));
    }

    /** Draws a frame at the given pitch and reads the red of a pixel above the crosshair. */
    private int red(float pitch) {
        p.rotationPitch = pitch;
        game().entityRenderer.renderWorld(1);
        game().entityRenderer.renderOverlay(1);
        ByteBuffer b = BufferUtils.createByteBuffer(4);
        GL11.glReadPixels(427, 360, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, b);
        return b.get(0) & 255;
    }

    @Test
    public void motionBlurDrawsLastFrameOverNewAtIntensity() {
        int ground = red(90), sky = red(-90);
        assertNotEquals(ground, sky);
        float i = ((NumberSetting) setting("MotionBlur", "Intensity")).getNumber();
        Module m = on("MotionBlur");
        red(90);
        assertEquals(i * ground + (1 - i) * sky, red(-90), 3);
        setEnabled(m, false);
        assertEquals(ground, red(90));
    }

    @Test
    public void staffDedectorWarnsAboutNotchNearbyAndLeaves() throws InterruptedException {
        spawn("Notch", 5, 0);
        set("StaffDedector", "Auto Leave", true);
        undo.add(() -> game().getNetHandler().disconnectReason = null);
        on("StaffDedector");
        assertTrue("no notification", frames(500, () -> NotificationManager.getNotifications().stream()
                .anyMatch(n -> n.message.contains("Notch"))));
        assertTrue(game().chatLines.stream().anyMatch(l -> l.contains("Notch")));
        assertNotNull("still connected", game().getNetHandler().disconnectReason);
    }

    @Test
    public void scaffoldPlacesHeldCobblestoneBelowOverAir() throws InterruptedException {
        isolate(240.5, 240.5);
        p.setPositionAndUpdate(240.5, World.GROUND_Y + 5, 240.5);
        inv[36] = new ItemStack(ItemBlock.cobblestone, 2);
        p.inventory.currentItem = 0;
        on("Scaffold");
        assertTrue("no block placed", frames(1000, () -> game().theWorld.getBlock(240, World.GROUND_Y + 4, 240) == Block.cobblestone));
        assertEquals(1, inv[36].stackSize);
    }

    @Test
    public void scaffoldPlacesNothingWithoutABlockInHand() throws InterruptedException {
        isolate(260.5, 260.5);
        p.setPositionAndUpdate(260.5, World.GROUND_Y + 5, 260.5);
        p.inventory.currentItem = 38 - 36; // bread
        on("Scaffold");
        assertFalse(frames(200, () -> game().theWorld.getBlock(260, World.GROUND_Y + 4, 260) != Block.air));
        assertEquals(5, inv[38].stackSize);
    }

    @Test
    public void clickTpMovesAlongLookDirectionAndTurnsOff() {
        p.setPositionAndRotation(p.posX, p.posY, p.posZ, 90, 0);
        double x = p.posX, y = p.posY, z = p.posZ;
        Module m = on("ClickTP");
        assertEquals(x - 100, p.posX, 1e-6);
        assertEquals(y + p.getEyeHeight(), p.posY, 1e-6);
        assertEquals(z, p.posZ, 1e-6);
        assertFalse(m.isToggled());
    }

    @Test
    public void strafeTurnsHorizontalMotionToYawKeepingSpeed() {
        on("Strafe");
        p.rotationYaw = 90;
        p.moveForward = 1;
        p.motionX = 0;
        p.motionZ = 0.2;
        game().runFrame();
        assertEquals(-0.2, p.motionX, 1e-9);
        assertEquals(0, p.motionZ, 1e-9);
    }

    @Test
    public void flightDescendsWhileTheDescendKeyIsHeld() throws Exception {
        isolate(300.5, 300.5);
        p.setPositionAndUpdate(300.5, World.GROUND_Y + 10.05, 300.5);
        on("Flight");
        GameFixture.hold("Shift_L", () -> GameFixture.step(6));
        assertTrue("stuck at " + p.posY, p.posY < World.GROUND_Y + 9);
    }

    @Test
    public void speedMovesPurelySidewaysWithOnlyTheStrafeKey() throws Exception {
        isolate(320.5, 320.5);
        on("Speed");
        GameFixture.hold("a", () -> {
            GameFixture.step(3);
            assertEquals(0.42 * 0.8, p.motionX, 1e-9);
            assertEquals("forward motion at yaw 0", 0, p.motionZ, 1e-9);
        });
    }

    @Test
    public void glideSetsSlowFallEachFrame() {
        on("Glide");
        p.motionY = 0.5;
        game().runFrame();
        assertEquals(-0.06, p.motionY, 1e-9);
        p.motionY = -1;
        game().runFrame();
        assertEquals(-0.06, p.motionY, 1e-9);
    }

    @Test
    public void noHurtCamClearsHurtTimeOfTheKnock() {
        game().tickCount = 199;
        game().runTick();
        assertEquals("the knock hurts", 10, p.hurtTime);
        on("NoHurtCam");
        game().runFrame();
        assertEquals(0, p.hurtTime);
    }

    @Test
    public void playerModelDrawsTheModelInItsBox() {
        game().entityRenderer.renderOverlay(0); // PlayerModel is on from its start; read before the buffers swap
        int s = game().getScaleFactor();
        FloatBuffer depth = BufferUtils.createFloatBuffer(1);
        GL11.glReadPixels((int) (PlayerModel.previewX + 40) * s, Display.getHeight() - (int) (PlayerModel.previewY + 65) * s, 1, 1, GL11.GL_DEPTH_COMPONENT, GL11.GL_FLOAT, depth);
        assertTrue("no model drawn at the box's middle", depth.get(0) < 1);
    }

    @Test
    public void capeChangerPutsThePngCapeOnThePlayerInfo() throws IOException {
        BufferedImage red = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        red.setRGB(0, 0, 0xFF0000);
        new File("C:\\Eternal\\capes\\").mkdirs();
        ImageIO.write(red, "png", new File("C:\\Eternal\\capes\\", "red.png")); // listed as mode red
        ImageIO.write(red, "png", new File("C:\\Eternal\\capes\\red.png")); // read by the loader
        Module cape = new CapeChanger();
        undo.add(() -> setEnabled(cape, false));
        crsecond.v skin = p.\u0167.locationSkin;
        undo.add(() -> p.\u0167.locationCape = null);
        undo.add(() -> p.\u0167.locationSkin = skin);
        p.\u0167.locationSkin = null; // the skin is still loading
        setEnabled(cape, true);
        game().runFrame();
        assertNull("the skin's field took the cape", p.\u0167.locationSkin);
        p.\u0167.locationSkin = skin;
        game().runFrame();
        assertNotNull(p.\u0167.locationCape);
        assertSame(skin, p.\u0167.locationSkin);
    }

    @Test
    public void animationDrawsTheHeldItemOnceMore() {
        int[] reads = {0};
        inv[36] = new ItemStack(ItemSword.iron_sword, 1) {
            @Override
            public Item getItem() {
                reads[0]++;
                return super.getItem();
            }
        };
        p.inventory.currentItem = 0;
        set("Animation", "Only Sword", false);
        game().runFrame();
        int still = reads[0];
        on("Animation");
        game().runFrame();
        assertEquals("the item's draw reads it once more", 2 * still + 1, reads[0]);
    }

    @Test
    public void fullbrightRaisesGammaAndRestoresItWhenOff() {
        GameSettings s = game().gameSettings;
        s.gammaSetting = 0.3f;
        Module m = on("Fullbright");
        game().runFrame();
        assertEquals(100f, s.gammaSetting, 0f);
        setEnabled(m, false);
        assertEquals(0.3f, s.gammaSetting, 0f);
    }

    @Test
    public void spinBotTurnsBodyEachFrame() {
        p.rotationYaw = 10;
        on("SpinBot");
        game().runFrame();
        assertEquals(25f, p.\u048f, 1e-4f);
        game().runFrame();
        assertEquals(40f, p.\u048f, 1e-4f);
    }

    @Test
    public void rotationsTurnsBodyTowardPlayerInRange() {
        isolate(280.5, 280.5);
        spawn("Alex", 3, 0);
        p.\u048f = 0;
        on("Rotations");
        game().runFrame();
        assertTrue(Rotations.hasTarget);
        assertEquals(-90f, p.\u048f, 1e-3f);
    }

    @Test
    public void nameHiderHidesOnlyOwnNameWhileOn() {
        assertFalse(NameHider.shouldHideName("Steve"));
        on("NameHider");
        assertTrue(NameHider.shouldHideName("Steve"));
        assertFalse(NameHider.shouldHideName("Steve2"));
    }

    @Test
    public void tagChangerTagsOwnNameWhileOn() {
        set("TagChanger", "Tag", "VIP");
        assertEquals("Steve", TagChanger.applyTag("Steve"));
        on("TagChanger");
        assertEquals("<\u00a7eVIP\u00a77 \u00a7fSteve>", TagChanger.applyTag("<Steve>"));
    }
}
