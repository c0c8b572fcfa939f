/*
 * Builds random strings of a requested length from letters and digits, using one Random shared by
 * all calls.
 */
package com.mirera.ontheway.utils;

import java.util.Random;

//随机产生字符串的工具类
public class RandomStringUtil {
    static private Random random = new Random();
    //大小写字母+数字      用来产生混合型字符串
    static private String alphanumericChars = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    //小写字母
    static private String lowercaseChars = "abcdefghijklmnopqrstuvwxyz"; // FF_CHECKSTYLE:OFF

    /**
     * 函数功能：随机生成定制长度的字符串（大小写字母+数字）
     * @length :要产生的字符串长度
     * */
    static public String randomString(int length) {

        StringBuilder sb = new StringBuilder();

        // A length of zero or less skips the loop and returns an empty string.
        for (int i = 0;i < length;i++) {
            // The pool holds 88 characters, so nextInt returns an index from 0 to 87.
            int number = random.nextInt(alphanumericChars.length());
            char ch = alphanumericChars.charAt(number);

            sb.append(ch);
        }
        return sb.toString();
    }
}
