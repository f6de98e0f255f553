// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

/** Ticks at a fixed rate; renderPartialTicks is how far the frame lies between two ticks. */
public class Timer {
    public float renderPartialTicks;
    public final float ticksPerSecond;
    private long lastTickMs = System.currentTimeMillis();

    public Timer(float ticksPerSecond) {
        this.ticksPerSecond = ticksPerSecond;
    }

    /** Number of ticks due since the last call; also updates renderPartialTicks. */
    public int updateTimer() {
        long now = System.currentTimeMillis();
        long perTick = (long) (1000 / ticksPerSecond);
        int ticks = (int) ((now - lastTickMs) / perTick);
        if (ticks > 10) { ticks = 10; lastTickMs = now - perTick; }
        lastTickMs += ticks * perTick;
        renderPartialTicks = (now - lastTickMs) / (float) perTick;
        return ticks;
    }

    /** Marks that a tick just ran (for stepping by hand). */
    public void tickDone() {
        lastTickMs = System.currentTimeMillis();
        renderPartialTicks = 0;
    }
}
