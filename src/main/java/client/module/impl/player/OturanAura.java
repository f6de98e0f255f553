package client.module.impl.player;

import client.module.Module;
import client.module.setting.ModuleCategory;

/**
 * While on, SeatRenderer draws the local player sitting; it holds no logic of its own.
 */
public class OturanAura extends Module {
    public OturanAura() {
        super("OturanAura", ModuleCategory.PLAYER, 0);
    }
}
