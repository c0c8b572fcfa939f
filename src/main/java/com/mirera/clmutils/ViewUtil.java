package com.mirera.clmutils;

import android.os.SystemClock;

/**
 * Guards click handlers against repeated taps.
 */
public class ViewUtil {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long sLastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * True when the previous call was less than 500 ms ago; every call counts as the latest
     * click.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - sLastClickTime;
        sLastClickTime = now;
        return elapsed >= 0 && elapsed < MIN_CLICK_INTERVAL;
    }
}
