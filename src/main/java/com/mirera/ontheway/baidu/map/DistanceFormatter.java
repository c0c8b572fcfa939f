package com.mirera.ontheway.baidu.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.DecimalFormat;

public class DistanceFormatter {
    /**
     * Returns the distance in km with at most one decimal: 1234 m gives "1.2",
     * 2000 m gives "2". The decimal separator follows the default locale.
     */
    public static String formatDistance(LatLng curLoc, LatLng bestLoc) {
        DecimalFormat df = new DecimalFormat("0.#");
        double distance = DistanceUtil.getDistance(bestLoc, curLoc) / (double) 1000;
        return df.format(distance);
    }
}
