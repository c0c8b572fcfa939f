/*
 * Static helpers that judge a Baidu location result. A fix counts as successful only for the GPS,
 * network or offline location types. describeLocation turns each known type into a user-facing
 * message, and isValidPosition rejects an empty address and coordinates near (0, 0).
 */
package com.mirera.ontheway.baidu.nav;

import com.baidu.location.BDLocation;

public class LocationUtil {

    public static boolean isLocationSuccessful(BDLocation location) {
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation)) {
            return true;
        }
        return false;
    }

    public static String describeLocation(BDLocation location) {
        if (location == null) {
            return "location = null";
        } else if (location.getLocType() == BDLocation.TypeGpsLocation) {
            return "gps定位成功";
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            return "网络定位成功";
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            return "离线定位成功，离线定位结果也是有效的";
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            return "服务端网络定位失败，可以反馈IMEI号和大体定位时间给客服，会有人追查原因";
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            return "网络不同导致定位失败，请检查网络是否通畅";
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            return "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机";
        } else {
            // Any other type falls through here, and the raw locType code is appended to the
            // message for diagnosis.
            return "您的手机还未定位：locType = " + location.getLocType();
        }
    }

    /**
     * Needs a non-empty address and at least one coordinate whose absolute value exceeds 0.01. For
     * example, lat 0.005 with lon 0.008 gives false, while lat 0.005 with lon 116.4 gives true.
     */
    public static boolean isValidPosition(String address, double lat, double lon) {
        return address != null && !address.isEmpty()
                && (!(Math.abs(lat) <= 0.01) || !(Math.abs(lon) <= 0.01));
    }
}
