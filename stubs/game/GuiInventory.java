// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** A plain inventory screen: the 36 main and hotbar slots with item names; click to move stacks. */
public class GuiInventory extends GuiScreen {
    private int left() { return width / 2 - 9 * 11; }
    private int top() { return height / 2 - 45; }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        GameRenderer.drawRect(0, 0, width, height, 0x80000000);
        GameRenderer.drawRect(left() - 4, top() - 14, left() + 9 * 22 + 2, top() + 4 * 22 + 8, 0xFFC6C6C6);
        mc.fontRendererObj.drawString("Inventory", left(), top() - 11, 0xFF404040);
        ItemStack[] inv = mc.thePlayer.inventory.mainInventory;
        for (int slot = 9; slot < 45; slot++) {
            int i = slot - 9, x = left() + (i % 9) * 22, y = top() + (i / 9) * 22 + (slot >= 36 ? 4 : 0);
            boolean hover = mouseX >= x && mouseX < x + 20 && mouseY >= y && mouseY < y + 20;
            GameRenderer.drawRect(x, y, x + 20, y + 20, hover ? 0xFF9A9A9A : 0xFF8B8B8B);
            if (inv[slot] != null) {
                String n = inv[slot].getItem().getUnlocalizedName();
                mc.fontRendererObj.drawString(n.substring(0, Math.min(3, n.length())), x + 1, y + 2, 0xFFFFFFFF);
                mc.fontRendererObj.drawString(String.valueOf(inv[slot].stackSize), x + 1, y + 11, 0xFFFFFF55);
            }
        }
        ItemStack held = mc.thePlayer.inventory.itemStack;
        if (held != null) mc.fontRendererObj.drawString(held.toString(), mouseX + 4, mouseY, 0xFFFFFFFF);
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int button) {
        for (int slot = 9; slot < 45; slot++) {
            int i = slot - 9, x = left() + (i % 9) * 22, y = top() + (i / 9) * 22 + (slot >= 36 ? 4 : 0);
            if (mouseX >= x && mouseX < x + 20 && mouseY >= y && mouseY < y + 20) {
                mc.playerController.windowClick(mc.thePlayer.inventoryContainer.windowId, slot, 0, 0, mc.thePlayer);
            }
        }
    }
}
