package com.mirera.ontheway.moduel.video.util;

public class VideoTimeFormatter {
    /**
     * Returns the text between the last underscore and the first dot after it, so "a_b_123.mp4"
     * gives "123". With no underscore or no dot, it returns "".
     */
    public static String parseFileName(String fileName) {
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

        // Only one- or two-character input is placed after "00:", and one digit is zero-padded, so
        // "5" gives "00:05".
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
}
