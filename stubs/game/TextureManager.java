// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import java.util.HashMap;
import java.util.Map;

/** Keeps GL texture ids by name. */
public class TextureManager {
    public final Map<String, Integer> textures = new HashMap<>();

    public void loadTexture(String name, int glId) {
        textures.put(name, glId);
    }

    public Integer getTexture(String name) {
        return textures.get(name);
    }
}
