/*
 * Reads the disasterMode integer that login stores in shared preferences and answers threshold
 * questions about it. A missing value reads as -1, which fails every check.
 */
package com.mirera.ontheway.user.login.disaster;

import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.baidu.track.TraceManager;
import com.mirera.ontheway.global.MyApplication;

public class DisasterModeUtil {
    /**
     * 是否是灾害模式下的大客户
     */
    public static boolean isDisasterBoss(){
        boolean isBoss = MyApplication.isBoss();
        // Non-boss users are never treated as disaster boss, whatever value is stored.
        if (isBoss){
            int disasterMode = SharedPreferenceUtil.getInt(MyApplication.getContext(), "disasterMode", -1);
            return disasterMode >= 1;
        }
        return false;
    }

    public static boolean isDisasterSevere(){
        int disasterMode = SharedPreferenceUtil.getInt(MyApplication.getContext(), "disasterMode", -1);
        return disasterMode >= 2;
    }


    public static void reportDisaster(){
        int disasterMode = SharedPreferenceUtil.getInt(MyApplication.getContext(), "disasterMode", -1);
        // Receivers are registered only when the stored value is 9 or above.
        if (disasterMode >= 9) {
            TraceManager.getInstance().registerReceivers();
        }
    }
}
