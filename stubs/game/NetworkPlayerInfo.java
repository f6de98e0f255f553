// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import crsecond.v;

public class NetworkPlayerInfo {
    private final String name;
    private final int responseTime;
    /** Where the player's skin and cape textures are (null while loading); the cape is drawn when set. */
    public v locationSkin;
    public v locationCape;

    public NetworkPlayerInfo(String name, int responseTime) {
        this.name = name;
        this.responseTime = responseTime;
        this.locationSkin = new v("skins/" + name);
    }

    public String getName() { return name; }

    public int getResponseTime() { return responseTime; }
}
