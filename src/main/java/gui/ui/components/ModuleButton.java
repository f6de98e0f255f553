package gui.ui.components;

import client.module.Module;
import client.module.setting.BooleanSetting;
import client.module.setting.ModeSetting;
import client.module.setting.NumberSetting;
import client.module.setting.Setting;
import client.utils.mapper.transformers.etc.impl.helpers.FontRenderer;
import client.utils.render.RenderUtil;

import gui.ui.ClickGui;
import gui.ui.ClickGuiTheme;
import gui.ui.ModuleIcons;

import org.lwjgl.input.Keyboard;

/**
 * One module in the ClickGui list: a header, and when expanded one row per setting plus a Bind
 * row. The header spans y to y + 30 and row i spans y + 30 + 20 * i to y + 50 + 20 * i, each
 * across the full width. Tops are inclusive and bottoms exclusive, so a click on the border of
 * two stacked buttons reaches only the lower one.
 */
public class ModuleButton {
    private static final int HEADER_HEIGHT = 30, ROW_HEIGHT = 20;

    private final Module module;
    private int x, y;
    private final int width;
    private boolean expanded = false;
    private boolean listening = false;
    private NumberSetting draggingSetting;

    public ModuleButton(Module module, int x, int y, int width) {
        this.module = module;
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The settings rows plus the Bind row count only while expanded.
     */
    public int getHeight() {
        return HEADER_HEIGHT + (expanded ? (module.settings.size() + 1) * ROW_HEIGHT : 0);
    }

    /**
     * The slider takes the right half of a row and stops 10 px before the edge. With width 325 it
     * runs from x + 162 to x + 315.
     */
    private int sliderX() {
        return x + width / 2;
    }

    private int sliderWidth() {
        return width - width / 2 - 10;
    }

    public void render(int mouseX, int mouseY) {
        // While dragging, the value follows the mouse and is clamped by setValue.
        if (draggingSetting != null)
            setSliderValue(draggingSetting, mouseX);

        int accent = ClickGui.clientColor;
        int bg = module.isToggled() ? ClickGuiTheme.MODULE_ENABLED.getRGB()
                : isHovered(mouseX, mouseY, y, HEADER_HEIGHT) ? ClickGuiTheme.MODULE_HOVER.getRGB()
                : ClickGuiTheme.MODULE_DISABLED.getRGB();
        RenderUtil.drawRect((double) x, y, width, HEADER_HEIGHT - 2, bg);
        if (module.isToggled())
            RenderUtil.drawRect((double) x, y, 2, HEADER_HEIGHT - 2, accent);

        // A switch on the right: the knob sits right and takes the accent while the module is on.
        RenderUtil.drawRect((double) x + width - 28, y + 9, 18, 10,
                module.isToggled() ? accent : ClickGuiTheme.CHECKBOX_DISABLED.getRGB());
        RenderUtil.drawRect((double) x + width - (module.isToggled() ? 19 : 27), y + 10, 8, 8, 0xFFFFFFFF);

        FontRenderer.drawText(ModuleIcons.getIcon(module.getName()), x + 8, y + 9,
                module.isToggled() ? accent : ClickGuiTheme.TEXT_GRAY.getRGB());
        FontRenderer.drawText(module.getName(), x + 20, y + 4, ClickGuiTheme.TEXT_WHITE.getRGB());
        FontRenderer.drawText(trim(module.getDescription(), width - 70), x + 20, y + 15,
                ClickGuiTheme.TEXT_GRAY.getRGB());
        FontRenderer.drawText(expanded ? "-" : "+", x + width - 40, y + 9, ClickGuiTheme.TEXT_GRAY.getRGB());

        if (!expanded)
            return;
        int rowY = y + HEADER_HEIGHT;
        for (Setting s : module.settings) {
            drawRow(s, rowY, mouseX, mouseY, accent);
            rowY += ROW_HEIGHT;
        }
        drawRowBackground(rowY, mouseX, mouseY);
        FontRenderer.drawText("Bind", x + 12, rowY + 6, ClickGuiTheme.TEXT_WHITE.getRGB());
        String key = listening ? "..." : module.getKey() == 0 ? "NONE" : Keyboard.getKeyName(module.getKey());
        FontRenderer.drawText(key, x + width - 10 - FontRenderer.getStringWidth(key), rowY + 6, accent);
    }

    private void drawRow(Setting s, int rowY, int mouseX, int mouseY, int accent) {
        drawRowBackground(rowY, mouseX, mouseY);
        int white = ClickGuiTheme.TEXT_WHITE.getRGB();
        if (s instanceof BooleanSetting) {
            FontRenderer.drawText(s.getName(), x + 12, rowY + 6, white);
            RenderUtil.drawRect((double) x + width - 20, rowY + 5, 10, 10, ((BooleanSetting) s).isToggled() ? accent
                    : ClickGuiTheme.CHECKBOX_DISABLED.getRGB());
        } else if (s instanceof NumberSetting) {
            NumberSetting n = (NumberSetting) s;
            FontRenderer.drawText(s.getName() + ": " + format(n.getValue()), x + 12, rowY + 6, white);
            float fill = n.getMax() == n.getMin() ? 0 : (n.getValue() - n.getMin()) / (n.getMax() - n.getMin());
            RenderUtil.drawRect((double) sliderX(), rowY + 8, sliderWidth(), 4, ClickGuiTheme.SLIDER_BG.getRGB());
            RenderUtil.drawRect((double) sliderX(), rowY + 8, sliderWidth() * fill, 4, accent);
            RenderUtil.drawRect(sliderX() + sliderWidth() * fill - 2, rowY + 6, 4, 8, 0xFFFFFFFF);
        } else if (s instanceof ModeSetting) {
            String mode = ((ModeSetting) s).getValue();
            FontRenderer.drawText(s.getName(), x + 12, rowY + 6, white);
            FontRenderer.drawText(mode, x + width - 10 - FontRenderer.getStringWidth(mode), rowY + 6, accent);
        } else {
            FontRenderer.drawText(s.getName(), x + 12, rowY + 6, white);
        }
    }

    private void drawRowBackground(int rowY, int mouseX, int mouseY) {
        RenderUtil.drawRect((double) x + 4, rowY, width - 4, ROW_HEIGHT,
                isHovered(mouseX, mouseY, rowY, ROW_HEIGHT) ? ClickGuiTheme.SETTING_HOVER.getRGB()
                        : ClickGuiTheme.SETTING_BG.getRGB());
    }

    /**
     * Header: left click toggles the module, right click opens or closes the settings. Rows take
     * left clicks only.
     */
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (isHovered(mouseX, mouseY, y, HEADER_HEIGHT)) {
            if (mouseButton == 0) {
                try {
                    module.toggle();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (mouseButton == 1) {
                expanded = !expanded;
            }
            return;
        }
        if (!expanded || mouseButton != 0)
            return;
        int rowY = y + HEADER_HEIGHT;
        for (Setting s : module.settings) {
            if (isHovered(mouseX, mouseY, rowY, ROW_HEIGHT)) {
                if (s instanceof BooleanSetting) {
                    ((BooleanSetting) s).toggle();
                } else if (s instanceof ModeSetting) {
                    ((ModeSetting) s).cycle();
                } else if (s instanceof NumberSetting && mouseX >= sliderX() && mouseX <= sliderX() + sliderWidth()) {
                    draggingSetting = (NumberSetting) s;
                    setSliderValue(draggingSetting, mouseX);
                }
                return;
            }
            rowY += ROW_HEIGHT;
        }
        if (isHovered(mouseX, mouseY, rowY, ROW_HEIGHT))
            listening = true;
    }

    public void mouseReleased(int mouseX, int mouseY, int mouseButton) {
        draggingSetting = null;
    }

    /**
     * While the Bind row listens, the next key becomes the module's key; Escape and Delete clear
     * it to 0.
     */
    public void keyTyped(char typedChar, int keyCode) {
        if (!listening)
            return;
        module.setKey(keyCode == Keyboard.KEY_ESCAPE || keyCode == Keyboard.KEY_DELETE ? 0 : keyCode);
        listening = false;
    }

    private void setSliderValue(NumberSetting s, int mouseX) {
        float percent = (mouseX - sliderX()) / (float) sliderWidth();
        s.setValue(s.getMin() + percent * (s.getMax() - s.getMin()));
    }

    private boolean isHovered(int mouseX, int mouseY, int top, int height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= top && mouseY < top + height;
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format("%.2f", value);
    }

    /**
     * Cuts the text with "..." so it fits in maxWidth.
     */
    private static String trim(String text, int maxWidth) {
        if (text == null || FontRenderer.getStringWidth(text) <= maxWidth)
            return text == null ? "" : text;
        while (!text.isEmpty() && FontRenderer.getStringWidth(text + "...") > maxWidth)
            text = text.substring(0, text.length() - 1);
        return text + "...";
    }
}
