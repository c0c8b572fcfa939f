/*
 * Starts the Baidu navigation engine and launches turn-by-turn routes between two Position values.
 * initNavi must run first: it creates the navigation directory on external storage, then calls
 * BaiduNaviManager.init, and applySettings runs only from the initSuccess callback. launchRoute
 * builds a start/end node list and passes it to launchNavigator. Its RoutePlanCallback either
 * opens NavGuideActivity with the start node or shows a failure toast. The context is cast to
 * Activity in both init and launch, so it has to be an Activity.
 */
package com.mirera.ontheway.baidu.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.mirera.clmutils.FileUtil;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.Position;
import com.mirera.ontheway.global.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class NaviLauncher {
    private static final String TAG = NaviLauncher.class.getSimpleName();
    /**
     * Must be an Activity: initNavi and launchRoute cast it, and any other Context throws
     * ClassCastException there.
     */
    private Context context;
    private BaiduNaviManager.TTSPlayStateListener ttsStateListener = new BaiduNaviManager.TTSPlayStateListener() {
        @Override
        public void playStart() {

        }

        @Override
        public void playEnd() {

        }
    };
    private BNOuterTTSPlayerCallback ttsCallback = new BNOuterTTSPlayerCallback() {
        @Override
        public void stopTTS() {
            LoggerUtil.e("test_TTS", "stopTTS");
        }

        @Override
        public void resumeTTS() {
            LoggerUtil.e("test_TTS", "resumeTTS");
        }

        @Override
        public void releaseTTSPlayer() {
            LoggerUtil.e("test_TTS", "releaseTTSPlayer");
        }

        @Override
        public int playTTSText(String arg0, int arg1) {
            LoggerUtil.e("test_TTS", "playTTSText_" + arg0 + "_" + arg1);
            return 1;
        }

        @Override
        public void phoneHangUp() {
            LoggerUtil.e("test_TTS", "phoneHangUp");
        }

        @Override
        public void phoneCalling() {
            LoggerUtil.e("test_TTS", "phoneCalling");

        }

        @Override
        public void pauseTTS() {
            LoggerUtil.e("test_TTS", "pauseTTS");
        }

        @Override
        public void initTTSPlayer() {
            LoggerUtil.e("test_TTS", "initTTSPlayer");
        }

        @Override
        public int getTTSState() {
            LoggerUtil.e("test_TTS", "getTTSState");
            return 1;
        }

    };

    public NaviLauncher(Context context) {
        this.context = context;
    }

    public void initNavi() {
        // If the directory cannot be created, init is never called, so the engine stays
        // uninitialised after this call.
        if (!createNavDir()) {
            ToastUtil.showToast(context, R.string.nav_dir_create_failed);
            return;
        }

        // The engine gets the external storage root plus the app's navigation directory, the same
        // pair that createNavDir just created.
        BaiduNaviManager.getInstance().init((Activity) context, FileUtil.getExternalStorageDirectory(),
                AppConstants.navDir, new BaiduNaviManager.NaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        String result;
                        // Only status 0 counts as a successful key check; any other code is logged
                        // with the SDK's message, and the outcome is logged only and does not stop
                        // initialisation.
                        if (status == 0) {
                            result = "baidu nav key check success!";
                        } else {
                            result = "baidu nav key check fail, " + msg;
                        }
                        LoggerUtil.e(TAG, result);
                    }

                    @Override
                    public void initSuccess() {
                        LoggerUtil.e(TAG, "baidu nav engine init success!");
                        // Settings are applied only after the engine reports success, never on
                        // initFailed.
                        applySettings();
                    }

                    @Override
                    public void initStart() {
                        LoggerUtil.e(TAG, "start init baidu nav engine!");
                    }

                    @Override
                    public void initFailed() {
                        LoggerUtil.e(TAG, "baidu nav engine init fail!");
                    }
                }, null, null, null);

    }

    public boolean isNaviInited() {
        return BaiduNaviManager.isNaviInited();
    }

    private boolean createNavDir() {
        return FileUtil.mkdirs(FileUtil.getExternalStorageDirectory(), AppConstants.navDir);
    }

    private void applySettings() {
        BNaviSettingManager.setDayNightMode(1);// 导航界面显示模式
        BNaviSettingManager.setShowTotalRoadConditionBar(0);
        BNaviSettingManager.setVoiceMode(1);
        BNaviSettingManager.setPowerSaveMode(2);
        BNaviSettingManager.setRealRoadCondition(1);
    }

    public void launchRoute(BNRoutePlanNode.CoordinateType coordinateType, Position positionFrom, Position nodeTo) {
        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;
        // Every case builds the nodes the same way: longitude first, then latitude, name and the
        // given type. A null coordinateType throws NullPointerException at the switch, and a value
        // outside these four cases leaves both nodes null.
        switch (coordinateType) {
            case GCJ02: {
                sNode = new BNRoutePlanNode(positionFrom.getLongitude(), positionFrom.getLatitude(), positionFrom.getName(),
                        null, coordinateType);
                eNode = new BNRoutePlanNode(nodeTo.getLongitude(), nodeTo.getLatitude(), nodeTo.getName(), null,
                        coordinateType);
                break;
            }
            case WGS84: {
                sNode = new BNRoutePlanNode(positionFrom.getLongitude(), positionFrom.getLatitude(), positionFrom.getName(),
                        null, coordinateType);
                eNode = new BNRoutePlanNode(nodeTo.getLongitude(), nodeTo.getLatitude(), nodeTo.getName(), null,
                        coordinateType);
                break;
            }
            case BD09_MC: {
                sNode = new BNRoutePlanNode(positionFrom.getLongitude(), positionFrom.getLatitude(), positionFrom.getName(),
                        null, coordinateType);
                eNode = new BNRoutePlanNode(nodeTo.getLongitude(), nodeTo.getLatitude(), nodeTo.getName(), null,
                        coordinateType);
                break;
            }
            case BD09LL: {
                sNode = new BNRoutePlanNode(positionFrom.getLongitude(), positionFrom.getLatitude(), positionFrom.getName(),
                        null, coordinateType);
                eNode = new BNRoutePlanNode(nodeTo.getLongitude(), nodeTo.getLatitude(), nodeTo.getName(), null,
                        coordinateType);
                break;
            }
        }

        // Navigation is launched only when both nodes were built; otherwise the call silently does
        // nothing.
        if (sNode != null && eNode != null) {
            // 路线规划
            List<BNRoutePlanNode> sList = new ArrayList<BNRoutePlanNode>();
            sList.add(sNode);
            sList.add(eNode);
            // The list order is start node, then end node.
            BaiduNaviManager.getInstance().launchNavigator((Activity) context, sList, 1, true,
                    new RoutePlanCallback(sNode));
        }
    }

    /**
     * Non-static, so the callbacks can reach the outer context to start an activity or show a
     * toast.
     */
    public class RoutePlanCallback implements BaiduNaviManager.RoutePlanListener {
        private BNRoutePlanNode routePlanNode = null;

        public RoutePlanCallback(BNRoutePlanNode routePlanNode) {
            this.routePlanNode = routePlanNode;
        }

        @Override
        public void onJumpToNavigator() {
            Intent intent = new Intent(context, NavGuideActivity.class);
            Bundle bundle = new Bundle();
            // The start node is passed under the key "routePlanNode", so the receiving activity
            // must read that exact key.
            bundle.putSerializable("routePlanNode", routePlanNode);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {
            ToastUtil.showToast(context, R.string.route_plan_failed);
        }
    }
}
