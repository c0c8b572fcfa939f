package com.mirera.clmutils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Resource look-ups.
 */
public class ResUtil {

    public static int getColorByResId(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * The dimension in pixels.
     */
    public static float getDimenByResId(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }

    public static String getStringByResId(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * The string resource formatted with one string argument.
     */
    public static String getStringByResIdAndStringValue(Context context, int resId, String value) {
        return context.getString(resId, value);
    }

    /**
     * The string resource formatted with one int argument.
     */
    public static String getStringByResIdAndValue(Context context, int resId, int value) {
        return context.getString(resId, value);
    }
}
