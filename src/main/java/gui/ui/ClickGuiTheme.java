package gui.ui;

import java.awt.Color;

public class ClickGuiTheme {
    // Main Window Colors
    public static Color WINDOW_BG = new Color(12, 12, 15);
    public static Color HEADER_BG = new Color(18, 18, 22);
    public static Color NAV_BG = new Color(18, 18, 22);
    public static Color NAV_SELECTED = new Color(88, 101, 242);
    public static Color NAV_HOVER = new Color(32, 32, 40);
    public static Color BORDER = new Color(40, 40, 50);

    // Text Colors
    public static Color CATEGORY_TITLE = new Color(88, 101, 242);
    public static Color TEXT_WHITE = new Color(255, 255, 255);
    public static Color TEXT_GRAY = new Color(140, 140, 150);

    // Module Colors
    public static Color MODULE_ENABLED = new Color(45, 50, 80);
    public static Color MODULE_DISABLED = new Color(24, 24, 30);
    public static Color MODULE_HOVER = new Color(32, 32, 40);
    public static Color MODULE_BORDER = new Color(88, 101, 242);

    // Setting Colors
    public static Color SETTING_BG = new Color(20, 20, 26);
    public static Color SETTING_HOVER = new Color(30, 30, 38);
    public static Color CHECKBOX_ENABLED = new Color(88, 101, 242);
    public static Color CHECKBOX_DISABLED = new Color(50, 50, 60);
    public static Color SLIDER_FILL = new Color(88, 101, 242);
    public static Color SLIDER_BG = new Color(40, 40, 50);

    // Accent Color
    public static Color ACCENT = new Color(88, 101, 242);
    public static Color ACCENT_LIGHT = new Color(114, 137, 218);
    public static Color ACCENT_DARK = new Color(71, 82, 196);

    // Rainbow animation variables
    private static float rainbowHue = 0.0f;
    private static long lastUpdate = 0;

    /**
     * Apply theme colors based on theme name
     */
    public static void applyTheme(String themeName) {
        // A null themeName throws here. Unrecognised names fall through to the default theme.
        switch (themeName.toLowerCase()) {
            case "dark":
                setDarkTheme();
                break;
            case "blue":
                setBlueTheme();
                break;
            case "purple":
                setPurpleTheme();
                break;
            case "green":
                setGreenTheme();
                break;
            case "rainbow":
                setRainbowTheme();
                break;
            case "default":
            default:
                resetToDefault();
                break;
        }
    }

    /**
     * Dark theme
     */
    private static void setDarkTheme() {
        // Theme setters replace only the accent-related fields and do not reset first.
        // MODULE_ENABLED and every other color keep whatever the previous theme left.
        ACCENT = new Color(88, 101, 242);
        NAV_SELECTED = ACCENT;
        CATEGORY_TITLE = ACCENT;
        MODULE_BORDER = ACCENT;
        CHECKBOX_ENABLED = ACCENT;
        SLIDER_FILL = ACCENT;
    }

    /**
     * Blue theme
     */
    private static void setBlueTheme() {
        ACCENT = new Color(59, 130, 246);
        NAV_SELECTED = ACCENT;
        CATEGORY_TITLE = ACCENT;
        MODULE_BORDER = ACCENT;
        CHECKBOX_ENABLED = ACCENT;
        SLIDER_FILL = ACCENT;
        MODULE_ENABLED = new Color(30, 50, 80);
    }

    /**
     * Purple theme
     */
    private static void setPurpleTheme() {
        ACCENT = new Color(147, 51, 234);
        NAV_SELECTED = ACCENT;
        CATEGORY_TITLE = ACCENT;
        MODULE_BORDER = ACCENT;
        CHECKBOX_ENABLED = ACCENT;
        SLIDER_FILL = ACCENT;
        MODULE_ENABLED = new Color(50, 30, 70);
    }

    /**
     * Green theme
     */
    private static void setGreenTheme() {
        ACCENT = new Color(34, 197, 94);
        NAV_SELECTED = ACCENT;
        CATEGORY_TITLE = ACCENT;
        MODULE_BORDER = ACCENT;
        CHECKBOX_ENABLED = ACCENT;
        SLIDER_FILL = ACCENT;
        MODULE_ENABLED = new Color(30, 50, 40);
    }

    /**
     * Rainbow theme - animated colors
     */
    private static void setRainbowTheme() {
        // This sets the colors once. They only keep cycling if updateRainbow is called every
        // frame.
        updateRainbowColors();
    }

    /**
     * Update rainbow colors
     */
    private static void updateRainbowColors() {
        long now = System.currentTimeMillis();
        // The hue advances at most one 0.002 step per call spaced over 16 ms apart. That makes a
        // full cycle take at least 500 steps, about 8.5 s at one step every 17 ms.
        if (now - lastUpdate > 16) { // ~60fps
            rainbowHue += 0.002f;
            // Wraps to 0 once past 1, keeping the hue in 0..1.
            if (rainbowHue > 1.0f) {
                rainbowHue = 0.0f;
            }
            lastUpdate = now;
        }

        // Saturation 0.7 and brightness 1.0 match getRainbowColor, so per-module colors blend with
        // the theme.
        Color rainbow = Color.getHSBColor(rainbowHue, 0.7f, 1.0f);
        ACCENT = rainbow;
        NAV_SELECTED = rainbow;
        CATEGORY_TITLE = rainbow;
        MODULE_BORDER = rainbow;
        CHECKBOX_ENABLED = rainbow;
        SLIDER_FILL = rainbow;
    }

    /**
     * Call this every frame to update rainbow theme
     */
    public static void updateRainbow(String currentTheme) {
        if ("rainbow".equalsIgnoreCase(currentTheme)) {
            updateRainbowColors();
        }
    }

    /**
     * Get rainbow color for a specific offset (for per-module rainbow)
     */
    public static Color getRainbowColor(float offset) {
        // The result wraps into 0..1. For example, hue 0.9 with offset 0.3 gives 0.2.
        float hue = (rainbowHue + offset) % 1.0f;
        return Color.getHSBColor(hue, 0.7f, 1.0f);
    }

    /**
     * Reset to default theme
     */
    public static void resetToDefault() {
        // ACCENT_LIGHT, ACCENT_DARK and rainbowHue are left untouched, so switching back to
        // rainbow resumes from the last hue.
        WINDOW_BG = new Color(12, 12, 15);
        HEADER_BG = new Color(18, 18, 22);
        NAV_BG = new Color(18, 18, 22);
        NAV_SELECTED = new Color(88, 101, 242);
        NAV_HOVER = new Color(32, 32, 40);
        BORDER = new Color(40, 40, 50);

        CATEGORY_TITLE = new Color(88, 101, 242);
        TEXT_WHITE = new Color(255, 255, 255);
        TEXT_GRAY = new Color(140, 140, 150);

        MODULE_ENABLED = new Color(45, 50, 80);
        MODULE_DISABLED = new Color(24, 24, 30);
        MODULE_HOVER = new Color(32, 32, 40);
        MODULE_BORDER = new Color(88, 101, 242);

        SETTING_BG = new Color(20, 20, 26);
        SETTING_HOVER = new Color(30, 30, 38);
        CHECKBOX_ENABLED = new Color(88, 101, 242);
        CHECKBOX_DISABLED = new Color(50, 50, 60);
        SLIDER_FILL = new Color(88, 101, 242);
        SLIDER_BG = new Color(40, 40, 50);

        ACCENT = new Color(88, 101, 242);
    }
}
