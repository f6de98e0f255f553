package client.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.GameFixture;
import client.module.Module;
import client.module.setting.BooleanSetting;
import client.module.setting.ModeSetting;
import client.module.setting.NumberSetting;

import java.io.File;

import org.junit.Test;

public class ConfigTest {

    @Test
    public void aSavedConfigLoadsBackModuleStateKeysAndSettings() {
        Module velocity = GameFixture.module("Velocity");
        ModeSetting mode = (ModeSetting) velocity.settings.get(0);
        BooleanSetting onlyMoving = (BooleanSetting) velocity.settings.get(1);
        NumberSetting block = (NumberSetting) GameFixture.module("DownClip").settings.get(0);
        Config config = new Config("test-roundtrip");
        try {
            GameFixture.setEnabled(velocity, true);
            velocity.setKey(47);
            mode.setValue("Cancel");
            onlyMoving.setToggled(false);
            block.setValue(7f);
            config.save();
            assertTrue(new File(Config.getConfigDir(), "test-roundtrip.cfg").isFile());

            GameFixture.setEnabled(velocity, false);
            velocity.setKey(0);
            mode.setValue("Legit");
            onlyMoving.setToggled(true);
            block.setValue(2f);
            config.load();

            assertTrue(velocity.isToggled());
            assertEquals(47, velocity.getKey());
            assertEquals("Cancel", mode.getValue());
            assertFalse(onlyMoving.isToggled());
            assertEquals(7f, block.getValue(), 0f);
        } finally {
            config.delete();
            GameFixture.setEnabled(velocity, false);
            velocity.setKey(0);
            mode.setValue("Legit");
            onlyMoving.setToggled(true);
            block.setValue(4f);
        }
        assertFalse(new File(Config.getConfigDir(), "test-roundtrip.cfg").exists());
    }

    @Test
    public void theTwoHudModulesKeepTheirOwnStateAndAMissingConfigChangesNothing() {
        Module crestHud = null, hud = null;
        for (Module m : client.module.ModuleManager.listAllModules()) {
            if (m.getClass().getSimpleName().equals("CrestHud"))
                crestHud = m;
            if (m.getClass().getSimpleName().equals("Hud"))
                hud = m;
        }
        Config config = new Config("test-hud");
        try {
            config.save();
            config.load();
            assertFalse(crestHud.isToggled());
            assertTrue(hud.isToggled());
        } finally {
            config.delete();
        }
        new Config("test-missing").load();
        assertTrue(hud.isToggled());
    }
}
