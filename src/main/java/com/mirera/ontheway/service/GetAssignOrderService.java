/*
 * Runs a background loop that reports the device position once per minute. onCreate attaches a
 * listener to the application's shared LocationHelper and subscribes to the event bus.
 * onStartCommand starts a 60-second timer and an immediate fix. Each successful fix is stored in
 * MyApplication.curLocation and stops location updates. mUploadFlag lets only the first fix per
 * period be sent to the backend; each timer tick clears the flag and restarts location if it has
 * stopped. Location error events restart location.
 */
package com.mirera.ontheway.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.timer.Timer;
import com.mirera.clmutils.timer.TimerListener;
import com.mirera.ontheway.event.LocationErrorEvent;
import com.mirera.ontheway.baidu.nav.LocationHelper;
import com.mirera.ontheway.baidu.nav.LocationUtil;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.utils.EventBusHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分配订单
 */
public class GetAssignOrderService extends Service {

    /**
     * 定位时间间隔
     */
    public static final int LOCATION_PERIOD = 1000 * 60;

    /**
     * 定时上传地理位置
     */
    private Timer mLocationTimer;

    /**
     * True once a fix has been sent in the current timer period; set by the listener and cleared
     * on every timer tick.
     */
    private boolean mUploadFlag;

    /**
     * 定位
     */
    private LocationHelper locationService;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        MyApplication myApp = (MyApplication) getApplication();
        locationService = myApp.locationService;
        // Registered here, before onStartCommand starts location, so the first fix is not missed.
        locationService.registerListener(mListener);
        EventBusHelper.register(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand may run many times; initLocationTimer creates and starts the timer only
        // once.
        initLocationTimer();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Unsubscribes and stops the timer before detaching the listener, so no tick or error
        // event restarts location afterwards.
        EventBusHelper.unregister(this);
        if (mLocationTimer != null) {
            mLocationTimer.stop();
            mLocationTimer = null;
        }
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stopLocation();
        }
        super.onDestroy();
    }

    /**
     * 定时上报坐标
     */
    private void initLocationTimer() {
        if (mLocationTimer == null) {
            mLocationTimer = new Timer(new TimerListener() {

                @Override
                public void onPeriod(Object data) {
                    if (locationService != null && !locationService.isLocationStarted()) {
                        restartLocationService();
                    }
                    // Clearing the flag lets the next fix be uploaded. Example: fix at 5 s is
                    // sent, a fix at 30 s is not, the tick at 60 s restarts location and resets
                    // the flag, and the next fix is sent.
                    mUploadFlag = false;
                }
            });
        }
        // Only starts when not already running, which keeps repeated start commands from stacking
        // timers.
        if (locationService != null && !mLocationTimer.isRunning()) {
            // LOCATION_PERIOD is 1000 × 60 = 60000 ms, one minute.
            mLocationTimer.start(LOCATION_PERIOD);
            // Requests a fix right away instead of waiting for the first tick.
            restartLocationService();
        }
    }

    /**
     * 重启定位
     */
    private void restartLocationService() {
        if (locationService != null) {
            LoggerUtil.d(GetAssignOrderService.class, "restart location service!");
            // Stops a running request first so startLocation always begins a fresh one.
            if (locationService.isLocationStarted()) {
                locationService.stopLocation();
            }
            locationService.startLocation();
        }
    }

    /**
     * 上传位置
     */
    private void sendLocation() {
        // Sends nothing when offline or when the app holds no successful location.
        if (AppUtil.isNetworkAvailable(this) && MyApplication.isLocSuccess()) {
            JSONObject json = new JSONObject();
            json.put("longitude", MyApplication.curLocation.getLongitude());
            json.put("latitude", MyApplication.curLocation.getLatitude());
            // PUTs the JSON body with longitude and latitude to the location endpoint.
            HttpHelper.put(GetAssignOrderService.this, "https://www.app-backend.example/extrication/v1/location", json.toJSONString(), mCallBack);
        }
    }

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation curLocation) {
            if (locationService != null && LocationUtil.isLocationSuccessful(curLocation)) {
                // Stopping after one good fix leaves location off until the next tick or error
                // restarts it.
                locationService.stopLocation();

                MyApplication.curLocation = curLocation;
                // Of the fixes received in one period, only the first triggers an upload.
                if (!mUploadFlag) {
                    mUploadFlag = true;
                    sendLocation();
                }
            }
        }

    };

    /**
     * Delivered on the main thread, so the restart runs on the same thread as the service's other
     * location calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationErrorEvent event) {
        restartLocationService();
    }

    private JsonCallback<BaseResponse> mCallBack = new JsonCallback<BaseResponse>(BaseResponse.class) {

        @Override
        public void onSuccess(BaseResponse response) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void showErrorToast(String message, String code, String errorUrl) {

        }
    };
}
