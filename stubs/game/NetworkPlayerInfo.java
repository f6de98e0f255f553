// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class NetworkPlayerInfo {
    private final String name;
    private final int responseTime;

    public NetworkPlayerInfo(String name, int responseTime) {
        this.name = name;
        this.responseTime = responseTime;
    }

    public String getName() { return name; }

    public int getResponseTime() { return responseTime; }
}
