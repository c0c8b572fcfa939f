package com.mirera.clmutils;

import android.util.Log;

/**
 * Logcat wrapper that is silent unless init(true) turned it on. The tag may be a String, a Class
 * (its simple name is used) or any other object (its class's simple name is used).
 */
public class LoggerUtil {

    private static boolean sDebug;

    public static void init(boolean debug) {
        sDebug = debug;
    }

    public static void d(Object tag, String msg) {
        if (sDebug) {
            Log.d(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void e(Object tag, String msg) {
        if (sDebug) {
            Log.e(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void e(Object tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.e(tagOf(tag), String.valueOf(msg), tr);
        }
    }

    private static String tagOf(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return tag == null ? "null" : tag.getClass().getSimpleName();
    }
}
