package client.module.impl.player;

import client.module.Module;
import client.module.ModuleManager;
import client.module.setting.ModuleCategory;
import client.utils.mapper.Entity;

public class NameHider extends Module {
	public NameHider() {
		super("NameHider", "Kendi ismini veya diger oyuncularin ismini gizler.", ModuleCategory.PLAYER, 0);
	}

	@Override
	public void onEnable() {
		super.onEnable();
		shouldHideName(Entity.getName(Entity.getThePlayer()));
	}

	@Override
	public void onDisable() {
		super.onDisable();
	}

	/**
	 * True only while the module is on and name equals the local player's name exactly, case
	 * included. Null names or a missing module give false.
	 */
	public static boolean shouldHideName(String name) {
		NameHider instance = (NameHider) ModuleManager.getModule("NameHider");
		if (instance != null && instance.isToggled()) {
			String playerName = Entity.getName(Entity.getThePlayer());
			if (playerName != null && name != null && name.equals(playerName)) {
				return true;
			}
			return false;
		}
		return false;
	}
}
