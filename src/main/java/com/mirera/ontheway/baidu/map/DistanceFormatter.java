package com.mirera.ontheway.baidu.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.DecimalFormat;

public class DistanceFormatter {
    /**
     * Returns the distance in km with one decimal and drops a trailing ".0": 1234 m gives "1.2",
     * 2000 m gives "2". The decimal separator follows the default locale.
     */
    public static String formatDistance(LatLng curLoc, LatLng bestLoc) {
        DecimalFormat df = new DecimalFormat("0.#");
        double distance = DistanceUtil.getDistance(bestLoc, curLoc) / (double) 1000;
        String str = df.format(distance);
        if (str != null && str.length() >= 3 && str.endsWith(".0")) {
            str = str.substring(0, str.length() - 2);
        }
        return str;
    }
}
