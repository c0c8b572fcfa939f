package com.mirera.clmutils;

import android.os.Environment;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtil {

    /**
     * The path of the external storage root.
     */
    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Makes dir under parent. True when the directory exists afterwards.
     */
    public static boolean mkdirs(String parent, String dir) {
        File file = new File(parent, dir);
        return file.isDirectory() || file.mkdirs();
    }

    /**
     * Deletes the file at path. False for a null path or a file that could not be deleted.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
