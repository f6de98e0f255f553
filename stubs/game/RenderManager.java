// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** Where the camera is for this frame; entities are drawn relative to renderPosX/Y/Z. */
public class RenderManager {
    public double renderPosX, renderPosY, renderPosZ;
    public float playerViewX, playerViewY;
}
