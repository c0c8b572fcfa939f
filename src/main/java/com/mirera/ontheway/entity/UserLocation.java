/*
 * Serializable latitude and longitude pair that keeps Driver serializable; values are stored as
 * given, without range checks.
 */
package com.mirera.ontheway.entity;

import java.io.Serializable;

/**
 * 用户位置（bd09ll）。
 */
public class UserLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
