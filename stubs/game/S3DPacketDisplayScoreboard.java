// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import java.util.Map;
import java.util.TreeMap;

/** Shows a scoreboard in a slot (1 = sidebar) with its lines by score. */
public class S3DPacketDisplayScoreboard extends Packet {
    public final int position;
    public final String scoreName;
    public final Map<Integer, String> lines;

    public S3DPacketDisplayScoreboard(int position, String scoreName, Map<Integer, String> lines) {
        this.position = position;
        this.scoreName = scoreName;
        this.lines = new TreeMap<>(lines);
    }
}
