package com.mirera.clmutils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * String checks and conversions: money in cents and yuan, phone numbers, passwords and the
 * length that an uploaded audio file carries in its name.
 */
public class StrUtil {

    /** Mainland mobile numbers: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    /** At least one letter and one digit, 8 to 20 characters, no spaces. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)\\S{8,20}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The string itself, or "" for null.
     */
    public static String getValidString(String str) {
        return str == null ? "" : str;
    }

    public static boolean isMobileNo(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * True when the string is one or more digits only.
     */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    public static boolean isValidPassWord(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }

    /**
     * Cents as a yuan amount with two decimals, e.g. 1550 gives "15.50".
     */
    public static String cent2YuanStr(long cent) {
        return BigDecimal.valueOf(cent).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }

    /**
     * A yuan amount as cents, rounded half up to the cent, e.g. "15.5" gives 1550. Text that is
     * not a number gives 0.
     */
    public static long yuanStr2Cent(String yuan) {
        if (isEmpty(yuan)) {
            return 0;
        }
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Uploaded audio is named ".../<random>_<length>.acc" (OssPathBuilder.buildAccPath), so the
     * length in seconds is the number between the last "_" and the extension. 0 when the name
     * carries none.
     */
    public static int getMediaLength(String path) {
        if (isEmpty(path)) {
            return 0;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int underscore = name.lastIndexOf('_');
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot < underscore) {
            dot = name.length();
        }
        if (underscore < 0 || underscore + 1 >= dot) {
            return 0;
        }
        try {
            return Integer.parseInt(name.substring(underscore + 1, dot));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
