package client.module;

import client.event.EventBus;
import client.event.impl.EventRender3D;
import client.module.setting.ModuleCategory;
import client.module.setting.Setting;

import java.util.ArrayList;
import java.util.List;

public class Module {
    public String name;
    public String description;
    public ModuleCategory cat;
    public boolean toggled;
    public List<Setting> settings = new ArrayList<>();
    private int key;

    public Module(String name, ModuleCategory cat, int key) {
        this(name, "", cat, key);
    }

    public Module(String name, String description, ModuleCategory cat, int key) {
        this.name = name;
        this.description = description;
        this.cat = cat;
        this.key = key;
    }

    /**
     * A module is registered on the event bus while it is on, so its handlers only run then.
     */
    public void toggle() throws IllegalAccessException {
        toggled = !toggled;
        if (toggled) {
            EventBus.register(this);
            onEnable();
        } else {
            EventBus.unSubscribe(this);
            onDisable();
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void onRender3DEvent(EventRender3D e) {
    }

    public boolean isToggled() {
        return toggled;
    }

    public boolean isEnabled() {
        return toggled;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ModuleCategory getCategory() {
        return cat;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }
}
