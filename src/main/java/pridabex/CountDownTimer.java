package pridabex;

/**
 * Raises an event after specified time has passed.
 *
 */
public class CountDownTimer {

    private Thread thread;
    private int mask;
    private boolean fired;

    private Runnable action;
    private int delay;


    /**
     * Creates a new CountDownTimer object with the specified delay.
     *
     * @param  action  an object that will receive the event.
     * @param  delay   the duration before an event is fired.
     * @exception  IllegalArgumentException  if action is <code>null</code> or
     *                                       delay is less than or equal to 0.
     */
    public CountDownTimer(Runnable action, int delay){

        mask= 0x00;

        if (action == null || delay <= 0)
            throw new IllegalArgumentException("invalid argument");
        this.action= action;
        this.delay = delay;

        thread= createThread();
        thread.start();
    }


    private Thread createThread()
    {
        return new Thread()
        {
            public synchronized void run()
            {
                for (;;) {
                    try
                    {
                        // Mask 0 waits until notified, and mask -1 waits delay ms.
                        wait(delay & mask);
                        // Set means the wake came from fire(), so the countdown restarts without
                        // running. A timeout runs the action once and zeroes the mask until the
                        // next fire(true).
                        if (fired)
                            fired= false;
                        else
                            resetAndRun();
                    } catch (InterruptedException e) { }
                }
            }
        };
    }

    /**
     * true starts or restarts the countdown; false cancels it.
     */
    public void fire(boolean starter)
    {
        synchronized (thread) {
            mask = starter ? -1 : 0;
            fired= true;
            thread.notify();
        }
    }

    private void resetAndRun()
    {
        mask = 0;
        action.run();
    }
}
