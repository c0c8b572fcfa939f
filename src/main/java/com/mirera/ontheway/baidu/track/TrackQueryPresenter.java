/*
 * Loads a tracked entity's route and mileage from the Baidu trace service for a time window and
 * hands the results to a view. The constructor stores the view, track type, entity name and
 * window, and builds one track listener that serves both history and distance queries. It starts a
 * 20 s refresh timer only for the current track type, then registers itself with the view. History
 * queries go through queryTrack to the trace client; the reply arrives in
 * onQueryHistoryTrackCallback, which hides the progress view and lets handleHistoryResult draw the
 * points. startTime, endTime and entityName are shared state that the parameterized query methods
 * overwrite, and destroy clears the view and stops both the timer and the trace client.
 */
package com.mirera.ontheway.baidu.track;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.OnTrackListener;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.timer.Timer;
import com.mirera.clmutils.timer.TimerListener;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.HistoryTrackData;
import com.mirera.ontheway.global.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackQueryPresenter implements ITrackQueryContract.Presenter {
    private MyApplication application = null;

    // 轨迹起始时间
    private int startTime = 0;
    // 轨迹结束时间
    private int endTime = 0;

    private String entityName;
    private int trackType;

    private OnTrackListener trackListener = null;

    private ITrackQueryContract.View view;

    private Timer refreshTimer;

    public TrackQueryPresenter(ITrackQueryContract.View view, int trackType, String entityName, int startTime, int endTime) {
        application = (MyApplication) MyApplication.getContext();

        this.view = view;
        this.startTime = startTime;
        this.endTime = endTime;
        this.entityName = entityName;
        this.trackType = trackType;

        initTrackListener();

        // The int track type is compared with the ordinal of BaiduTrackHelper.TrackType.current,
        // so only that type refreshes itself.
        if (trackType == BaiduTrackHelper.TrackType.current.ordinal()) {
            startRefreshTimer();
        }

        this.view.setPresenter(this);
    }


    @Override
    public void queryHistoryTrack() {
        // With no entity name set, nothing is queried and no progress view is shown.
        if (!StrUtil.isEmpty(entityName)) {
            queryTrack(
                    entityName,
                    1,
                    "need_denoise=1,need_vacuate=1,need_mapmatch=1");
        }
    }

    @Override
    public void queryDistance() {
        if (!StrUtil.isEmpty(entityName)) {
            requestDistanceTrack(
                    entityName,
                    1,
                    "need_denoise=1,need_vacuate=1,need_mapmatch=1");
        }
    }

    @Override
    public void refreshTrack() {
        // Re-runs the history query with the stored entity and window through the full method, so
        // a running timer is also restarted.
        queryHistoryTrack(entityName, startTime, endTime);
    }

    @Override
    public void queryHistoryTrack(String trackId, int inputStartTime, int inputEndTime) {
        // The view is reset only when an entity was already set and the new id differs, so the old
        // route is cleared before another device's route is drawn; a first query or a repeat of
        // the same id keeps it.
        if (!StrUtil.isEmpty(entityName) && !entityName.equals(trackId)) {
            if (view != null) {
                //更换设备重置轨迹数据
                view.resetTrack();
            }
        }
        // A running timer is restarted, so the next automatic refresh comes 20 s after this query
        // rather than on the old schedule.
        if (refreshTimer != null && refreshTimer.isRunning()) {
            refreshTimer.stop();
            refreshTimer.start(20 * 1000);
        }
        startTime = inputStartTime;
        endTime = inputEndTime;
        // The new id and window are stored before querying, so the timer and refreshTrack reuse
        // them and handleHistoryResult accepts only replies for this id.
        entityName = trackId;

        queryTrack(
                trackId,
                1,
                "need_denoise=1,need_vacuate=1,need_mapmatch=1");
    }

    @Override
    public void queryDistance(String trackId, int inputStartTime, int inputEndTime) {
        // Unlike the history version, this stores the window but not the entity name, so later
        // history refreshes keep the old entity.
        startTime = inputStartTime;
        endTime = inputEndTime;
        requestDistanceTrack(
                trackId,
                1,
                "need_denoise=1,need_vacuate=1,need_mapmatch=1");
    }

    @Override
    public void start() {
        if (!StrUtil.isEmpty(entityName)) {
            queryHistoryTrack(entityName, startTime, endTime);
        }
    }

    @Override
    public void destroy() {
        // Clearing the view first makes the listener callbacks, which check view for null, skip UI
        // work for replies that arrive after this.
        view = null;
        if (refreshTimer != null) {
            //刷新轨迹的定时器
            refreshTimer.stop();
            refreshTimer = null;
        }
        //停止轨迹服务
        application.getBaiduTrackHelper().getTraceClient()
                .stopTrace(application.getBaiduTrackHelper().getTrace(), null);
        //停止轨迹服务
        application.getBaiduTrackHelper().getTraceClient().onDestroy();
    }

    /**
     * 查询历史轨迹
     *
     * @param trackId       ：轨迹的id
     * @param isProcessed   ：是否采用纠偏后返回的数据，1：采用 0：不采用
     * @param processOption ：纠偏属性
     */
    private void queryTrack(String trackId,
                            int isProcessed,
                            String processOption) {
        // A zero start time means no window was chosen: the view gets the no-points message with
        // code 0, and neither a request nor a progress view is made.
        if (startTime == 0) {
            view.obtainMessage(0, "当前查询无轨迹点");
            return;
        }
        // 未设置结束时间时查询到当前时间
        int queryEndTime = endTime == 0 ? (int) (System.currentTimeMillis() / 1000) : endTime;
        //当前进度框
        view.showProgressView(
                ResUtil.getStringByResId(
                        MyApplication.getContext(),
                        R.string.track_query_ing));

        // An end time of 0 was replaced above by the current time in seconds, so start T with end
        // 0 queries from T up to now; the reply goes to trackListener.
        application.getBaiduTrackHelper().getTraceClient().queryHistoryTrack(application.getBaiduTrackHelper().getServiceId(),
                trackId, 0,
                isProcessed, processOption,
                startTime, queryEndTime, 5000, 1, trackListener);
    }

    /**
     * 查询里程
     *
     * @param trackId       ：轨迹的id
     * @param isProcessed   ：是否采用纠偏后返回的数据，1：采用 0：不采用
     * @param processOption ：纠偏属性
     */
    private void requestDistanceTrack(String trackId, int isProcessed, String processOption) {
        if (startTime == 0) {
            // Without a start time the distance query falls back to the last 12 hours, 12 × 60 ×
            // 60 = 43200 seconds before now. This value stays in startTime, so later history
            // queries use it instead of showing the no-points message.
            startTime = (int) ((System.currentTimeMillis() / 1000) - 12 * 60 * 60);
        }
        // 未设置结束时间时查询到当前时间
        int queryEndTime = endTime == 0 ? (int) (System.currentTimeMillis() / 1000) : endTime;

        application.getBaiduTrackHelper().getTraceClient().queryDistance(application.getBaiduTrackHelper().getServiceId(),
                trackId,
                isProcessed, processOption,
                "driving", startTime, queryEndTime, trackListener);
    }

    /**
     * 初始化查询轨迹的回调
     */
    private void initTrackListener() {
        trackListener = new OnTrackListener() {
            @Override
            public void onRequestFailedCallback(String arg0) {
                // A failed request hides the progress view and passes code -1 with the error text,
                // but only while a view is attached.
                if (view != null) {
                    view.hideProgressView();
                    view.obtainMessage(-1, "track请求失败回调接口消息 : " + arg0);
                }
            }

            @Override
            public void onQueryDistanceCallback(String response) {
                try {
                    JSONObject distanceResponseObject = new JSONObject(response);
                    // The distance is read only when the reply has a status field equal to 0.
                    if (distanceResponseObject != null && distanceResponseObject.has("status")
                            && distanceResponseObject.getInt("status") == 0) {
                        double distance = distanceResponseObject.getDouble("distance");

                        DecimalFormat decimalFormat = new DecimalFormat("#.0");
                        if (view != null) {
                        }
                    }
                } catch (JSONException e) {
                    if (view != null) {
                    }
                }
            }

            @Override
            public void onQueryHistoryTrackCallback(String string) {
                super.onQueryHistoryTrackCallback(string);
                // Parsing and drawing happen only while a view is attached, so replies that come
                // after destroy are dropped.
                if (view != null) {
                    view.hideProgressView();
                    handleHistoryResult(string, trackType);
                }
            }

            @Override
            public Map<String, String> onTrackAttrCallback() {
                System.out.println("onTrackAttrCallback");
                // Returns no extra track attributes to the trace client.
                return null;
            }
        };
    }

    /**
     * 起动Client自动刷新轨迹的定时器
     */
    private void startRefreshTimer() {
        // The timer is created once and reused, and start is skipped while it runs, so repeated
        // calls do not stack refreshes; every 20 s it calls queryHistoryTrack with the stored
        // entity.
        if (refreshTimer == null) {
            refreshTimer = new Timer(new TimerListener() {
                @Override
                public void onPeriod(Object sender) {
                    queryHistoryTrack();
                }
            });
        }
        if (!refreshTimer.isRunning()) {
            refreshTimer.start(20 * 1000);
        }
    }

    /**
     * 解析查询返回的轨迹结果
     *
     * @param jsonResult：返回的数据
     * @param trackType           ：轨迹的类型
     */
    private void handleHistoryResult(String jsonResult, int trackType) {
        // 解析json数据
        HistoryTrackData historyTrackData =
                JSON.parseObject(jsonResult, HistoryTrackData.class);
        // 结果集
        List<LatLng> listPoints = new ArrayList<LatLng>();
        // 判断返回的状态
        if (null != historyTrackData) {
            if (historyTrackData.getStatus() == 0) {
                //判断是否是返回的id的轨迹数据
                if (historyTrackData.getEntity_name().equals(entityName)) {
                    // 增加到集合中
                    if (null != historyTrackData.getListPoints()) {
                        // A reply without a point list is still drawn, with an empty list and the
                        // reported distance.
                        listPoints.addAll(historyTrackData.getListPoints());
                    }

                    double distance = historyTrackData.distance;
                    // 判断是否为当前轨迹中
                    boolean isCurrent = false;
                    // isCurrent is true whenever the window has a fixed end time and false when
                    // endTime is 0.
                    if (endTime != 0) {
                        isCurrent = true;
                    }
                    view.drawHistoryTrack(listPoints, distance, trackType, isCurrent);
                }

            } else if (historyTrackData.getStatus() == 3003) {
                view.obtainMessage(0, "当前查询无轨迹点");
            }
        }
    }
}
