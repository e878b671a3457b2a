/*
 * Opens the list screen's menu with key -7, checks that the caret stops blinking, that the
 * highlight wraps and that -6 closes the menu and restarts the blink, then chooses Exit and waits
 * for the MIDlet to end.
 */
package pridabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    @Test
    public void menuWrapsClosesAndExitEndsTheMidlet() throws Exception {
        Host.start();
        Host.waitFor(PMDMidlet.dictionaryScreen);
        PMDDictionaryScreen list = PMDMidlet.dictionaryScreen;

        Host.press(-7);
        assertTrue(list.menuOpen);
        assertFalse(Host.caretBlinks());
        // Exit is highlighted first; up and down wrap.
        Host.press(-1);
        // One step up from index 0 gives 1, so the highlight wrapped to the other end.
        assertEquals(1, list.menuIndex);
        Host.press(-2);
        assertEquals(0, list.menuIndex);
        Host.press(-6);
        assertFalse(list.menuOpen);
        assertTrue(Host.caretBlinks());

        Host.press(-7, -2);
        Host.display().keyPressed(-7);
        // A null MIDlet context is taken as the MIDlet having ended, with up to 5 s allowed.
        assertTrue(Host.eventually(() -> MIDletBridge.getMIDletContext(PMDMidlet.midlet) == null, 5000));
    }
}
