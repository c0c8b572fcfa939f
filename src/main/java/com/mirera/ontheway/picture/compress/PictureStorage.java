/*
 * Process-wide map from original path to compressed path; synchronized store lets any thread add,
 * and repeats replace entries.
 */
package com.mirera.ontheway.picture.compress;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录原图路径对应的压缩图路径
 */
public class PictureStorage {
    private static final Map<String, String> COMPRESSED = new HashMap<>();

    public static synchronized void store(String originalPath, String compressedPath) {
        COMPRESSED.put(originalPath, compressedPath);
    }
}
