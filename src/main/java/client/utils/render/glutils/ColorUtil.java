package client.utils.render.glutils;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class ColorUtil {

    /**
     * The alpha byte of rgb is ignored; alpha is given separately as 0..1.
     */
    public static void color(int rgb, float alpha) {
        GL11.glColor4f((rgb >> 16 & 255) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f, alpha);
    }

    public static void color(int argb) {
        color(argb, (argb >> 24 & 255) / 255f);
    }

    public static void color(Color c) {
        color(c.getRGB(), c.getAlpha() / 255f);
    }

    /**
     * Blends each channel, alpha included. amount is clamped to 0..1: 0 gives color1, 1 gives
     * color2.
     */
    public static int interpolateColor(int color1, int color2, float amount) {
        amount = Math.max(0, Math.min(1, amount));
        int a = lerp(color1 >> 24 & 255, color2 >> 24 & 255, amount);
        int r = lerp(color1 >> 16 & 255, color2 >> 16 & 255, amount);
        int g = lerp(color1 >> 8 & 255, color2 >> 8 & 255, amount);
        int b = lerp(color1 & 255, color2 & 255, amount);
        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * Goes from start to end and back over time: one full cycle is 360 steps of speed ms, and
     * index shifts the phase so neighbouring items get neighbouring colours. trueColor blends the
     * hue instead of the RGB channels.
     */
    public static Color interpolateColorsBackAndForth(int speed, int index, Color start, Color end, boolean trueColor) {
        int angle = (int) ((System.currentTimeMillis() / Math.max(1, speed) + index) % 360);
        angle = (angle >= 180 ? 360 - angle : angle) * 2;
        float amount = angle / 360f;
        if (!trueColor)
            return new Color(interpolateColor(start.getRGB(), end.getRGB(), amount), true);
        float[] s = Color.RGBtoHSB(start.getRed(), start.getGreen(), start.getBlue(), null);
        float[] e = Color.RGBtoHSB(end.getRed(), end.getGreen(), end.getBlue(), null);
        Color c = Color.getHSBColor(s[0] + (e[0] - s[0]) * amount, s[1] + (e[1] - s[1]) * amount,
                s[2] + (e[2] - s[2]) * amount);
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), lerp(start.getAlpha(), end.getAlpha(), amount));
    }

    private static int lerp(int a, int b, float amount) {
        return Math.round(a + (b - a) * amount);
    }
}
