/*
 * Holds one place as a name, an address and a latitude and longitude pair, set only in the
 * constructor and never changed afterwards. LocationDemo builds it from POI data and reads back
 * the coordinates and name when it returns a pick.
 */
package com.mirera.ontheway.baidu.location;

/**
 * 搜索或反地理编码得到的一个地点：名称、地址和百度坐标(bd09ll)。
 */
public class LocationBean {
    private String locName;
    private String addStr;
    private double latitude;
    private double longitude;

    public LocationBean(String locName, String addStr, double latitude, double longitude) {
        this.locName = locName;
        this.addStr = addStr;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLocName() {
        return locName;
    }

    public String getAddStr() {
        return addStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        // A null name or address prints as "null".
        return locName + " " + addStr + " (" + latitude + ", " + longitude + ")";
    }
}
