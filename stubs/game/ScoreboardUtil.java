// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import java.util.Map;
import java.util.TreeMap;

/** Sidebar scoreboard: lines by score, shown once the server sends a display packet. */
public class ScoreboardUtil {
    public static ScoreboardUtil instance = new ScoreboardUtil();
    public String title = "";
    public final Map<Integer, String> sidebarLines = new TreeMap<>();
    public boolean shown;
}
