/*
 * Static helpers used by the recorder dialog. They choose and create the directory for recordings
 * (app-specific external storage when it is mounted and writable, otherwise the app's internal
 * files directory), delete a recording file, test whether a string is an http-style URL, build
 * localized permission names for messages, and create the intent for the app's system settings
 * page.
 */
package com.mirera.audio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;

public class AudioUtils {

    /* Checks if external storage is mounted and writable */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // A mounted state alone is not enough; the storage root must also report that it is
        // writable.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return new File(Environment.getExternalStorageDirectory().getPath()).canWrite();
        }

        return false;
    }

    public static File getAudioDir(Context context) {
        File file;
        if (AudioUtils.isExternalStorageWritable()) {
            file = context.getExternalFilesDir("audio");
        } else {
            file = new File(context.getFilesDir().getAbsolutePath()
                    + File.separator
                    + "audio");
        }

        // The directory is created on first use so callers can write a file directly into the path
        // returned.
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }


    public static boolean deleteFile(File file) {
        // Returns true when the file is already missing or is a regular file that was deleted; it
        // returns false for null, for a directory, or when the delete fails.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    public static boolean isHttpUrl(String url) {
        // This is a plain prefix match, so https URLs also pass; null or an empty string gives
        // false.
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    /**
     * Get permission display names joined by the localized separator.
     */
    public static String getPermissionNames(Context context, String... permissions) {
        StringBuffer names = new StringBuffer();
        // Permissions other than audio and storage add nothing. The separator is only put between
        // two names, so one name has no separator and an empty input gives an empty string.
        for (String permission : permissions) {
            String name = null;
            if (TextUtils.equals(Manifest.permission.RECORD_AUDIO, permission)) {
                name = context.getString(R.string.clm_perm_audio);
            } else if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)) {
                name = context.getString(R.string.clm_perm_storage);
            }
            if (name != null) {
                if (names.length() > 0) {
                    names.append(context.getString(R.string.clm_perm_separator));
                }
                names.append(name);
            }
        }

        return names.toString();
    }

    /**
     * Get intent for settings detail page.
     *
     * @param context used to get the package name
     */
    public static Intent getAppSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package-scheme URI carrying this app's package name tells the details screen which app
        // to show.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);

        return intent;
    }

}
