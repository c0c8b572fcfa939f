/*
 * Emptiness checks where null counts as empty, and so does text made only of whitespace, such as "
 * ".
 */
package com.mirera.clmutils;

import java.util.List;

/**
 * Null-safe emptiness checks.
 */
public class StringUtil {

    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
