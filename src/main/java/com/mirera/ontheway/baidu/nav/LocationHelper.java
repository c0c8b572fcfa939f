/*
 * Wraps one Baidu LocationClient that is built in the constructor with a fixed option set, so
 * callers can attach listeners and start or stop location requests. The constructor must run
 * first, because every other method uses the client it creates and configures through
 * getDefaultOption. registerListener and unregisterListener pass straight through to the client.
 * startLocation and stopLocation check isStarted under the shared lock, so a repeated start or
 * stop does nothing.
 */
package com.mirera.ontheway.baidu.nav;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    private LocationClient locationClient = null;
    private LocationClientOption locationOption;
    /**
     * Guards client creation and start/stop; the listener methods do not take it.
     */
    private Object lock = new Object();

    public LocationHelper(Context context) {
        synchronized (lock) {
            // The field is null for each new instance, so each helper builds its own client here.
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * Returns false only for a null listener; a non-null listener reports true without any result
     * from the client.
     */
    public boolean registerListener(BDLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    public boolean isLocationStarted() {
        if (locationClient != null) {
            return locationClient.isStarted();
        } else {
            return false;
        }
    }

    /**
     * Default LocationClientOption
     */
    public LocationClientOption getDefaultOption() {
        // Built on the first call and cached, so later calls and the constructor share the same
        // option object.
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // Results come back in bd09ll coordinates, matching the BD09LL case that
            // NaviLauncher.launchRoute accepts.
            locationOption.setCoorType("bd09ll");
            locationOption.setScanSpan(0);
            locationOption.setIsNeedAddress(true);// 是否需要地址信息
            locationOption.setIsNeedLocationDescribe(true);
            locationOption.setNeedDeviceDirect(false);// 设置是否需要设备方向结果
            locationOption.setLocationNotify(false);
            locationOption.setIgnoreKillProcess(true);
            locationOption.setIsNeedLocationDescribe(true);// 是否需要位置描述信息
            locationOption.setIsNeedLocationPoiList(true);// 是否需要POI结果
            locationOption.SetIgnoreCacheException(false);
            locationOption.setIsNeedAltitude(false);// 设置是否需要返回海拔高度信息
        }
        return locationOption;
    }

    public void startLocation() {
        synchronized (lock) {
            // Checking isStarted first makes a second start call a no-op instead of restarting the
            // client.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    public void stopLocation() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }
}
