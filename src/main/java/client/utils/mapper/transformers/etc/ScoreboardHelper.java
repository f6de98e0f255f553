package client.utils.mapper.transformers.etc;

import client.module.ModuleManager;

public class ScoreboardHelper {
    
    public static boolean shouldHideScoreboard() {
        return ModuleManager.isEnabled("NoScoreboard");
    }
}
