package pridabex;

/**
 * A listener type for receiving events caused by a Caret.
 * A Caret generates a series of blink events when it starts
 * to blink. These events are sent to the registered
 * CaretBlinkListeners.
 *
 */
public interface CaretBlinkListener {

    /**
     * Invoked when the Caret goes into a toggled state, which is half
     * of an event.
     *
     * @param isVisible the state of the caret after it toggled
     */
    void caretBlinked(boolean isVisible);
}
