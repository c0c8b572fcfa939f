package com.mirera.clmutils.timer;

/**
 * Called by Timer once per period on the main thread; sender is the Timer.
 */
public interface TimerListener {
    void onPeriod(Object sender);
}
