package client.module.setting;

/**
 * The ClickGui shows one tab per category, in this order.
 */
public enum ModuleCategory {
    COMBAT, MOVEMENT, PLAYER, RENDER, WORLD, THEMES, CONFIG
}
