/*
 * Counts whole seconds down on the main thread. One Runnable, posted to a main-looper Handler,
 * lowers the time by one and calls resumeCountDown. That method reports the new value to the
 * listener and then either posts the Runnable again a second later or, at zero, stops and calls
 * onFinish. The isRunning flag decides whether ticks keep being scheduled, and pause, minus and
 * plus first remove any pending tick.
 */
package minodex.vl.controller.time;

import android.os.Handler;
import android.os.Looper;

public class CountDownHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable = new Runnable() {
        public void run() {
            timeInSec--;
            resumeCountDown();
        }
    };
    private CountDownListener listener;
    private boolean isRunning;
    private final long startTimeInSec;
    private long timeInSec;

    public CountDownHandler(CountDownListener listener, long timeInSec) {
        this.listener = listener;
        this.startTimeInSec = timeInSec;
        this.timeInSec = startTimeInSec;
    }

    private void resumeCountDown() {
        listener.onTick(timeInSec);
        if (timeInSec > 0) {
            // A paused countdown only reports the new time; resume schedules the next tick.
            if (isRunning) handler.postDelayed(runnable, 1000);
        } else {
            isRunning = false;
            listener.onFinish();
        }
    }

    public void replaceListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        isRunning = true;
        timeInSec = startTimeInSec;
        listener.onTick(timeInSec);
        handler.postDelayed(runnable, 1000);
    }

    public void resume() {
        if (timeInSec > 0) {
            isRunning = true;
            // After resuming, the first tick comes after half a second instead of a full second.
            handler.postDelayed(runnable, 500);
        }
    }

    public void pause() {
        handler.removeCallbacks(runnable);
        isRunning = false;
    }

    public void cancel() {
        pause();
        timeInSec = startTimeInSec;
    }

    public long getTime() {
        return timeInSec;
    }

    public void minus(long sec) {
        handler.removeCallbacks(runnable);
        // Clamps at zero: 5 minus 8, or 5 minus 5, gives 0, and resumeCountDown then calls
        // onFinish even when paused.
        timeInSec = timeInSec > sec ? timeInSec - sec : 0;
        resumeCountDown();
    }

    public void plus(long sec) {
        handler.removeCallbacks(runnable);
        // For example 3 plus 10 gives 13; a running countdown then waits a full second before the
        // next tick.
        timeInSec = timeInSec + sec;
        resumeCountDown();
    }

    public boolean isRunning() {
        return isRunning;
    }
}
