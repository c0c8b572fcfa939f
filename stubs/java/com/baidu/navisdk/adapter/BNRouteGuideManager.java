// Stand-in for the Baidu navigation SDK: the guidance screen of the planned route, a plain text view here.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class BNRouteGuideManager {
    private static BNRouteGuideManager instance;
    private OnNavigationListener listener;

    public interface OnNavigationListener {
        void onNaviGuideEnd();
    }

    public static synchronized BNRouteGuideManager getInstance() {
        if (instance == null) {
            instance = new BNRouteGuideManager();
        }
        return instance;
    }

    /**
     * Unlike the SDK's guidance view, this draws no map and guides nothing: it only lists the
     * names of the planned route's nodes, and only onBackPressed ends the guidance.
     */
    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().route;
        StringBuilder text = new StringBuilder("Navigation");
        for (int i = 0; i < route.size(); i++) {
            text.append('\n').append(i == 0 ? "" : "\u2192 ").append(route.get(i).getName());
        }
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x2B, 0x3A, 0x4A));
        view.setTextColor(Color.WHITE);
        view.setText(text);
        return view;
    }

    /** Leaving the guidance ends it. */
    public void onBackPressed(boolean fromUser) {
        if (listener != null) {
            listener.onNaviGuideEnd();
        }
    }

    public void onDestroy() {
        listener = null;
    }
}
