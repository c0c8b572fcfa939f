// Stand-in for the Baidu map SDK: great-circle distance between two points.
package com.baidu.mapapi.utils;

import com.baidu.Places;
import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
    /** Distance in metres, or -1 when a point is missing. */
    public static double getDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            return -1;
        }
        return Places.distance(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
    }
}
