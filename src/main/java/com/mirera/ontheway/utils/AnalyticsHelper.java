/*
 * Wraps the Umeng MobclickAgent statistics calls in one lazily created instance. init configures
 * the agent once with a context, then each screen reports onResume and onPause so the agent can
 * time sessions.
 */
package com.mirera.ontheway.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsHelper {
    private static AnalyticsHelper instance;

    public static final AnalyticsHelper getInstance() {
        if (instance == null) {
            synchronized (AnalyticsHelper.class) {
                if (instance == null) {
                    instance = new AnalyticsHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        MobclickAgent.setDebugMode(false);

        // 配置友盟第三方统计
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APPKEY", "Umeng", MobclickAgent.EScenarioType.E_UM_NORMAL));

        // A return to the foreground within 1000 ms of a pause continues the same session.
        MobclickAgent.setSessionContinueMillis(1000L);
    }

    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
