package pridabex;

/**
 * Creates a standalone blinking caret by attaching a thread to be able
 * to run asynchronously.
 *
 */
public class Caret {

    private Thread thread;
    private int visibleMask;
    private boolean blinkState;

    private CaretBlinkListener listener;
    private int period;


    /**
     * Creates a new blinking caret object with the specified blink period.
     *
     * @param  listener  an object that will receive the event.
     * @param  period    the blink period in milliseconds.
     * @exception  IllegalArgumentException  if listener is <code>null</code> or
     *                                       period is less than or equal to 0.
     * @see            CaretBlinkListener
     */
    public Caret(CaretBlinkListener listener, int period){

        // Zero makes the thread's first wait unbounded until setVisible(true).
        visibleMask= 0x00;

        if (listener== null || period <= 0)
            throw new IllegalArgumentException("invalid argument");
        this.listener= listener;
        this.period = period;

        thread= createThread();
        thread.start();
    }


    private Thread createThread()
    {
        return new Thread()
        {
            // Synchronized on the thread object, the same monitor setVisible locks, so wait
            // releases it and notify wakes this loop.
            public synchronized void run()
            {
                for (;;) {
                    try {
                        // Mask 0 turns this into wait(0), which waits until notified. Mask -1
                        // leaves period unchanged, so the caret toggles every period ms.
                        wait(period & visibleMask);
                    } catch (InterruptedException e) {
                        //an interrupt only wakes the loop
                    }
                    toggleBlink();
                }
            }

        };
    }


    /**
     * Toggles the caret state and notifies the listener.
     */
    private void toggleBlink()
    {
        blinkState= !blinkState;
        listener.caretBlinked(blinkState);
    }


    /**
     * Gets current state of the blinking caret
     *
     * @return true if caret is toggled to show, otherwise false.
     */
    public boolean getBlinkState()
    {
        return blinkState;
    }


    /**
     * Controls showing of the caret
     *
     * @param  showstate use <code>true</code> to enable caret blinking.
     */
    public void setVisible(boolean showstate)
    {
        synchronized (thread) {
            visibleMask = showstate ? -1 : 0;
            // Set to the opposite because the woken loop toggles once; showing first reports true,
            // hiding reports false.
            blinkState= !showstate;
            thread.notify();
        }
    }

}
