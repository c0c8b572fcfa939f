/*
 * Formats dates as text with a caller-supplied SimpleDateFormat pattern, either for the current
 * moment or for a given Date, and creates a new formatter on each call.
 */
package com.mirera.ontheway.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil2 {
    /**
     * 按指定格式获取系统当前时间
     */
    public static String format2(String pattern) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    //按指定格式格式化日期
    public static String format3(Date date,String pattern){
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }
}
