// Stand-in for the Baidu map SDK: builds camera changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, null);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(null, bounds);
    }
}
