/*
 * Builds OSS object keys under the folder orderInfo/<today as yyMMdd>/<orderId>/ and then appends
 * a file name. Images get reason_<8 random chars>.jpg, for example orderInfo/<date>/A1/damage_<8
 * chars>.jpg for order A1 and reason damage. Files built by buildAccPath get <8 random
 * chars>_<extra>.acc.
 */
package com.mirera.ontheway.oss;

import com.mirera.clmutils.DateUtil;
import com.mirera.ontheway.utils.RandomStringUtil;

/**
 * Oss路径生成器
 */
public class OssPathBuilder {

    private static String formatDate(String pattern) {
        return DateUtil.getStringByFormat(System.currentTimeMillis(), pattern);
    }

    /**
     * Returns the StringBuffer so each builder can keep appending to it. The date comes from the
     * device clock at call time, so two calls around midnight land in different folders.
     */
    private static StringBuffer buildFolder(String orderId) {
        return new StringBuffer()
                .append("orderInfo")
                .append("/")
                .append(formatDate("yyMMdd"))
                .append("/")
                .append(orderId)
                .append("/");
    }

    public static String buildImagePath(String orderId, String reason) {
        return buildFolder(orderId)
                .append(reason)
                .append("_")
                .append(randomString(8))
                .append(".jpg")
                .toString();
    }

    public static String buildAccPath(String orderId, String extra) {
        return buildFolder(orderId)
                .append(randomString(8))
                .append("_")
                .append(extra)
                .append(".acc")
                .toString();
    }

    public static String randomString(int length) {
        return RandomStringUtil.randomString(length);
    }
}
