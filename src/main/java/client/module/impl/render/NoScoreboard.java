package client.module.impl.render;

import client.module.Module;
import client.module.setting.ModuleCategory;

/**
 * While on, the game's hooks hide this part of the HUD; it holds no logic of its own.
 */
public class NoScoreboard extends Module {
    public NoScoreboard() {
        super("NoScoreboard", ModuleCategory.RENDER, 0);
    }
}
