package gui.ui;

import java.util.HashMap;
import java.util.Map;

public class ModuleIcons {
    private static final Map<String, String> ICONS = new HashMap<>();

    public static String getIcon(String moduleName) {
        // Lookup is exact and case-sensitive; any name without an entry gets the bullet character.
        return ICONS.getOrDefault(moduleName, "\u2022");
    }
}
