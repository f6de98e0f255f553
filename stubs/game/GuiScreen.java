// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** A screen over the game (scaled coordinates); the game passes it input while open. */
public class GuiScreen {
    public Game mc;
    public int width, height;

    public void setWorldAndResolution(Game mc, int width, int height) {
        this.mc = mc;
        this.width = width;
        this.height = height;
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    }

    public void mouseClicked(int mouseX, int mouseY, int button) {
    }

    public void keyTyped(char c, int key) {
    }
}
