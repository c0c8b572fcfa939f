/*
 * Saves a Bitmap as a quality-100 JPEG in a folder on external storage and returns the file path,
 * or an empty string if writing fails.
 */
package com.cjt2325.cameralibrary.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *
 * 图片工具
 */

public class PictureUtils {

    private final static File externalDir = Environment.getExternalStorageDirectory();
    /**
     * Empty until getDirPath first runs; after that the cached path is reused, so a later savePath
     * does not change the folder.
     */
    private static String dirPath = "";
    private static String dirName = "JCamera";

    private static String getDirPath() {
        if (dirPath.equals("")) {
            dirPath = externalDir.getAbsolutePath() + File.separator + dirName;
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        return dirPath;
    }

    /**
     * 保存Bitmap图片为JPEG
     */
    public static String savePicture(String savePath, Bitmap data) {
        // savePath is a folder name under the external storage root, so JCamera gives the root's
        // JCamera folder.
        dirName = savePath;
        String dirPath = getDirPath();
        long dataTake = System.currentTimeMillis();
        // Names come from the millisecond clock, e.g. picture_1500000000000.jpg, so two saves in
        // one millisecond write the same file.
        String path = dirPath + File.separator + "picture_" + dataTake + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(path);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                data.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            path = "";
        }
        return path;
    }
}
