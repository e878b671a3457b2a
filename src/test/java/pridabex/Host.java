package pridabex;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;

/**
 * Starts PMDMidlet in MicroEmulator with no window, once per test JVM, sends keys through the
 * host's event queue as the phone window does, and reads the screen the host painted.
 */
final class Host {

    static synchronized void start() throws Exception {
        if (PMDMidlet.midlet == null)
            org.microemu.app.Headless.main(new String[] {
                    "--rms", "memory", "--appclassloader", "system", "pridabex.PMDMidlet" });
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(PMDMidlet.midlet).getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Polls the condition every 20 ms until it holds or the time runs out. */
    static boolean eventually(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean(); Thread.sleep(20))
            if (System.currentTimeMillis() >= end)
                return false;
        return true;
    }

    static void waitFor(Displayable screen) throws InterruptedException {
        eventually(() -> current() == screen, 5000);
        assertSame(screen, current());
        settle();
    }

    static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            display().keyPressed(key);
            display().keyReleased(key);
            settle();
        }
    }

    /** Holds a key long enough for the host to repeat it once. */
    static void hold(int key) throws InterruptedException {
        display().keyPressed(key);
        display().keyRepeated(key);
        display().keyReleased(key);
        settle();
    }

    /** Waits until the host has handled every queued event and painted. */
    static void settle() throws InterruptedException {
        final CountDownLatch handled = new CountDownLatch(1);
        Display.getDisplay(PMDMidlet.midlet).callSerially(new Runnable() {
            public void run() {
                handled.countDown();
            }
        });
        assertTrue(handled.await(5, TimeUnit.SECONDS));
        display().serviceRepaints();
    }

    static int shownPixel(int x, int y) {
        return pixel(DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage(), x, y);
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** Waits for the caret to change colour, which it does every 500 ms while it blinks. */
    static boolean caretBlinks() throws InterruptedException {
        // A hidden caret toggles once more as it hides.
        Thread.sleep(100);
        int color = PMDMidlet.dictionaryScreen.caretColor;
        return eventually(() -> PMDMidlet.dictionaryScreen.caretColor != color, 1500);
    }
}
