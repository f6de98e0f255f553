package client.utils.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimerUtilTest {

    @Test
    public void elapsedTimerResetsOnlyWhenAsked() throws InterruptedException {
        TimerUtil t = new TimerUtil();
        assertFalse(t.hasTimeElapsed(200));
        Thread.sleep(60);
        assertTrue(t.hasTimeElapsed(50, false));
        assertTrue(t.hasTimeElapsed(50, true));
        assertFalse(t.hasTimeElapsed(50));
    }
}
