// Stand-in for the Baidu navigation SDK: the navigation settings, just held.
package com.baidu.navisdk.adapter;

public class BNaviSettingManager {
    static int dayNightMode;
    static int showTotalRoadConditionBar;
    static int voiceMode;
    static int powerSaveMode;
    static int realRoadCondition;

    public static void setDayNightMode(int mode) {
        dayNightMode = mode;
    }

    public static void setShowTotalRoadConditionBar(int mode) {
        showTotalRoadConditionBar = mode;
    }

    public static void setVoiceMode(int mode) {
        voiceMode = mode;
    }

    public static void setPowerSaveMode(int mode) {
        powerSaveMode = mode;
    }

    public static void setRealRoadCondition(int mode) {
        realRoadCondition = mode;
    }
}
