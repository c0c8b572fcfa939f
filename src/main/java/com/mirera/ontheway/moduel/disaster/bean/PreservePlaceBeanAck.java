/*
 * Describes one site row for a refreshable list. It holds an id, the full and short address, a
 * distance kept as text with its own unit, and latitude and longitude as doubles. It implements
 * IRflModel through the hasMore flag and is Serializable, so a row can be passed between screens.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.view.recyclerrefreshlayout.model.IRflModel;

import java.io.Serializable;

/**
 * 保管场地。
 */
public class PreservePlaceBeanAck extends BaseResponse implements IRflModel, Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String address;
    private String addressAbbr;
    /**
     * Distance stays a String and is paired with unit, so any number formatting comes from the
     * reply rather than from this class.
     */
    private String distance;
    private String unit;
    private double latitude;
    private double longitude;
    private boolean hasMore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressAbbr() {
        return addressAbbr;
    }

    public void setAddressAbbr(String addressAbbr) {
        this.addressAbbr = addressAbbr;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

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

    /**
     * isHasMore and setHasMore are the bean-style accessors for the same flag that IRflModel reads
     * through hasMore.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Reads the same field as isHasMore, so a value stored by setHasMore is seen by both.
     */
    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
