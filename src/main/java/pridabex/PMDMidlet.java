/*
 * Starts the application: the constructor keeps the instance in the static midlet field and shows
 * a Logo splash, then builds the translation screen before the dictionary screen, because the
 * dictionary screen paints arrow images that the translation screen loads. The static fields are
 * shared references that both screens use to reach each other and to switch the display. A timer
 * task replaces the splash with the dictionary screen after three seconds.
 */
package pridabex;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class PMDMidlet extends MIDlet implements CommandListener{

    public static int screenWidth, screenHeight;
    public static MIDlet midlet;
    public static Canvas splashScreen;
    public static Timer timer;
    public static TimerTask timerTask;
    public static PMDDictionaryScreen dictionaryScreen;
    public static PMDTranslationScreen translationScreen;

    public PMDMidlet() {

        midlet = this;
        showSplash();
    }

    public void startApp() {
        // The splash was made current in the constructor, before the host showed this MIDlet, so
        // it is painted now.
        splashScreen.repaint();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command command, Displayable displayable) {
    }

    private void showSplash() {

        splashScreen = new Logo();
        getDisplay().setCurrent(splashScreen);
        get_translationScreen();
        get_dictionaryScreen();
        dictionaryScreen.repaint();
        timer = new Timer();
        timerTask = new TimerTask(){
            public void run(){
                timer.cancel();
                translationScreen.repaint();
                getDisplay().setCurrent(get_dictionaryScreen());
            }
        };
        // The task cancels the timer on its first run, three seconds in, so the 1000 ms period
        // never repeats it.
        timer.schedule(timerTask, 3000, 1000);
    }

    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    public void exitMIDlet() {
        getDisplay().setCurrent(null);
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Creates one shared instance on first use and repaints it on every call.
     */
    public PMDDictionaryScreen get_dictionaryScreen() {
        if (dictionaryScreen == null) {
            dictionaryScreen = new PMDDictionaryScreen();
        }
        dictionaryScreen.repaint();
        return dictionaryScreen;
    }

    public PMDTranslationScreen get_translationScreen() {
        if (translationScreen == null) {
            translationScreen = new PMDTranslationScreen();
        }
        return translationScreen;
    }
}
