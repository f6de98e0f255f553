package client.module;

import client.module.impl.combat.NoHurtCam;
import client.module.impl.combat.Reach;
import client.module.impl.combat.Rotations;
import client.module.impl.combat.SpinBot;
import client.module.impl.combat.TpAura;
import client.module.impl.combat.Velocity;
import client.module.impl.movement.AACFly;
import client.module.impl.movement.ClickTP;
import client.module.impl.movement.DownClip;
import client.module.impl.movement.Fly;
import client.module.impl.movement.Glide;
import client.module.impl.movement.NoSlow;
import client.module.impl.movement.Scaffold;
import client.module.impl.movement.Speed;
import client.module.impl.movement.Strafe;
import client.module.impl.player.InventoryManager;
import client.module.impl.player.NameHider;
import client.module.impl.player.OturanAura;
import client.module.impl.player.PlayerModel;
import client.module.impl.player.TagChanger;
import client.module.impl.render.Animation;
import client.module.impl.render.Breadcrumbs;
import client.module.impl.render.CapeChanger;
import client.module.impl.render.ChinaHat;
import client.module.impl.render.CrestHud;
import client.module.impl.render.CustomScoreboard;
import client.module.impl.render.Fullbright;
import client.module.impl.render.Hud;
import client.module.impl.render.MotionBlur;
import client.module.impl.render.NoHealthHunger;
import client.module.impl.render.NoScoreboard;
import client.module.impl.world.StaffDedector;

import gui.module.ClickGUI;
import gui.ui.ClickGui;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;

/**
 * Holds every module of the client.
 */
public class ModuleManager {
    private static final List<Module> modules = new ArrayList<>();
    private static final boolean[] keysDown = new boolean[Keyboard.KEYBOARD_SIZE];

    public ModuleManager() {
        try {
            modules.add(new NoHurtCam());
            modules.add(new Reach());
            modules.add(new Rotations());
            modules.add(new SpinBot());
            modules.add(new TpAura());
            modules.add(new Velocity());
            modules.add(new AACFly());
            modules.add(new ClickTP());
            modules.add(new DownClip());
            modules.add(new Fly());
            modules.add(new Glide());
            modules.add(new NoSlow());
            modules.add(new Scaffold());
            modules.add(new Speed());
            modules.add(new Strafe());
            modules.add(new InventoryManager());
            modules.add(new NameHider());
            modules.add(new OturanAura());
            modules.add(new PlayerModel());
            modules.add(new TagChanger());
            modules.add(new Animation());
            modules.add(new Breadcrumbs());
            modules.add(new CapeChanger());
            modules.add(new ChinaHat());
            modules.add(new CrestHud());
            modules.add(new CustomScoreboard());
            modules.add(new Fullbright());
            modules.add(new Hud());
            modules.add(new MotionBlur());
            modules.add(new NoHealthHunger());
            modules.add(new NoScoreboard());
            modules.add(new StaffDedector());
            modules.add(new ClickGUI());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact, case-sensitive name; the first module of that name, or null.
     */
    public static Module getModule(String name) {
        for (Module m : modules)
            if (m.getName().equals(name))
                return m;
        return null;
    }

    public static boolean isEnabled(String name) {
        Module m = getModule(name);
        return m != null && m.isToggled();
    }

    public static List<Module> enabled() {
        List<Module> list = new ArrayList<>();
        for (Module m : modules)
            if (m.isToggled())
                list.add(m);
        return list;
    }

    public static List<Module> listAllModules() {
        return modules;
    }

    /**
     * Toggles a module once when its key goes down; holding the key does not toggle it again.
     * Key 0 means no bind. While the ClickGui is open only the ClickGUI module's key acts.
     */
    public static void checkForKeyBind() {
        if (!Keyboard.isCreated())
            return;
        boolean guiOpen = ClickGui.getInstance().isReallyOpen();
        for (int key = 1; key < keysDown.length; key++) {
            boolean down = Keyboard.isKeyDown(key);
            if (down && !keysDown[key]) {
                for (Module m : new ArrayList<>(modules)) {
                    if (m.getKey() == key && (!guiOpen || m instanceof ClickGUI)) {
                        try {
                            m.toggle();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            keysDown[key] = down;
        }
    }
}
