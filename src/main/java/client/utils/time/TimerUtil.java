package client.utils.time;

public class TimerUtil {
    private long lastMs = System.currentTimeMillis();

    public void reset() {
        lastMs = System.currentTimeMillis();
    }

    public boolean hasTimeElapsed(long ms) {
        return System.currentTimeMillis() - lastMs >= ms;
    }

    public boolean hasTimeElapsed(double ms) {
        return hasTimeElapsed((long) ms);
    }

    /**
     * With reset set, an elapsed timer starts counting again from now.
     */
    public boolean hasTimeElapsed(long ms, boolean reset) {
        if (hasTimeElapsed(ms)) {
            if (reset)
                reset();
            return true;
        }
        return false;
    }
}
