// Stand-in for the IM SDK (com.alibaba.wxlib): tells the app's own process from the SDK's service process.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class SysUtil {
    private static final String TCMS_PROCESS_SUFFIX = ":TcmsService";

    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        String name = getProcessName(context != null ? context : sApplication);
        return name != null && name.endsWith(TCMS_PROCESS_SUFFIX);
    }

    public static boolean isMainProcess() {
        if (sApplication == null) {
            return true;
        }
        String name = getProcessName(sApplication);
        return name == null || name.equals(sApplication.getPackageName());
    }

    private static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
