// Stand-in for the IM SDK: entry point of an in-memory IM service that runs in the app's process.
package com.alibaba.mobileim;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static final String TAG = "YWAPI";
    private static final Map<String, YWIMKit> KITS = new HashMap<>();

    private static Application sApplication;
    private static boolean sLogOutput;

    public static void init(Application application, String appKey) {
        sApplication = application;
        log("init " + appKey);
    }

    public static void enableSDKLogOutput(boolean enable) {
        sLogOutput = enable;
    }

    /** One kit per account: it holds that account's conversations whether or not it is logged in. */
    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = appKey + ":" + userId;
        YWIMKit kit = KITS.get(key);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            KITS.put(key, kit);
        }
        return kit;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /** Results come back on the main thread, after the call has returned. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void log(String msg) {
        if (sLogOutput) {
            Log.d(TAG, msg);
        }
    }
}
