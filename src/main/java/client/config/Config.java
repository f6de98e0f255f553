package client.config;

import client.module.Module;
import client.module.ModuleManager;
import client.module.setting.BooleanSetting;
import client.module.setting.ModeSetting;
import client.module.setting.NumberSetting;
import client.module.setting.Setting;

import gui.module.ClickGUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A named config, stored as &lt;name&gt;.cfg in the config folder. It holds each module's on/off
 * state, key and setting values.
 */
public class Config {
    private final String name;

    public Config(String name) {
        this.name = name;
    }

    public static File getConfigDir() {
        return new File("client", "configs");
    }

    private File getFile() {
        return new File(getConfigDir(), name + ".cfg");
    }

    public void save() {
        Properties p = new Properties();
        for (Module m : ModuleManager.listAllModules()) {
            String prefix = prefix(m);
            p.setProperty(prefix + "toggled", String.valueOf(m.isToggled()));
            p.setProperty(prefix + "key", String.valueOf(m.getKey()));
            for (Setting s : m.settings) {
                String value = null;
                if (s instanceof BooleanSetting)
                    value = String.valueOf(((BooleanSetting) s).isToggled());
                else if (s instanceof NumberSetting)
                    value = String.valueOf(((NumberSetting) s).getValue());
                else if (s instanceof ModeSetting)
                    value = ((ModeSetting) s).getValue();
                if (value != null)
                    p.setProperty(prefix + s.getName(), value);
            }
        }
        getConfigDir().mkdirs();
        try (OutputStream out = new FileOutputStream(getFile())) {
            p.store(out, "config " + name);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores what the file holds; entries that are missing or unreadable leave the module as it
     * is. The ClickGUI module's on/off state follows its screen, so it is not restored.
     */
    public void load() {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(getFile())) {
            p.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        for (Module m : ModuleManager.listAllModules()) {
            String prefix = prefix(m);
            try {
                String key = p.getProperty(prefix + "key");
                if (key != null)
                    m.setKey(Integer.parseInt(key));
                for (Setting s : m.settings) {
                    String value = p.getProperty(prefix + s.getName());
                    if (value == null)
                        continue;
                    if (s instanceof BooleanSetting)
                        ((BooleanSetting) s).setToggled(Boolean.parseBoolean(value));
                    else if (s instanceof NumberSetting)
                        ((NumberSetting) s).setValue(Float.parseFloat(value));
                    else if (s instanceof ModeSetting)
                        ((ModeSetting) s).setValue(value);
                }
                String toggled = p.getProperty(prefix + "toggled");
                if (toggled != null && !(m instanceof ClickGUI) && Boolean.parseBoolean(toggled) != m.isToggled())
                    m.toggle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two modules share the name "Hud", so entries are keyed by class name.
     */
    private static String prefix(Module m) {
        return m.getClass().getSimpleName() + ".";
    }

    public void delete() {
        getFile().delete();
    }
}
