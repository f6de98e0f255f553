package client.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.GameFixture;

import game.Game;

import gui.ui.ClickGui;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class ModuleManagerTest {

    @Test
    public void keyBindsWorkWithHudOffAndOnlyTheClickGuiKeyActsWhileItIsOpen() throws Exception {
        GameFixture.game();
        Module clickGui = ModuleManager.getModule("ClickGUI"), fly = ModuleManager.getModule("AACFly");
        List<Module> huds = ModuleManager.enabled().stream().filter(m -> m.getName().equals("Hud"))
                .collect(Collectors.toList());
        assertEquals(54, clickGui.getKey());
        assertEquals(Keyboard.KEY_F, fly.getKey());
        try {
            huds.forEach(m -> GameFixture.setEnabled(m, false));
            GameFixture.press("Shift_R");
            assertTrue(clickGui.isToggled());
            assertTrue(ClickGui.getInstance().isReallyOpen());
            ClickGui.x = ClickGui.y = 100;
            ClickGui.getInstance().mouseClicked(300, 125, 0);
            GameFixture.press("f");
            assertFalse(fly.isToggled());
            GameFixture.press("Escape");
            assertFalse(ClickGui.getInstance().isReallyOpen());
            assertFalse(clickGui.isToggled());
            GameFixture.press("Shift_R");
            assertTrue(ClickGui.getInstance().isReallyOpen());
            GameFixture.press("Shift_R");
            assertFalse(ClickGui.getInstance().isReallyOpen());
        } finally {
            if (ClickGui.getInstance().isReallyOpen())
                clickGui.toggle();
            GameFixture.setEnabled(fly, false);
            huds.forEach(m -> GameFixture.setEnabled(m, true));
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
