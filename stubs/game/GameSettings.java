// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class GameSettings {
    public float gammaSetting = 0.5f;
    /** 0 first person, 1 third person back, 2 third person front. */
    public int thirdPersonView = 0;
    public float mouseSensitivity = 0.5f;
    /** GUI scale: 0 automatic, otherwise the largest scale up to it that leaves at least 320x240. */
    public int guiScale = 1;
}
