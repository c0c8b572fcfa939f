package com.bumptech.glide.c;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.StringSignature;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Computes once per load, per application install signatures based on the current application versionCode. This will
 * result in cache misses when the application is updated. If the package info can't be read, a random UUID is used.
 */
public final class a {
    /**
     * Keys are cached by package name and never removed, so each process builds a key at most once
     * per package.
     */
    private static final ConcurrentHashMap<String, Key> PACKAGE_NAME_TO_KEY = new ConcurrentHashMap<>();

    public static Key obtain(Context context) {
        String packageName = context.getPackageName();
        Key result = PACKAGE_NAME_TO_KEY.get(packageName);
        if (result == null) {
            result = obtainVersionSignature(context);
            // putIfAbsent keeps whichever key was stored first when two threads race, so every
            // caller gets the same instance even if obtainVersionSignature ran twice.
            Key previousResult = PACKAGE_NAME_TO_KEY.putIfAbsent(packageName, result);
            if (previousResult != null) {
                result = previousResult;
            }
        }
        return result;
    }

    private static Key obtainVersionSignature(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /* flags */);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Without package info, a random UUID is used, so the key changes on every process start.
        String versionCode = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID()
                .toString();
        return new StringSignature(versionCode);
    }
}
