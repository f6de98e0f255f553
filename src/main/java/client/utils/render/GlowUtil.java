package client.utils.render;

public class GlowUtil {
    // Does nothing.
    public static void drawGlow(float x, float y, int w, int h, int radius, int color) {
    }
}
