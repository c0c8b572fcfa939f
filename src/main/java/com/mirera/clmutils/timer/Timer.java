package com.mirera.clmutils.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating timer on the main thread. start(period) calls the listener every period
 * milliseconds, the first time one period after the start, until stop().
 */
public class Timer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TimerListener mListener;
    private int mPeriod;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // Posted before the call, so a stop() inside the listener cancels the next tick.
            mHandler.postDelayed(this, mPeriod);
            mListener.onPeriod(Timer.this);
        }
    };

    public Timer(TimerListener listener) {
        mListener = listener;
    }

    /**
     * Restarts the timer with the given period in milliseconds.
     */
    public void start(int periodMillis) {
        mHandler.removeCallbacks(mTick);
        mPeriod = periodMillis;
        mRunning = true;
        mHandler.postDelayed(mTick, periodMillis);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean isRunning() {
        return mRunning;
    }
}
