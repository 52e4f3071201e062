/*
 * Receives countdown updates: the remaining seconds on each tick, and onFinish at zero.
 */
package minodex.vl.controller.time;

public interface CountDownListener {

    void onFinish();

    void onTick(long timeInSec);
}
