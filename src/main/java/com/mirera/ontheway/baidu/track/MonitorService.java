/*
 * Keeps trace collection running. While the static isCheck flag is true, a task on the main looper
 * restarts Baidu tracing through the application's BaiduTrackHelper every 15 seconds. Once the
 * flag is false, the next run stops the service.
 */
package com.mirera.ontheway.baidu.track;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mirera.ontheway.global.MyApplication;

/**
 * 轨迹守护服务：isCheck 为 true 期间每隔 CHECK_INTERVAL 重新开启一次轨迹服务（已开启时不重复采集），
 * 防止轨迹服务被系统停掉；isCheck 置为 false 后自行停止。标志由 TraceManager 维护。
 */
public class MonitorService extends Service {
    /**
     * Read at every check, so clearing it ends the loop within one interval.
     */
    public static boolean isCheck = false;
    public static boolean isRunning = false;

    /**
     * 15 * 1000 ms, so 15 seconds between checks; the first check also waits this long after each
     * start command.
     */
    private static final long CHECK_INTERVAL = 15 * 1000;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!isCheck) {
                stopSelf();
                return;
            }
            BaiduTrackHelper helper = ((MyApplication) getApplication()).getBaiduTrackHelper();
            if (helper != null) {
                helper.getTraceClient().startTrace(helper.getTrace(), TraceManager.startTraceListener);
            }
            // The task reschedules itself, so it repeats until isCheck turns false or onDestroy
            // removes it.
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the pending task first stops repeated start commands from stacking several
        // loops, and each start restarts the 15-second wait.
        mHandler.removeCallbacks(mCheckTask);
        mHandler.postDelayed(mCheckTask, CHECK_INTERVAL);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without this, the task could still run on the main looper after the service is gone.
        mHandler.removeCallbacks(mCheckTask);
        super.onDestroy();
    }
}
