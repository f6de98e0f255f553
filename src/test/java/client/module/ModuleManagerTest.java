package client.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.GameFixture;

import game.Game;

import gui.ui.ClickGui;

import org.junit.Test;

public class ModuleManagerTest {

    private static void xdotool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = "xdotool";
        System.arraycopy(args, 0, cmd, 1, args.length);
        new ProcessBuilder(cmd).inheritIO().start().waitFor();
    }

    /** Holds the key for a few frames, as a person would, then lets it go. */
    private static void press(String key) throws Exception {
        xdotool("search", "--name", "stand-in", "windowfocus", "--sync");
        xdotool("keydown", key);
        GameFixture.step(5);
        xdotool("keyup", key);
        GameFixture.step(5);
    }

    @Test
    public void rightShiftTogglesTheClickGuiThroughItsKeyBind() throws Exception {
        GameFixture.game();
        Module clickGui = ModuleManager.getModule("ClickGUI");
        assertEquals(54, clickGui.getKey());
        try {
            press("Shift_R");
            assertTrue(clickGui.isToggled());
            assertTrue(ClickGui.getInstance().isReallyOpen());
            press("Shift_R");
            assertFalse(ClickGui.getInstance().isReallyOpen());
        } finally {
            if (ClickGui.getInstance().isReallyOpen())
                clickGui.toggle();
        }
    }

    @Test
    public void aModuleGetsEventsOnlyWhileItIsOn() {
        Game game = GameFixture.game();
        Module glide = GameFixture.module("Glide");
        try {
            game.thePlayer.motionY = 0.3;
            game.runFrame();
            assertEquals(0.3, game.thePlayer.motionY, 0);
            GameFixture.setEnabled(glide, true);
            game.runFrame();
            assertEquals(-0.06, game.thePlayer.motionY, 1e-9);
        } finally {
            GameFixture.setEnabled(glide, false);
            game.thePlayer.motionY = 0;
        }
    }

    @Test
    public void lookupsAreByExactName() {
        GameFixture.game();
        assertEquals("Velocity", ModuleManager.getModule("Velocity").getName());
        assertEquals(null, ModuleManager.getModule("velocity"));
        assertFalse(ModuleManager.isEnabled("NoSuchModule"));
        assertTrue(ModuleManager.enabled().contains(ModuleManager.getModule("PlayerModel")));
    }
}
