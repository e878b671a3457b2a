/*
 * Checks that CountDownTimer runs its task once, 500 ms after the latest fire(true), and that
 * fire(false) cancels it; JUnit builds a new timer for each test.
 */
package pridabex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountDownTimerTest {

    /**
     * Volatile because the task runs on the timer's thread while the test thread reads the count.
     */
    private volatile int runs;

    private final CountDownTimer timer = new CountDownTimer(new Runnable() {
        public void run() {
            runs++;
        }
    }, 500);

    @Test
    public void runsOnceTheDelayAfterTheLastStart() throws Exception {
        timer.fire(true);
        Thread.sleep(250);
        timer.fire(true);
        // The restart at 250 ms moves the run to 750 ms, so at 600 ms none has happened, and by
        // 1000 ms exactly one has.
        Thread.sleep(350);
        assertEquals(0, runs);
        Thread.sleep(400);
        assertEquals(1, runs);
        Thread.sleep(700);
        assertEquals(1, runs);
    }

    @Test
    public void cancellingStopsTheCountdown() throws Exception {
        timer.fire(true);
        Thread.sleep(200);
        timer.fire(false);
        Thread.sleep(700);
        assertEquals(0, runs);
    }
}
