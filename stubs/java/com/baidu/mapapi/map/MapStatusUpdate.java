// Stand-in for the Baidu map SDK: a change of the camera, applied by BaiduMap.setMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng target;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus current) {
        if (target != null) {
            return new MapStatus(target, current.zoom, current.overlook, current.rotate);
        }
        if (bounds != null) {
            // The zoom at which the larger span of the box fills about one screen width.
            double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                    bounds.northeast.longitude - bounds.southwest.longitude);
            float zoom = span <= 0 ? current.zoom
                    : (float) Math.max(3, Math.min(19, Math.floor(Math.log(360 / span) / Math.log(2))));
            return new MapStatus(bounds.getCenter(), zoom, current.overlook, current.rotate);
        }
        return current;
    }
}
