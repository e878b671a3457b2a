/*
 * Starts the MIDlet and checks the splash timing, then the list's first entries, selection,
 * highlight and blinking caret. The three-second check holds only if this test is the first to
 * start the MIDlet in its JVM, since Host.start does nothing once the MIDlet exists.
 */
package pridabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashShowsTheLogoThenTheListAfterThreeSeconds() throws Exception {
        long started = System.currentTimeMillis();
        Host.start();
        Host.waitFor(PMDMidlet.splashScreen);
        // 176 x 220 picks big.png, a blank grey placeholder, centred on white.
        assertEquals(0xcccccc, Host.shownPixel(88, 110));
        assertEquals(0xffffff, Host.shownPixel(88, 5));
        // Still on the splash at two seconds; with the 3000 ms check below, this brackets when the
        // screen switches.
        Thread.sleep(2000);
        assertSame(PMDMidlet.splashScreen, Host.current());

        Host.waitFor(PMDMidlet.dictionaryScreen);
        // The clock started before Host.start, so this counts from launch to the list appearing.
        assertTrue(System.currentTimeMillis() - started >= 3000);
        String[] shown = PMDDictionaryScreen.dictionary.getDisplayList();
        // The first three rows are the alphabetically first entries.
        assertArrayEquals(new String[] {"about", "after", "again"}, Arrays.copyOf(shown, 3));
        assertEquals(0, PMDDictionaryScreen.dictionary.getSelectedIndex());
        // The highlight box under the first entry.
        assertEquals(0x4781ff, Host.shownPixel(150, 31));
        assertTrue(Host.caretBlinks());
    }
}
