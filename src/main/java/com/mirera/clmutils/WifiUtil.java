package com.mirera.clmutils;

import android.content.Context;

/**
 * Network connectivity check.
 */
public class WifiUtil {

    /**
     * True when any network (Wi-Fi or mobile) is connected.
     */
    public static boolean isConnectivity(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }
}
