package client.module.setting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingRulesTest {

    @Test
    public void numberSettingClampsToItsBounds() {
        NumberSetting s = new NumberSetting("Range", 20f, 1f, 10f);
        assertEquals(10f, s.getNumber(), 0f);
        s.setValue(-5f);
        assertEquals(1f, s.getValue(), 0f);
        s.setValue(4.5f);
        assertEquals(4.5f, s.getNumber(), 0f);
    }

    @Test
    public void modeSettingCyclesAndWrapsAndIgnoresUnknownModes() {
        ModeSetting s = new ModeSetting("Mode", "Smart", "Legit", "Smart", "Cancel");
        assertEquals("Smart", s.getMode());
        s.cycle();
        assertEquals("Cancel", s.getValue());
        s.cycle();
        assertEquals("Legit", s.getValue());
        s.setValue("Nope");
        assertEquals("Legit", s.getValue());
    }
}
