package com.mirera.ontheway.event;

import com.baidu.mapapi.model.LatLng;

/**
 * A point to show on the trailer maps; type is the button state the poster computed.
 */
public class MapLocationEvent {
    private LatLng latLng;
    private int type;

    public MapLocationEvent(LatLng latLng, int type) {
        this.latLng = latLng;
        this.type = type;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public int getType() {
        return type;
    }
}
