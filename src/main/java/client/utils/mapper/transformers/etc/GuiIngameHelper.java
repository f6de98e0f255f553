package client.utils.mapper.transformers.etc;

import client.module.Module;
import client.module.ModuleManager;

public class GuiIngameHelper {

    public static boolean shouldHideHealthHunger() {
        try {
            Module module = ModuleManager.getModule("NoHealthHunger");

            return module != null && module.isToggled();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean shouldHideScoreboard() {
        try {
            Module module = ModuleManager.getModule("NoScoreboard");
            return module != null && module.isToggled();
        } catch (Exception e) {
            return false;
        }
    }

}
