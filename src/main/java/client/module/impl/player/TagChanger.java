/*
 * Inserts a chosen rank label in front of the local player's name inside a piece of text while the
 * module is on. makeTag maps the selected mode to a label built with § colour codes. applyTag is
 * static, so callers need no instance: it looks the module up by name, reads the player's name and
 * does the replacement.
 */
package client.module.impl.player;

import client.module.Module;
import client.module.ModuleManager;
import client.module.setting.ModeSetting;
import client.module.setting.ModuleCategory;
import client.utils.mapper.Entity;

public class TagChanger extends Module {
    public final ModeSetting tagSetting = new ModeSetting("Tag", "Kurucu",
            "Kurucu", "Moderatör", "Admin", "VIP", "VIP+", "YouTuber", "Developer", "Helper", "Owner", "None");

    public TagChanger() {
        super("TagChanger", "Isminin yanindaki etiketi ozellestirir.", ModuleCategory.PLAYER, 0);
        this.settings.add(tagSetting);
    }

    /**
     * Returns an empty string for None or for any unlisted mode, and applyTag treats empty as no
     * change.
     */
    public String makeTag() {
        String tag = tagSetting.getMode();

        switch (tag) {
            case "Kurucu": return "§4Kurucu §7exampleuser";
            case "Moderatör": return "§5Moderatör§7";
            case "Admin": return "§4Admin§7";
            case "VIP": return "§eVIP§7";
            case "VIP+": return "§eVIP§6+§7";
            case "YouTuber": return "§fYou§cTuber§7";
            case "Developer": return "§bDeveloper§7";
            case "Helper": return "§aHelper§7";
            case "Owner": return "§6Owner§7";
            case "None": return "";
            default: return "";
        }
    }

    public static String applyTag(String text) {
        if (text == null || text.isEmpty()) return text;

        TagChanger mod = (TagChanger) ModuleManager.getModule("TagChanger");
        if (mod == null || !mod.isToggled()) return text;

        String name = Entity.getName(Entity.getThePlayer());
        if (name == null) return text;

        String tag = mod.makeTag();
        if (tag.isEmpty()) return text;

        // Skips text that already carries the tag, so applying it twice does not stack labels.
        if (text.contains(tag)) return text;

        if (text.contains(name)) {
            // Every occurrence is replaced. With VIP and the name Abc, "Abc joined" becomes
            // "§eVIP§7 §fAbc joined".
            return text.replace(name, tag + " §f" + name);
        }
        return text;
    }
}
