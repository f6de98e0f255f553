package gui.module;

import client.module.Module;
import client.module.setting.ModeSetting;
import client.module.setting.ModuleCategory;

import gui.ui.ClickGui;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class ClickGUI extends Module
{
    private static ClickGUI instance;

    public ModeSetting theme = new ModeSetting("Theme", "Default", "Default", "Dark");

    public ClickGUI()
    {
        super("ClickGUI", ModuleCategory.RENDER, Keyboard.KEY_RSHIFT);
        this.settings.add(theme);
        // getInstance returns the most recently constructed instance, and null before any
        // construction.
        instance = this;
    }

    public static ClickGUI getInstance()
    {
        return instance;
    }

    @Override
    public void toggle()
    {
        // The choice follows the screen's real open state, not the toggled flag, so the two resync
        // if the screen was closed elsewhere.
        if (ClickGui.getInstance().isReallyOpen())
        {
            onDisable();
        }
        else
        {
            onEnable();
        }
    }

    @Override
    public void onEnable()
    {
        // Opening comes before releasing the mouse and setting toggled; onDisable mirrors this
        // order.
        ClickGui.getInstance().open();
        // Release mouse cursor when ClickGUI opens
        Mouse.setGrabbed(false);
        toggled = true;
    }

    @Override
    public void onDisable()
    {
        ClickGui.getInstance().close();
        // Re-grab mouse cursor when ClickGUI closes
        Mouse.setGrabbed(true);
        toggled = false;
    }

    // Render the ClickGUI
    public static void renderClickGui(int mouseX, int mouseY, float partialTicks)
    {
        // Draws without checking isReallyOpen, so the caller decides when to render.
        ClickGui.getInstance().drawScreen(mouseX, mouseY, partialTicks);
    }

    // Handle mouse clicks
    public static void handleMouseClick(int mouseX, int mouseY, int mouseButton)
    {
        // Input is forwarded only while the screen is open, so clicks during gameplay never reach
        // the GUI.
        if (ClickGui.getInstance().isReallyOpen())
        {
            ClickGui.getInstance().mouseClicked(mouseX, mouseY, mouseButton);
        }
    }

    // Handle mouse releases
    public static void handleMouseRelease(int mouseX, int mouseY, int state)
    {
        if (ClickGui.getInstance().isReallyOpen())
        {
            ClickGui.getInstance().mouseReleased(mouseX, mouseY, state);
        }
    }

    // Handle keyboard input
    public static void handleKeyTyped(char typedChar, int keyCode)
    {
        if (ClickGui.getInstance().isReallyOpen())
        {
            ClickGui.getInstance().keyTyped(typedChar, keyCode);
        }
    }
}
