package gui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.GameFixture;
import client.config.Config;
import client.module.Module;
import client.module.ModuleManager;
import client.module.setting.BooleanSetting;
import client.module.setting.ModeSetting;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.module.setting.Setting;
import client.utils.render.animations.Animation;
import client.utils.render.animations.Direction;
import client.utils.render.animations.impl.SmoothStepAnimation;

import gui.module.ClickGUI;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

/**
 * Drives the ClickGui through its own handlers with the panel at (100,100): tabs at x 100..210,
 * y 165 + 30i; module headers at x 230..555, y 155 + 30i; setting rows 20 px below an expanded
 * header; slider x 392..545; scrollbar x 570..580 from y 155.
 */
public class ClickGuiTest {

    private ClickGui gui;
    private Module clickGuiModule;
    private List<Module> onBefore;

    @Before
    public void open() {
        clickGuiModule = GameFixture.module("ClickGUI");
        onBefore = ModuleManager.enabled();
        ClickGui.x = 100;
        ClickGui.y = 100;
        GameFixture.setEnabled(clickGuiModule, true);
        gui = ClickGui.getInstance();
        assertTrue(gui.isOpen());
    }

    @After
    public void close() {
        GameFixture.setEnabled(clickGuiModule, false);
        for (Module m : newlyOn())
            GameFixture.setEnabled(m, false);
        ClickGui.x = 100;
        ClickGui.y = 100;
        ClickGui.clientColor = 0xFF4486F0;
    }

    private List<Module> newlyOn() {
        return ModuleManager.enabled().stream().filter(m -> m != clickGuiModule && !onBefore.contains(m))
                .collect(Collectors.toList());
    }

    private static List<Module> of(ModuleCategory cat) {
        return ModuleManager.listAllModules().stream().filter(m -> m.cat == cat).collect(Collectors.toList());
    }

    private void press(int mx, int my, int button) {
        gui.drawScreen(mx, my, 1f);
        gui.mouseClicked(mx, my, button);
    }

    private void click(int mx, int my, int button) {
        press(mx, my, button);
        gui.mouseReleased(mx, my, button);
        gui.drawScreen(mx, my, 1f);
    }

    private void tab(ModuleCategory cat) {
        click(150, 180 + 30 * cat.ordinal(), 0);
    }

    private static int header(int i) {
        return 170 + 30 * i;
    }

    private static int row(int i) {
        return 195 + 20 * i;
    }

    private void type(String s) {
        for (char c : s.toCharArray())
            gui.keyTyped(c, 0);
    }

    @Test
    public void categoryTabShowsThatCategorysModules() {
        tab(ModuleCategory.MOVEMENT);
        click(240, header(0), 0);
        assertEquals(Collections.singletonList(of(ModuleCategory.MOVEMENT).get(0)), newlyOn());
    }

    @Test
    public void searchListsOnlyMatchingModulesAcrossCategories() {
        tab(ModuleCategory.COMBAT);
        click(400, 125, 0);
        type("sp");
        List<Module> hits = ModuleManager.listAllModules().stream()
                .filter(m -> m.getName().toLowerCase().contains("sp")).collect(Collectors.toList());
        assertTrue(hits.stream().map(m -> m.cat).distinct().count() > 1);
        for (int i = 0; i <= hits.size(); i++)
            click(240, header(i), 0);
        assertEquals(hits, newlyOn());
    }

    @Test
    public void oneBackspaceRemovesOneCharacterOfTheSearch() throws Exception {
        tab(ModuleCategory.COMBAT);
        click(400, 125, 0);
        type("speq");
        GameFixture.press("BackSpace");
        click(240, header(0), 0);
        click(240, header(1), 0);
        assertEquals(Collections.singletonList(GameFixture.module("Speed")), newlyOn());
    }

    @Test
    public void aClickOutsideTheListsViewReachesNoHiddenEntry() {
        tab(ModuleCategory.RENDER);
        assertTrue(of(ModuleCategory.RENDER).size() > 10);
        click(300, 440, 0);
        assertEquals(Collections.emptyList(), newlyOn());
        tab(ModuleCategory.THEMES);
        int color = ClickGui.clientColor;
        click(240, 450, 0);
        assertEquals(color, ClickGui.clientColor);
    }

    @Test
    public void aSearchTypedWhileScrolledDownShowsItsResults() {
        tab(ModuleCategory.RENDER);
        press(575, 160, 0);
        gui.drawScreen(575, 600, 1f);
        gui.mouseReleased(575, 600, 0);
        click(400, 125, 0);
        type("spe");
        click(240, header(0), 0);
        assertEquals(Collections.singletonList(GameFixture.module("Speed")), newlyOn());
    }

    @Test
    public void theThemeSettingIsApplied() {
        ((ClickGUI) clickGuiModule).theme.setValue("Default");
        ClickGuiTheme.MODULE_ENABLED = Color.RED;
        gui.drawScreen(0, 0, 1f);
        assertEquals(new Color(45, 50, 80), ClickGuiTheme.MODULE_ENABLED);
    }

    @Test
    public void draggingTheHeaderMovesThePanel() {
        press(150, 110, 0);
        gui.drawScreen(190, 160, 1f);
        assertEquals(140f, ClickGui.x, 0f);
        assertEquals(150f, ClickGui.y, 0f);
        gui.mouseReleased(190, 160, 0);
        gui.drawScreen(300, 300, 1f);
        assertEquals(140f, ClickGui.x, 0f);
        assertEquals(150f, ClickGui.y, 0f);
    }

    @Test
    public void draggingTheScrollbarThumbScrollsTheList() {
        tab(ModuleCategory.RENDER);
        List<Module> render = of(ModuleCategory.RENDER);
        int maxScroll = render.size() * 30 - 260;
        assertTrue(maxScroll > 0);
        press(575, 160, 0);
        gui.drawScreen(575, 600, 1f);
        gui.mouseReleased(575, 600, 0);
        click(240, header(0), 0);
        Module shown = render.get((header(0) - (155 - maxScroll)) / 30);
        assertEquals(Collections.singletonList(shown), newlyOn());
    }

    @Test
    public void moduleButtonTogglesModuleAndEditsSettingsAndBind() {
        tab(ModuleCategory.RENDER);
        Module m = of(ModuleCategory.RENDER).get(0);
        List<Setting> ss = m.settings;
        BooleanSetting bool = null;
        ModeSetting mode = null;
        NumberSetting num = null;
        for (Setting s : ss) {
            if (s instanceof BooleanSetting && bool == null) bool = (BooleanSetting) s;
            if (s instanceof ModeSetting && mode == null) mode = (ModeSetting) s;
            if (s instanceof NumberSetting && num == null) num = (NumberSetting) s;
        }
        boolean wasBool = bool.isToggled();
        String wasMode = mode.getValue();
        float wasNum = num.getValue();
        int wasKey = m.getKey();
        try {
            click(240, header(0), 0);
            assertTrue(m.isToggled());
            click(240, header(0), 0);
            assertFalse(m.isToggled());
            click(240, header(0), 1);

            click(240, row(ss.indexOf(bool)), 0);
            assertEquals(!wasBool, bool.isToggled());
            List<String> modes = mode.getModes();
            click(240, row(ss.indexOf(mode)), 0);
            assertEquals(modes.get((modes.indexOf(wasMode) + 1) % modes.size()), mode.getValue());

            int y = row(ss.indexOf(num));
            press(468, y, 0);
            assertEquals(num.getMin() + 76f / 153f * (num.getMax() - num.getMin()), num.getValue(), 1e-4f);
            gui.drawScreen(900, y, 1f);
            assertEquals(num.getMax(), num.getValue(), 0f);
            gui.drawScreen(0, y, 1f);
            assertEquals(num.getMin(), num.getValue(), 0f);
            gui.mouseReleased(0, y, 0);
            gui.drawScreen(900, y, 1f);
            assertEquals(num.getMin(), num.getValue(), 0f);

            click(240, row(ss.size()), 0);
            gui.keyTyped('k', Keyboard.KEY_K);
            assertEquals(Keyboard.KEY_K, m.getKey());
            click(240, row(ss.size()), 0);
            gui.keyTyped((char) 0, Keyboard.KEY_DELETE);
            assertEquals(0, m.getKey());
        } finally {
            bool.setToggled(wasBool);
            mode.setValue(wasMode);
            num.setValue(wasNum);
            m.setKey(wasKey);
        }
    }

    @Test
    public void themeSwatchSetsClientColor() {
        tab(ModuleCategory.THEMES);
        click(440, 165, 0);
        assertEquals(0xFF418E21, ClickGui.clientColor);
        click(240, 191, 0);
        assertEquals(0xFF218E8E, ClickGui.clientColor);
    }

    /** Middle y of a config row's Load/Ren/Del buttons, in the order ClickGui lists the files. */
    private static int configRow(String name) {
        List<String> names = new ArrayList<>();
        File[] files = Config.getConfigDir().listFiles();
        for (File f : files)
            if (f.isFile() && f.getName().endsWith(".cfg"))
                names.add(f.getName().replace(".cfg", ""));
        assertTrue(names.contains(name));
        return 212 + 40 * names.indexOf(name);
    }

    @Test
    public void configTabCreatesLoadsRenamesAndDeletes() {
        File a = new File(Config.getConfigDir(), "cgtest.cfg"), b = new File(Config.getConfigDir(), "cgtest2.cfg");
        NumberSetting s = (NumberSetting) GameFixture.module("Scaffold").settings.get(0);
        float was = s.getValue();
        try {
            tab(ModuleCategory.CONFIG);
            click(300, 170, 0);
            type("cgtest");
            click(520, 170, 0);
            assertTrue(a.isFile());

            click(400, 125, 0);
            type("zz");
            click(520, configRow("cgtest"), 0);
            assertTrue("a row hidden by the search was hit", a.isFile());
            tab(ModuleCategory.CONFIG);

            s.setValue(was == s.getMax() ? s.getMin() : s.getMax());
            click(420, configRow("cgtest"), 0);
            assertEquals(was, s.getValue(), 0f);

            click(470, configRow("cgtest"), 0);
            type("2");
            gui.keyTyped('\r', Keyboard.KEY_RETURN);
            assertFalse(a.exists());
            assertTrue(b.isFile());

            click(520, configRow("cgtest2"), 0);
            assertFalse(b.exists());
        } finally {
            s.setValue(was);
            a.delete();
            b.delete();
        }
    }

    @Test
    public void escapeLeavesConfigRenameMode() {
        File a = new File(Config.getConfigDir(), "cgtest.cfg"), c = new File(Config.getConfigDir(), "cgtest3.cfg");
        try {
            tab(ModuleCategory.CONFIG);
            click(300, 170, 0);
            type("cgtest");
            click(520, 170, 0);
            click(470, configRow("cgtest"), 0);
            gui.keyTyped((char) 27, Keyboard.KEY_ESCAPE);
            click(300, 170, 0);
            type("3");
            gui.keyTyped('\r', Keyboard.KEY_RETURN);
            assertTrue(a.isFile());
            assertTrue(c.isFile());
        } finally {
            a.delete();
            c.delete();
        }
    }

    @Test
    public void smoothStepForwardsRisesToEndAndBackwardsFallsToZero() throws InterruptedException {
        Animation a = new SmoothStepAnimation(100, 10, Direction.FORWARDS);
        assertTrue(a.getOutput() < 5);
        Thread.sleep(150);
        assertTrue(a.isDone());
        assertEquals(10, a.getOutput(), 0);
        a.setDirection(Direction.BACKWARDS);
        assertTrue(a.getOutput() > 5);
        Thread.sleep(150);
        assertEquals(0, a.getOutput(), 0);
    }
}
