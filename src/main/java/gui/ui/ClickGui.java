/*
 * Renders a draggable settings panel that zooms open and closed, with a category sidebar, a module
 * search field, a scrolling content area and a scrollbar. It turns mouse and key events into
 * category changes, module searches, config file actions and color choices. The host calls open or
 * close, calls drawScreen every frame, and forwards mouseClicked, mouseReleased and keyTyped;
 * drawScreen also polls the wheel and held backspace through handleInput. Content height, row
 * offsets and button rectangles are recomputed separately in the draw and click paths, so the two
 * must be changed together. The selected category and the search text decide which ModuleButton
 * list loadModules builds, and that list feeds drawing, hit testing and key forwarding.
 */
package gui.ui;

import client.config.Config;
import client.module.Module;
import client.module.ModuleManager;
import client.module.setting.ModuleCategory;
import client.utils.mapper.transformers.etc.impl.helpers.FontRenderer;
import client.utils.render.glutils.ScaledResolution;

import gui.module.ClickGUI;
import gui.ui.components.ModuleButton;

import java.awt.Font;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class ClickGui {

    /**
     * Top-left corner of the panel in scaled screen coordinates; header dragging in drawScreen
     * rewrites it.
     */
    public static float x = 100, y = 100;
    /**
     * Panel size; width also fixes each ModuleButton's width when loadModules runs, so a new width
     * reaches the buttons only on the next reload.
     */
    private float width = 480, height = 330;
    private final float categoryWidth = 110;
    private final float categoryHeight = 30;
    /**
     * Zoom factor between 0 and 1, eased toward 1 while open and toward 0 after close.
     */
    private float animProgress = 0;
    /**
     * Vertical offset of the selection highlight relative to y, eased toward the selected row; it
     * starts at 0, so the first frames slide down from the panel top.
     */
    private float renderSelectY;
    private String searchText = "";
    private boolean dragging = false;
    private boolean isOpen = false;
    private boolean isSearchFocused = false;
    /**
     * Offset from the panel corner to the grab point, so a drag keeps the same spot under the
     * cursor.
     */
    private float dragX, dragY;
    /**
     * Content offset in pixels, kept between -maxScroll and 0; more negative moves content up.
     */
    private float scrollY = 0;
    private ModuleCategory selectedCat = ModuleCategory.COMBAT;
    private final List<ModuleButton> moduleButtons = new ArrayList<>();
    private static ClickGui instance;
    /**
     * Time of the last backspace deletion in the config field, used to space deletions 100 ms
     * apart.
     */
    private long lastBackspaceTime = 0;
    private boolean scrollDragging = false;
    /**
     * Distance from the thumb top to the grab point when a scrollbar drag starts.
     */
    private float scrollDragY;
    /**
     * ARGB accent color for the header, highlight, thumb and focused text; theme clicks overwrite
     * it.
     */
    public static int clientColor = 0xFF4486F0;

    private UnicodeFontRenderer customFont;

    /**
     * Names of .cfg files in the config directory with the extension removed, rebuilt by
     * refreshConfigs.
     */
    private List<String> configList = new ArrayList<>();
    private String configInput = "";
    private boolean isConfigInputFocused = false;
    /**
     * Name of the config being renamed; empty means the config field creates new configs instead.
     */
    private String renameOldName = "";

    /**
     * Config names and the button list for the default category are built before any drawing.
     */
    public ClickGui() {
        refreshConfigs();
        loadModules();
        FontRenderer.initCustomFont();

        // The font is looked up under two resource paths; if neither exists or loading throws,
        // customFont stays null and only a stack trace is printed.
        try {
            InputStream is = getClass().getResourceAsStream("/assets/n.ttf");
            if (is == null)
                is = getClass().getResourceAsStream("/n.ttf");
            if (is != null) {
                try (InputStream in = is) {
                    Font awtFont = Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(18f);
                    customFont = new UnicodeFontRenderer(awtFont);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily on first call; later calls return the same object.
     */
    public static ClickGui getInstance() {
        if (instance == null)
            instance = new ClickGui();
        return instance;
    }

    /**
     * Rebuilds configList from the directory listing; a missing directory or a null listing leaves
     * it empty, and subdirectories are skipped.
     */
    private void refreshConfigs() {
        configList.clear();
        File dir = Config.getConfigDir();
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && f.getName().endsWith(".cfg"))
                        configList.add(f.getName().replace(".cfg", ""));
                }
            }
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isReallyOpen() {
        return isOpen;
    }

    public int getGuiWidth() {
        return (int) width;
    }

    public void setGuiWidth(int w) {
        this.width = w;
    }

    public int getGuiHeight() {
        return (int) height;
    }

    public void setGuiHeight(int h) {
        this.height = h;
    }

    /**
     * Each frame runs input, then animation, then drawing inside a pushed matrix and attribute
     * stack that are popped at the end, so the caller's GL state comes back. After close it keeps
     * drawing until animProgress decays below 0.01.
     */
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        if (!isOpen && animProgress < 0.01f)
            return;

        // Runs before the scroll clamp below, so a wheel step and the range check apply in the
        // same frame.
        handleInput(mouseX, mouseY);
        ClickGuiTheme.applyTheme(ClickGUI.getInstance().theme.getMode());

        // Moves the panel before anything is drawn, so the whole frame uses the new position.
        if (dragging) {
            x = mouseX - dragX;
            y = mouseY - dragY;
        }

        // Each frame closes 20 percent of the remaining gap: opening from 0 gives 0.2, 0.36,
        // 0.488; closing from 1 passes 0.8, 0.64 and falls under 0.01 after about 21 frames.
        animProgress = lerp(animProgress, isOpen ? 1.0f : 0.0f, 0.2f);

        GL11.glPushMatrix();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);

        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        // Scaling about the panel center makes it grow out of its middle: at animProgress 0.5 a
        // 480-wide panel is drawn 240 wide around the same center.
        float pX = x + width / 2, pY = y + height / 2;
        GL11.glTranslatef(pX, pY, 0);
        GL11.glScalef(animProgress, animProgress, 1F);
        GL11.glTranslatef(-pX, -pY, 0);

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // A rectangle 4 pixels larger on each side, drawn first, forms a dark border behind the
        // panel.
        drawSmoothRoundedRect(x - 4, y - 4, width + 8, height + 8, 20, 0x60000000);
        drawSmoothRoundedRect(x, y, width, height, 18, 0xBB101010);
        drawSmoothRoundedRect(x, y, categoryWidth, height, 18, 0x60000000);

        // categorii.
        drawGradientRect(x, y, categoryWidth, height / 2, 0x15FFFFFF, 0x00FFFFFF);

        // search.
        float sX = x + categoryWidth + 20, sY = y + 15;
        drawSmoothRoundedRect(sX, sY, width - categoryWidth - 40, 24, 8,
                isSearchFocused ? 0x901E1F23 : 0x700F1012);
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        // header
        FontRenderer.drawText("MATOX CLIENT", x + 22, y + 18, clientColor);

        // Shows a placeholder when the field is empty and unfocused, otherwise the text plus an
        // underscore cursor while focused.
        String ds = (searchText.isEmpty() && !isSearchFocused) ? "Search modules..."
                : searchText + (isSearchFocused ? "_" : "");
        FontRenderer.drawText(ds, sX + 10, y + 23, isSearchFocused ? clientColor : 0xFF888888);

        renderCategories();

        // Theme and config pages are not built from buttons, so they use a fixed or computed
        // height; other pages sum button heights. mouseClicked and handleInput repeat this logic.
        float contentHeight = 0;
        if (selectedCat == ModuleCategory.THEMES && searchText.isEmpty()) {
            contentHeight = 550;
        } else if (selectedCat == ModuleCategory.CONFIG && searchText.isEmpty()) {
            contentHeight = 80 + (configList.size() * 40);
        } else {
            for (ModuleButton b : moduleButtons)
                contentHeight += b.getHeight();
        }

        // The list area is the panel height less 70 pixels. Example: height 330 gives 260, and
        // five configs give 80 + 200 = 280, so maxScroll is 20.
        float viewHeight = height - 70;
        float maxScroll = Math.max(0, contentHeight - viewHeight);
        // A changed list (search, deleted config) brings the scroll back into range.
        scrollY = Math.max(-maxScroll, Math.min(0, scrollY));

        // Maps the thumb top to a scroll fraction: with viewHeight 260 and a 130-pixel thumb, a
        // thumb top 65 pixels below barY gives 65 / 130 = 0.5 and scrollY = -0.5 * maxScroll.
        if (scrollDragging) {
            float barY = y + 55;
            float thumbHeight = Math.max(20, (viewHeight / contentHeight) * viewHeight);
            float scrollPercent = (mouseY - barY - scrollDragY) / (viewHeight - thumbHeight);
            scrollY = -(scrollPercent * maxScroll);
            scrollY = Math.max(-maxScroll, Math.min(0, scrollY));
        }

        // Clips drawing to the content area so scrolled rows stay off the header and sidebar;
        // glScissor works in window pixels and is not scaled by the zoom matrix.
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        prepareScissorBox(x + categoryWidth, y + 50, x + width, y + height - 10);

        if (selectedCat == ModuleCategory.THEMES && searchText.isEmpty()) {
            renderThemeSettings(mouseX, mouseY);
        } else if (selectedCat == ModuleCategory.CONFIG && searchText.isEmpty()) {
            renderConfigSettings(mouseX, mouseY);
        } else {
            // Buttons are stacked from 55 pixels below the panel top, shifted by scrollY;
            // positions are set every frame so they follow dragging and scrolling.
            float currentY = y + 55 + scrollY;
            for (ModuleButton button : moduleButtons) {
                button.setPosition((int) (x + categoryWidth + 20), (int) currentY);
                button.render(mouseX, mouseY);
                currentY += button.getHeight();
            }
        }
        GL11.glDisable(GL11.GL_SCISSOR_TEST);

        // The bar is drawn after clipping ends and only when there is something to scroll.
        if (maxScroll > 0) {
            float barX = x + width - 8;
            float barY = y + 55;
            float barHeight = viewHeight;
            // The thumb shrinks with the visible fraction of content but never below 20 pixels;
            // its top runs from barY at scrollY 0 to barY + barHeight - thumbHeight at -maxScroll.
            float thumbHeight = Math.max(20, (viewHeight / contentHeight) * barHeight);
            float thumbY = barY + ((-scrollY / maxScroll) * (barHeight - thumbHeight));

            GL11.glDisable(GL11.GL_TEXTURE_2D);
            drawSmoothRoundedRect(barX, barY, 4, barHeight, 2, 0x15FFFFFF);
            drawSmoothRoundedRect(barX, thumbY, 4, thumbHeight, 2, clientColor);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }

        GL11.glPopAttrib();
        GL11.glPopMatrix();
    }

    /**
     * Draws the name field and CREATE button, then one row per config; mouseClicked repeats these
     * positions for hit testing. With the default width, availableWidth is 480 - 110 - 50 = 320.
     */
    private void renderConfigSettings(int mouseX, int mouseY) {
        float startX = x + categoryWidth + 25, startY = y + 60 + scrollY;
        float availableWidth = width - categoryWidth - 50;
        GL11.glDisable(GL11.GL_TEXTURE_2D);

        drawSmoothRoundedRect(startX, startY, availableWidth - 70, 22, 5,
                isConfigInputFocused ? 0x901E1F23 : 0x700F1012);
        drawSmoothRoundedRect(startX + availableWidth - 65, startY, 65, 22, 5, clientColor);
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        String inputDisp = configInput.isEmpty() ? (isConfigInputFocused ? "" : "Config name...") : configInput;
        FontRenderer.drawText(inputDisp, startX + 8, startY + 7, isConfigInputFocused ? 0xFFFFFFFF : 0xFF888888);
        FontRenderer.drawText("CREATE", startX + availableWidth - 55, startY + 7, 0xFFFFFFFF);

        // The list begins 35 pixels below the field; rows are 40 apart, 35 tall with a 5-pixel
        // gap.
        startY += 35;
        for (String cfgName : configList) {
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            drawSmoothRoundedRect(startX, startY, availableWidth, 35, 8, 0x801B1C1F);

            // Three 45-pixel buttons aligned right with 5-pixel gaps: for availableWidth 320 they
            // start at offsets 170, 220 and 270 and the last ends at 315.
            float btnW = 45, lX = startX + availableWidth - btnW * 3 - 15, rX = startX + availableWidth - btnW * 2
                    - 10, dX = startX + availableWidth - btnW - 5;
            drawSmoothRoundedRect(lX, startY + 8, btnW, 18, 4, 0xAA33AA33);
            drawSmoothRoundedRect(rX, startY + 8, btnW, 18, 4, 0xAA4486F0);
            drawSmoothRoundedRect(dX, startY + 8, btnW, 18, 4, 0xAAAA3333);
            GL11.glEnable(GL11.GL_TEXTURE_2D);

            FontRenderer.drawText(cfgName, startX + 12, startY + 12, 0xFFFFFFFF);
            FontRenderer.drawText("Load", lX + 10, startY + 12, 0xFFFFFFFF);
            FontRenderer.drawText("Ren", rX + 12, startY + 12, 0xFFFFFFFF);
            FontRenderer.drawText("Del", dX + 12, startY + 12, 0xFFFFFFFF);
            startY += 40;
        }
    }

    /**
     * Draws 15 swatches, five per row, then 13 gradient cards, three per row; mouseClicked holds
     * matching copies of both arrays and offsets.
     */
    private void renderThemeSettings(int mouseX, int mouseY) {
        float startX = x + categoryWidth + 25, startY = y + 60 + scrollY;
        float availableWidth = width - categoryWidth - 50;
        int[] fastColors = { 0xFF8E2121, 0xFF8E5121, 0xFF8E8E21, 0xFF418E21, 0xFF218E21, 0xFF218E8E, 0xFF21518E,
                0xFF41218E, 0xFF8E218E, 0xFF444444, 0xFFFFFFFF, 0xFFFF5555, 0xFF55FF55, 0xFF5555FF, 0xFFFFFF55 };
        // Four 10-pixel gaps come out of the width before dividing by five: with availableWidth
        // 320 each swatch is 56 wide, and rows are 26 apart.
        float boxW = (availableWidth - 40) / 5, boxH = 16;
        for (int i = 0; i < fastColors.length; i++) {
            float bx = startX + (i % 5) * (boxW + 10), by = startY + (i / 5) * (boxH + 10);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            drawSmoothRoundedRect(bx, by, boxW, boxH, boxH / 2f, fastColors[i]);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
        // Cards start 85 pixels below the top of the swatch grid, clear of its three rows.
        startY += 85;
        String[] themeNames = { "Diamond", "Emerald", "Gold", "Ruby", "Amethyst", "Coal", "Coral", "Hyper",
                "Magic", "Steel Fade", "Water", "Lava", "Legacy" };
        int[][] themeGradients = { { 0xFF33D9FF, 0xFF1B8AB2 }, { 0xFF2ECC71, 0xFF1D8348 }, { 0xFFF1C40F, 0xFFB7950B },
                { 0xFFE74C3C, 0xFF922B21 }, { 0xFF9B59B6, 0xFF6C3483 }, { 0xFF34495E, 0xFF17202A },
                { 0xFFF2A183, 0xFF58919F }, { 0xFFE570AC, 0xFF7090E5 }, { 0xFF6A11CB, 0xFF2575FC },
                { 0xFF4881E1, 0xFF2B3244 }, { 0xFF00D2FF, 0xFF3A7BD5 }, { 0xFFE67E22, 0xFFA04000 },
                { 0xFF87D9FB, 0xFF242424 } };
        // With availableWidth 320 each card is 100 wide; rows are 100 apart, 85 tall plus 15.
        float cardW = (availableWidth - 20) / 3, cardH = 85;
        for (int i = 0; i < themeNames.length; i++) {
            float col = i % 3, row = i / 3;
            float cx = startX + col * (cardW + 10), cy = startY + row * (cardH + 15);
            boolean hovered = mouseX >= cx && mouseX <= cx + cardW && mouseY >= cy
                    && mouseY <= cy + cardH;
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            drawSmoothRoundedRect(cx, cy, cardW, cardH, 10, 0x801B1C1F);
            // The gradient fills the card except its bottom 26 pixels, which hold the centered
            // name.
            drawGradientRect(cx + 1, cy + 1, cardW - 2, cardH - 26, themeGradients[i][0], themeGradients[i][1]);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            FontRenderer.drawText(themeNames[i],
                    cx + cardW / 2 - FontRenderer.getStringWidth(themeNames[i]) / 2, cy + cardH - 18,
                    hovered ? clientColor : 0xFFFFFFFF);
        }
    }

    /**
     * Unpacks two ARGB colors into 0..1 components and draws a quad whose left edge has the start
     * color and right edge the end color, so smooth shading fades left to right; flat shading is
     * restored afterwards.
     */
    private void drawGradientRect(float x, float y, float w, float h, int startCol, int endCol) {
        float sA = ((startCol >> 24) & 0xFF) / 255f, sR = ((startCol >> 16) & 0xFF) / 255f,
                sG = ((startCol >> 8) & 0xFF) / 255f, sB = (startCol & 0xFF) / 255f;
        float eA = ((endCol >> 24) & 0xFF) / 255f, eR = ((endCol >> 16) & 0xFF) / 255f,
                eG = ((endCol >> 8) & 0xFF) / 255f, eB = (endCol & 0xFF) / 255f;
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor4f(sR, sG, sB, sA);
        GL11.glVertex2d(x, y);
        GL11.glColor4f(eR, eG, eB, eA);
        GL11.glVertex2d(x + w, y);
        GL11.glColor4f(eR, eG, eB, eA);
        GL11.glVertex2d(x + w, y + h);
        GL11.glColor4f(sR, sG, sB, sA);
        GL11.glVertex2d(x, y + h);
        GL11.glEnd();
        GL11.glShadeModel(GL11.GL_FLAT);
    }

    /**
     * Rows are 30 pixels apart from 65 below the panel top. The highlight appears only with no
     * search active and eases toward the selected row.
     */
    private void renderCategories() {
        int i = 0;
        for (ModuleCategory cat : ModuleCategory.values()) {
            float catY = y + 65 + (categoryHeight * i);
            if (cat == selectedCat && searchText.isEmpty()) {
                // From 0 toward a target of 65 the offset goes 9.75, then about 18.04, closing 15
                // percent of the gap per frame.
                renderSelectY = lerp(renderSelectY, 65 + (categoryHeight * i), 0.15f);
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                drawSmoothRoundedRect(x + 8, y + renderSelectY, categoryWidth - 16, categoryHeight, 8, clientColor);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
            }
            FontRenderer.drawText(cat.name(), x + 22, catY + 10, cat == selectedCat ? 0xFFFFFFFF : 0xFF999999);
            i++;
        }
    }

    /**
     * Clicks are tested in order, and the first match returns: header drag, search field,
     * scrollbar thumb, category list, config page, theme page, then module buttons.
     */
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // A left click in the top 45 pixels starts a drag unless it lands in the search field,
        // handled next.
        if (mouseButton == 0 && mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + 45) {
            float sX = x + categoryWidth + 20, sY = y + 15, sW = width - categoryWidth - 40;
            if (!(mouseX >= sX && mouseX <= sX + sW && mouseY >= sY && mouseY <= sY + 24)) {
                dragging = true;
                dragX = mouseX - x;
                dragY = mouseY - y;
                return;
            }
        }

        float sX = x + categoryWidth + 20, sY = y + 15, sW = width - categoryWidth - 40;
        // A click anywhere other than the field removes search focus.
        if (mouseButton == 0 && mouseX >= sX && mouseX <= sX + sW && mouseY >= sY && mouseY <= sY + 24) {
            isSearchFocused = true;
            isConfigInputFocused = false;
            return;
        } else {
            isSearchFocused = false;
        }

        // Recomputes content height as drawScreen does; 0 from the ternary marks a module page,
        // whose button heights are then summed.
        float contentHeight = selectedCat == ModuleCategory.THEMES && searchText.isEmpty() ? 550
                : (selectedCat == ModuleCategory.CONFIG && searchText.isEmpty() ? 80 + (configList.size() * 40) : 0);
        if (contentHeight == 0)
            for (ModuleButton b : moduleButtons)
                contentHeight += b.getHeight();
        float viewHeight = height - 70, maxScroll = Math.max(0, contentHeight - viewHeight);

        if (maxScroll > 0 && mouseButton == 0) {
            // Only the thumb starts a drag; a click elsewhere on the track falls through to later
            // checks.
            if (mouseX >= x + width - 10 && mouseX <= x + width) {
                float thumbHeight = Math.max(20, (viewHeight / contentHeight) * viewHeight);
                float thumbY = y + 55 + ((-scrollY / maxScroll) * (viewHeight - thumbHeight));
                if (mouseY >= thumbY && mouseY <= thumbY + thumbHeight) {
                    scrollDragging = true;
                    scrollDragY = mouseY - thumbY;
                    return;
                }
            }
        }

        if (mouseX >= x && mouseX <= x + categoryWidth) {
            int j = 0;
            for (ModuleCategory cat : ModuleCategory.values()) {
                // Rows are categoryHeight apart starting at y + 65, as in renderCategories. Both
                // bounds are inclusive, so a click on a border selects the upper category.
                if (mouseY >= y + 65 + (j * categoryHeight) && mouseY <= y + 65 + ((j + 1) * categoryHeight)) {
                    // Changing category clears search and scroll and rebuilds the buttons for the
                    // new category.
                    selectedCat = cat;
                    searchText = "";
                    scrollY = 0;
                    loadModules();
                    return;
                }
                j++;
            }
        }

        // The list's entries are drawn only inside the scissor box of drawScreen, so a click
        // outside that view reaches none of them.
        if (mouseX < x + categoryWidth || mouseX > x + width || mouseY < y + 50 || mouseY > y + height - 10)
            return;

        float availableWidth = width - categoryWidth - 50;
        if (selectedCat == ModuleCategory.CONFIG && searchText.isEmpty() && mouseButton == 0) {
            float cStartX = x + categoryWidth + 25, cStartY = y + 60 + scrollY;
            if (mouseX >= cStartX && mouseX <= cStartX + availableWidth - 70 && mouseY >= cStartY
                    && mouseY <= cStartY + 22) {
                isConfigInputFocused = true;
                return;
            } else {
                isConfigInputFocused = false;
            }
            if (mouseX >= cStartX + availableWidth - 65 && mouseX <= cStartX + availableWidth && mouseY >= cStartY
                    && mouseY <= cStartY + 22) {
                // An empty name does nothing; otherwise the config is saved, the list re-read and
                // the field cleared.
                if (!configInput.isEmpty()) {
                    new Config(configInput).save();
                    refreshConfigs();
                    configInput = "";
                }
                return;
            }

            cStartY += 35;
            // Rows advance in the same 40-pixel steps as renderConfigSettings; button hit boxes
            // span from 8 to 26 pixels below each row top.
            for (String cfgName : new ArrayList<>(configList)) {
                float btnW = 45, lX = cStartX + availableWidth - btnW * 3 - 15, rX = cStartX + availableWidth
                        - btnW * 2 - 10, dX = cStartX + availableWidth - btnW - 5;
                if (mouseX >= lX && mouseX <= lX + btnW && mouseY >= cStartY + 8 && mouseY <= cStartY + 26) {
                    new Config(cfgName).load();
                    return;
                }
                if (mouseX >= rX && mouseX <= rX + btnW && mouseY >= cStartY + 8 && mouseY <= cStartY + 26) {
                    // Rename puts the old name into the field and focuses it; keyTyped finishes
                    // the rename on Enter.
                    renameOldName = cfgName;
                    configInput = cfgName;
                    isConfigInputFocused = true;
                    return;
                }
                if (mouseX >= dX && mouseX <= dX + btnW && mouseY >= cStartY + 8 && mouseY <= cStartY + 26) {
                    // After deletion the list is re-read; drawScreen then clamps scrollY to the
                    // shorter content.
                    new Config(cfgName).delete();
                    refreshConfigs();
                    return;
                }
                cStartY += 40;
            }
        }

        if (selectedCat == ModuleCategory.THEMES && searchText.isEmpty() && mouseButton == 0) {
            float tStartX = x + categoryWidth + 25, tStartY = y + 60 + scrollY;
            int[] fastColors = { 0xFF8E2121, 0xFF8E5121, 0xFF8E8E21, 0xFF418E21, 0xFF218E21, 0xFF218E8E, 0xFF21518E,
                    0xFF41218E, 0xFF8E218E, 0xFF444444, 0xFFFFFFFF, 0xFFFF5555, 0xFF55FF55, 0xFF5555FF, 0xFFFFFF55 };
            float boxW = (availableWidth - 40) / 5, boxH = 16;
            for (int i = 0; i < fastColors.length; i++) {
                float bx = tStartX + (i % 5) * (boxW + 10), by = tStartY + (i / 5) * (boxH + 10);
                if (mouseX >= bx && mouseX <= bx + boxW && mouseY >= by && mouseY <= by + boxH) {
                    clientColor = fastColors[i];
                    return;
                }
            }
            tStartY += 85;
            int[][] themeGradients = { { 0xFF33D9FF, 0xFF1B8AB2 }, { 0xFF2ECC71, 0xFF1D8348 }, { 0xFFF1C40F, 0xFFB7950B },
                    { 0xFFE74C3C, 0xFF922B21 }, { 0xFF9B59B6, 0xFF6C3483 }, { 0xFF34495E, 0xFF17202A },
                    { 0xFFF2A183, 0xFF58919F }, { 0xFFE570AC, 0xFF7090E5 }, { 0xFF6A11CB, 0xFF2575FC },
                    { 0xFF4881E1, 0xFF2B3244 }, { 0xFF00D2FF, 0xFF3A7BD5 }, { 0xFFE67E22, 0xFFA04000 },
                    { 0xFF87D9FB, 0xFF242424 } };
            float cardW = (availableWidth - 20) / 3;
            for (int i = 0; i < themeGradients.length; i++) {
                float col = i % 3, row = i / 3;
                // Row spacing 100 equals card height 85 plus the 15-pixel gap used when drawing.
                float cx = tStartX + col * (cardW + 10), cy = tStartY + row * 100;
                if (mouseX >= cx && mouseX <= cx + cardW && mouseY >= cy && mouseY <= cy + 85) {
                    // A card sets clientColor to the first color of its gradient.
                    clientColor = themeGradients[i][0];
                    return;
                }
            }
        }
        // A click no panel area claimed goes to every module button, each doing its own hit test.
        for (ModuleButton b : moduleButtons)
            b.mouseClicked(mouseX, mouseY, mouseButton);
    }

    public void mouseReleased(int mouseX, int mouseY, int mouseButton) {
        this.dragging = false;
        this.scrollDragging = false;
        for (ModuleButton b : moduleButtons)
            b.mouseReleased(mouseX, mouseY, mouseButton);
    }

    private void handleInput(int mouseX, int mouseY) {
        // While backspace is held in the config field, one character is removed every 100 ms (the
        // search field deletes in keyTyped, where held keys repeat).
        if (isConfigInputFocused && Keyboard.isKeyDown(Keyboard.KEY_BACK)) {
            if (!configInput.isEmpty() && System.currentTimeMillis() - lastBackspaceTime > 100) {
                configInput = configInput.substring(0, configInput.length() - 1);
                lastBackspaceTime = System.currentTimeMillis();
            }
        }
        float contentHeight = 0;
        if (selectedCat == ModuleCategory.THEMES && searchText.isEmpty())
            contentHeight = 550;
        else if (selectedCat == ModuleCategory.CONFIG && searchText.isEmpty())
            contentHeight = 80 + (configList.size() * 40);
        else
            for (ModuleButton b : moduleButtons)
                contentHeight += b.getHeight();

        float viewHeight = height - 70, maxScroll = Math.max(0, contentHeight - viewHeight);
        // Mouse.getDWheel returns wheel movement since its last call; only the sign is used, so
        // any wheel event moves 20 pixels.
        int wheel = Mouse.getDWheel();
        if (wheel != 0) {
            scrollY += wheel < 0 ? -20 : 20;
            scrollY = Math.max(-maxScroll, Math.min(0, scrollY));
        }
    }

    /**
     * Routes the key to whichever field has focus, then forwards it to every module button
     * regardless of focus.
     */
    public void keyTyped(char typedChar, int keyCode) {
        if (isSearchFocused) {
            if (keyCode == Keyboard.KEY_ESCAPE) {
                ClickGUI.getInstance().toggle();
                isSearchFocused = false;
            } else if (keyCode == Keyboard.KEY_BACK && !searchText.isEmpty()) {
                // Held backspace repeats here because open enables keyboard repeat events.
                searchText = searchText.substring(0, searchText.length() - 1);
                loadModules();
            } else if (isAllowed(typedChar)) {
                // isAllowed rejects control characters, so backspace, Enter and similar keys never
                // add text.
                searchText += typedChar;
                loadModules();
            }
        } else if (isConfigInputFocused) {
            if (keyCode == Keyboard.KEY_RETURN) {
                // A non-empty renameOldName means rename mode. An empty input in that mode only
                // leaves the mode. Otherwise Enter saves a new config. Every path but a failed
                // rename clears the field and reloads the list.
                if (!renameOldName.isEmpty()) {
                    // mod redenumire
                    if (!configInput.isEmpty()) {
                        File oldF = new File(Config.getConfigDir(), renameOldName + ".cfg");
                        File newF = new File(Config.getConfigDir(), configInput + ".cfg");
                        // A name that another config has, or a rename that fails, keeps rename
                        // mode and the typed name.
                        if (!newF.equals(oldF) && (newF.exists() || !oldF.renameTo(newF)))
                            return;
                    }
                    // Reached after a successful rename, a rename to the same name, or an empty
                    // input; rename mode ends.
                    renameOldName = "";
                } else if (!configInput.isEmpty()) {
                    new Config(configInput).save();
                }
                isConfigInputFocused = false;
                configInput = "";
                refreshConfigs();
            } else if (keyCode == Keyboard.KEY_ESCAPE) {
                // Escape drops focus and rename mode but keeps the typed text.
                isConfigInputFocused = false;
                renameOldName = "";
            } else if (isAllowed(typedChar)) {
                configInput += typedChar;
            }
        } else {
            if (keyCode == Keyboard.KEY_ESCAPE)
                ClickGUI.getInstance().toggle();
        }
        for (ModuleButton b : moduleButtons)
            b.keyTyped(typedChar, keyCode);
    }

    /**
     * Re-reads configs so files changed while closed appear, and enables key repeat for held keys.
     */
    public void open() {
        this.isOpen = true;
        refreshConfigs();
        Keyboard.enableRepeatEvents(true);
    }

    public void close() {
        this.isOpen = false;
        this.dragging = false;
        Keyboard.enableRepeatEvents(false);
    }

    /**
     * Builds new buttons from scratch: with an empty search it takes the selected category's
     * modules, otherwise any module whose name contains the text, ignoring case, so "sp" also
     * matches "SP" in any category. New objects replace the old, so button state resets.
     */
    private void loadModules() {
        moduleButtons.clear();
        for (Module module : ModuleManager.listAllModules()) {
            if (searchText.isEmpty() ? module.cat == selectedCat
                    : module.getName().toLowerCase().contains(searchText.toLowerCase()))
                moduleButtons.add(new ModuleButton(module, 0, 0, (int) (width - categoryWidth - 45)));
        }
    }

    /**
     * Converts scaled-GUI corners into glScissor's window pixels, which count y up from the
     * bottom. Example: scale 2, scaled height 540, box y 150 to 470 gives scissor y (540 - 470) *
     * 2 = 140 and height 640.
     */
    private void prepareScissorBox(float x, float y, float x2, float y2) {
        ScaledResolution sr = new ScaledResolution();
        int scaleFactor = sr.getScaleFactor();
        GL11.glScissor((int)(x * scaleFactor), (int)((sr.getScaledHeight() - y2) * scaleFactor), (int)((x2 - x) * scaleFactor), (int)((y2 - y) * scaleFactor));
    }

    /**
     * Places 91 vertices, one every 4 degrees from 0 to 360, each quarter circling a different
     * corner center; angle 0 points up, so on screen the outline runs clockwise from the top-right
     * corner. With a radius above half a side the corner arcs cross.
     */
    private void drawSmoothRoundedRect(float x, float y, float w, float h, float r, int color) {
        float alpha = (float) (color >> 24 & 255) / 255f;
        float red = (float) (color >> 16 & 255) / 255f;
        float green = (float) (color >> 8 & 255) / 255f;
        float blue = (float) (color & 255) / 255f;
        GL11.glColor4f(red, green, blue, alpha);
        GL11.glBegin(GL11.GL_POLYGON);
        for (int j = 0; j <= 360; j += 4) {
            double a = Math.toRadians(j);
            if (j < 90)
                GL11.glVertex2d(x + w - r + Math.sin(a) * r, y + r - Math.cos(a) * r);
            else if (j < 180)
                GL11.glVertex2d(x + w - r + Math.sin(a) * r, y + h - r - Math.cos(a) * r);
            else if (j < 270)
                GL11.glVertex2d(x + r + Math.sin(a) * r, y + h - r - Math.cos(a) * r);
            else
                GL11.glVertex2d(x + r + Math.sin(a) * r, y + r - Math.cos(a) * r);
        }
        GL11.glEnd();
    }

    /**
     * Accepts only ASCII letters, digits, space, underscore and hyphen; config field text becomes
     * a file name, so this also limits config names to these characters.
     */
    private boolean isAllowed(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '_'
                || c == '-';
    }

    /**
     * Progress 0 returns start, 1 returns end, 0.2 moves a fifth of the way.
     */
    private float lerp(float start, float end, float progress) {
        return start + progress * (end - start);
    }

    /**
     * Its constructor takes a Font; drawString and getStringWidth call FontRenderer's static
     * methods directly.
     */
    public static class UnicodeFontRenderer {
        public UnicodeFontRenderer(Font font) {
        }

        public void drawString(String text, float x, float y, int color) {
            FontRenderer.drawText(text, x, y, color);
        }

        public int getStringWidth(String text) {
            return FontRenderer.getStringWidth(text);
        }
    }
}
