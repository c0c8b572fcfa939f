/*
 * Plain mutable holder of a coordinate pair and a name.
 */
package com.mirera.ontheway.entity;

/**
 * 导航用的位置：经度在前，纬度在后。
 */
public class Position {
    private double longitude;
    private double latitude;
    private String name;

    /**
     * The argument order is longitude, latitude, which is the reverse of LatLng and UserLocation,
     * so swapped arguments still compile.
     */
    public Position(double longitude, double latitude, String name) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
