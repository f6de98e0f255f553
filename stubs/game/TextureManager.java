// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import java.util.HashMap;
import java.util.Map;

import craftrise.\u0192\u01d3;
import crsecond.v;

/** Keeps GL texture ids by name. */
public class TextureManager {
    public final Map<String, Integer> textures = new HashMap<>();

    public void loadTexture(String name, int glId) {
        textures.put(name, glId);
    }

    /** Registers a dynamic texture under name; returns its location. */
    public v \u04c8(String name, \u0192\u01d3 texture) {
        loadTexture(name, texture.glTextureId);
        return new v(name);
    }

    public Integer getTexture(String name) {
        return textures.get(name);
    }
}
