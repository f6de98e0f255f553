// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package crsecond;

/** The game's texture-location class: a texture's name in the texture manager. */
public class v {
    public final String path;

    public v(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
