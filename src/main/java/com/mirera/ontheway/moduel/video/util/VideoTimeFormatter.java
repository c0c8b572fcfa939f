/*
 * Turns video names, URLs and millisecond or second values into durations and "mm:ss" text.
 * getVideoDuration first tries the seconds written in the name through getTimeFromUrl. If that
 * yields nothing, it reads the media metadata.
 */
package com.mirera.ontheway.moduel.video.util;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;
import java.util.Locale;

public class VideoTimeFormatter {
    public static String parseFileName(String fileName) {
        // Takes the text after the last underscore, up to its first dot. Without an underscore, or
        // without a dot after it, the result is empty; for example "a_b" gives "".
        String[] arr = fileName.split("_");
        String fName = "";
        if (arr != null && arr.length > 1) {
            String[] arr2 = arr[arr.length - 1].split("\\.");
            if (arr2 != null && arr2.length > 1) {
                fName = arr2[0];
            }
        }
        return fName;
    }

    public static String formatSeconds(String seconds) {

        String secondsStr = "";

        // A one-digit value is zero-padded, so "7" gives "00:07". Two digits pass unchanged. Any
        // other length leaves only "00:".
        switch (seconds.length()) {
            case 1 :
                secondsStr = "0" + seconds;
                break;
            case 2:
                secondsStr = seconds;
                break;
            default:
                secondsStr = "";
                break;
        }
        return "00:" + secondsStr;
    }

    /**
     * Seconds written after the last underscore of a video key or URL, e.g.
     * ".../video2_Ab12Cd34_15.mp4" gives 15; 0 when there is none.
     */
    public static long getTimeFromUrl(String url) {
        if (url == null) {
            return 0;
        }
        try {
            return Long.parseLong(parseFileName(url));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Seconds as "mm:ss".
     */
    public static String getTimeByFormat(long seconds) {
        return formatDuration(seconds * 1000);
    }

    /**
     * Milliseconds as "mm:ss".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Minutes are not wrapped into hours: 3725 seconds gives "62:05".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Duration in milliseconds: from the seconds in the name when present, otherwise read from the
     * file or URL; 0 when it cannot be read.
     */
    public static long getVideoDuration(String path) {
        long seconds = getTimeFromUrl(path);
        if (seconds > 0 || path == null) {
            return seconds * 1000;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A remote URL goes through the MediaMetadataRetriever overload that takes request
            // headers, here an empty map.
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Releases the retriever on every path. Any error from release is swallowed so it
            // cannot replace the value already returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
