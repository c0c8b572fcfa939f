package com.mirera.clmutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * All settings live in one SharedPreferences file. Lists are kept as JSON arrays: getList/putList
 * for strings, readList/writeList for beans (the element class is stored beside the list under
 * key + "_class", so readList gives back the same bean type).
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "ontheway_prefs";
    private static final String CLASS_SUFFIX = "_class";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * A null value removes the key.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The stored string list (a new, modifiable list), or defValue when none is stored.
     */
    public static List<String> getList(Context context, String key, List<String> defValue) {
        String json = prefs(context).getString(key, null);
        if (json == null) {
            return defValue;
        }
        return new ArrayList<>(JSON.parseArray(json, String.class));
    }

    public static void putList(Context context, String key, List<String> list) {
        prefs(context).edit().putString(key, list == null ? null : JSON.toJSONString(list)).apply();
    }

    /**
     * Stores the beans as a JSON array with the class of the first element. A null list removes
     * the key.
     */
    public static void writeList(Context context, String key, List<?> list) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (list == null) {
            editor.remove(key).remove(key + CLASS_SUFFIX);
        } else {
            editor.putString(key, JSON.toJSONString(list));
            if (!list.isEmpty() && list.get(0) != null) {
                editor.putString(key + CLASS_SUFFIX, list.get(0).getClass().getName());
            } else {
                editor.remove(key + CLASS_SUFFIX);
            }
        }
        editor.apply();
    }

    /**
     * The beans stored by writeList, or null when nothing is stored under key. A stored list whose
     * element class is gone comes back empty.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> readList(Context context, String key) {
        SharedPreferences sp = prefs(context);
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        String className = sp.getString(key + CLASS_SUFFIX, null);
        if (className == null) {
            return new ArrayList<>();
        }
        try {
            Class<T> clazz = (Class<T>) Class.forName(className);
            return new ArrayList<>(JSON.parseArray(json, clazz));
        } catch (ClassNotFoundException e) {
            return new ArrayList<>();
        }
    }
}
