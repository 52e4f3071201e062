package minodex.vl.fragment.task;

import android.os.SystemClock;

/**
 * class to set a minimum duration for an opening and closing dialog (useful for asynchronous tasks
 * that finish their work immediately and therefore would make not understandable if there is going
 * on something);
 * Please note: An instance of this class can MinDuration object should be used immediately after
 * after it has been created, because the duration should measure the work between the creation and
 * the call of lastAtLeast().
 */
public class MinDuration {

    private static final long DEFAULT_MIN_DURATION = 200;
    private final long millisAtStart;

    /**
     * default constructor that charges the time for measuring
     */
    public MinDuration() {
        // The start is read from the same clock as in lastAtLeast(), so the difference measures
        // the elapsed span from construction to that call.
        millisAtStart = SystemClock.elapsedRealtime();
    }

    /**
     * sets a minimum duration between creation of an instance of this class and a call of this
     * method
     *
     * @param millis min duration in milliseconds
     */
    public void lastAtLeast(final long millis) {
        final long currentMilliSeconds = SystemClock.elapsedRealtime();
        final long actualDuration = currentMilliSeconds - millisAtStart;
        // Worked example: millis 200 with 50 elapsed gives a wait of 150. If the elapsed time
        // already reaches millis, the wait is zero or negative and nothing sleeps.
        final long waitTime = millis - actualDuration;
        if (waitTime > 0) {
            // This blocks the calling thread for the rest of the span.
            SystemClock.sleep(waitTime);
        }
    }

    /**
     * sets a minimum duration of DEFAULT_MIN_DURATION between creation of an instance of this class
     * and a call of this method
     */
    public void lastAtLeastDefault() {
        lastAtLeast(DEFAULT_MIN_DURATION);
    }
}
