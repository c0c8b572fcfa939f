package com.mirera.clmutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on the device's default time zone.
 */
public class DateUtil {

    public static int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 for January to 12 for December.
     */
    public static int getCurMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Formats a millisecond timestamp with a SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }
}
