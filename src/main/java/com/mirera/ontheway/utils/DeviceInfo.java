/*
 * Reports the device's Android release string and model name from Build.
 */
package com.mirera.ontheway.utils;

import android.os.Build;

public class DeviceInfo {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
