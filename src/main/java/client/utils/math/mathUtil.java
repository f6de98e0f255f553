package client.utils.math;

public class mathUtil {
    /**
     * For example, lerp(10, 20, 0.25f) gives 12.5; a percentage outside 0..1 extrapolates past
     * either end.
     */
    public static double lerp(double start, double end, float percentage) {
        return start + percentage * (end - start);
    }

    public static float lerp(float start, float end, float percentage) {
        return start + percentage * (end - start);
    }
}
