// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** The held item in first person: equippedProgress rises to 1 after switching items. */
public class ItemRenderer {
    public float equippedProgress, prevEquippedProgress;

    public void updateEquippedItem() {
        prevEquippedProgress = equippedProgress;
        equippedProgress = Math.min(1.0f, equippedProgress + 0.4f);
    }
}
