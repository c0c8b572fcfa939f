/*
 * Wraps a Baidu TextureSupportMapFragment with helpers to attach it to a container, move the
 * camera and show a single pin. Subclasses draw their markers through getBaiduMap, which callers
 * here treat as possibly null and check before use.
 */
package com.mirera.ontheway.baidu.map;

import android.support.v4.app.FragmentManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureSupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.mirera.ontheway.R;
import com.mirera.ontheway.utils.FragmentHelper;

public class BaseMapHelper {
    /**
     * Either created by the no-argument constructor or supplied by the caller, and shared with
     * every subclass.
     */
    protected TextureSupportMapFragment mapFragment;

    /**
     * Default map: tilted with an overlook of -20, zoom 15, compass hidden and zoom buttons shown.
     * The fragment still has to be attached with attachMap.
     */
    public BaseMapHelper() {
        MapStatus status = new MapStatus.Builder()
                .overlook(-20)
                .zoom(15.0f)
                .build();
        mapFragment = TextureSupportMapFragment.newInstance(
                new BaiduMapOptions()
                        .mapStatus(status)
                        .compassEnabled(false)
                        .zoomControlsEnabled(true)
        );
    }

    /**
     * Reuses a fragment that already exists, for example one found by tag, instead of creating a
     * new one.
     */
    public BaseMapHelper(TextureSupportMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    public void attachMap(FragmentManager fragmentManager, int mapContainer) {
        FragmentHelper.addFragment(fragmentManager, mapFragment, mapContainer);
    }

    public void attachMapWithTag(FragmentManager fragmentManager, int mapContainer, String fragmentTag) {
        FragmentHelper.addFragment(fragmentManager, mapFragment, mapContainer, fragmentTag);
    }

    public BaiduMap getBaiduMap() {
        return mapFragment.getBaiduMap();
    }

    /**
     * Silently does nothing while no map is available.
     */
    public void updateMapStatus(MapStatusUpdate status) {
        if (getBaiduMap() != null) {
            getBaiduMap().setMapStatus(status);
        }
    }

    /**
     * Clears every overlay, including markers drawn by subclasses, before placing the single pin
     * and centring on it at the current zoom. A null center does nothing.
     */
    public void showPointAt(LatLng center) {
        if (center != null) {
            BaiduMap baiduMap = getBaiduMap();
            if (baiduMap != null) {
                baiduMap.clear();
                //定义Maker坐标点
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions()
                        .position(center)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
                //在地图上添加Marker，并显示
                baiduMap.addOverlay(option);
                //设置地图中心点以及缩放级别
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
            }
        }
    }
}
