/*
 * Acquires TraceManager's shared wake lock when the screen turns off and releases it when the
 * screen turns on; other actions are ignored.
 */
package com.mirera.ontheway.baidu.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 熄屏时持有 TraceManager 创建的电源锁，让轨迹采集在熄屏后继续；亮屏时释放。
 * 轨迹 SDK 的 GPS 状态广播不需要处理。
 */
public class TrackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // A null lock is skipped, and the isHeld check keeps a repeated screen-off from
            // acquiring the lock twice.
            if (TraceManager.wakeLock != null && !TraceManager.wakeLock.isHeld()) {
                TraceManager.wakeLock.acquire();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // Releasing only when held means a screen-on with no prior screen-off does nothing.
            if (TraceManager.wakeLock != null && TraceManager.wakeLock.isHeld()) {
                TraceManager.wakeLock.release();
            }
        }
    }
}
