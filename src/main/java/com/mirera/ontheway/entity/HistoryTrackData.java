/*
 * Holds a Baidu Yingyan history-track result and turns its points into LatLng values with latitude
 * and longitude in the right order.
 */
package com.mirera.ontheway.entity;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 鹰眼历史轨迹查询结果：{status, entity_name, distance, points:[{location:[经度, 纬度], loc_time}]}
 */
public class HistoryTrackData {
    private int status;
    private String entity_name;
    /**
     * Public and without accessors, unlike the other fields.
     */
    public double distance;
    private List<Point> points;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEntity_name() {
        return entity_name;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    /**
     * 轨迹点转为 LatLng；没有轨迹点时返回 null
     */
    public List<LatLng> getListPoints() {
        if (points == null) {
            return null;
        }
        // An empty points list gives an empty list, not null.
        List<LatLng> list = new ArrayList<>();
        for (Point point : points) {
            // Points whose location is missing or shorter than two values are skipped, so the
            // result can be shorter than points.
            if (point.getLocation() != null && point.getLocation().length >= 2) {
                // location holds longitude first, so index 1 goes into LatLng first; for example,
                // [116.40, 39.90] becomes LatLng(39.90, 116.40).
                list.add(new LatLng(point.getLocation()[1], point.getLocation()[0]));
            }
        }
        return list;
    }

    /**
     * One track point; getListPoints does not use loc_time.
     */
    public static class Point {
        private double[] location;
        private long loc_time;

        public double[] getLocation() {
            return location;
        }

        public void setLocation(double[] location) {
            this.location = location;
        }

        public long getLoc_time() {
            return loc_time;
        }

        public void setLoc_time(long loc_time) {
            this.loc_time = loc_time;
        }
    }
}
