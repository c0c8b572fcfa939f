/*
 * Shows the route-guide view that BNRouteGuideManager builds and closes the screen when the SDK
 * reports that guidance has ended; back presses and destruction are passed on to the same manager.
 */
package com.mirera.ontheway.baidu.nav;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

/**
 * 导航诱导页：显示百度导航 SDK 的诱导界面，导航结束或返回时关闭。
 */
public class NavGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = BNRouteGuideManager.getInstance().onCreate(this, new BNRouteGuideManager.OnNavigationListener() {
            @Override
            public void onNaviGuideEnd() {
                finish();
            }
        });
        // If the SDK returns no view, no content is set and the screen stays blank.
        if (view != null) {
            setContentView(view);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; in this class finish()
        // runs only from onNaviGuideEnd.
        BNRouteGuideManager.getInstance().onBackPressed(false);
    }

    @Override
    protected void onDestroy() {
        BNRouteGuideManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
