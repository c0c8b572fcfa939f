/*
 * Shows a driver marker and an accident marker on the map, at most one of each. Setting either one
 * replaces the earlier marker of that kind. When only one marker exists, the map centres on it,
 * and once both exist, the map is fitted to show both. Both markers are draggable, but no drag
 * listener is registered here, so moved positions are not reported.
 */
package com.mirera.ontheway.baidu.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.view.DriverOnMapView;

public class DriverMapHelper extends BaseMapHelper {
    private Marker accidentMarker;
    /**
     * Null until setDriverPosition succeeds. This field decides whether setAccidentPosition
     * centres or fits.
     */
    private Marker driverMarker;

    /**
     * Does nothing when the map is unavailable, so the position is dropped rather than queued.
     */
    public void setDriverPosition(LatLng position) {
        BaiduMap baiduMap = getBaiduMap();
        if (baiduMap != null) {
            // Removing the old marker first keeps a single driver marker on the map.
            if (driverMarker != null) {
                driverMarker.remove();
                driverMarker = null;
            }
            DriverOnMapView driverView = new DriverOnMapView(MyApplication.getContext());
            driverView.setMarker(R.mipmap.ic_driver_position);
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(driverView);
            driverMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(position).icon(bdA).zIndex(5));
            driverMarker.setDraggable(true);
            // With no accident marker, the map only recentres and keeps the zoom; otherwise it
            // zooms to frame both points.
            if (accidentMarker == null) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(position));
            } else {
                fitBounds(baiduMap);
            }
        }
    }

    /**
     * Mirrors setDriverPosition with the accident icon, and fits the bounds once a driver marker
     * is present.
     */
    public void setAccidentPosition(LatLng position) {
        BaiduMap baiduMap = getBaiduMap();
        if (baiduMap != null) {
            if (accidentMarker != null) {
                accidentMarker.remove();
                accidentMarker = null;
            }
            DriverOnMapView driverView = new DriverOnMapView(MyApplication.getContext());
            driverView.setMarker(R.mipmap.ic_map_accident_marker);
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(driverView);
            accidentMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(position).icon(bdA).zIndex(5));
            accidentMarker.setDraggable(true);
            if (driverMarker == null) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(position));
            } else {
                fitBounds(baiduMap);
            }
        }
    }

    /**
     * Only reached when both markers exist, so the bounds always cover the driver and accident
     * points.
     */
    private void fitBounds(BaiduMap baiduMap) {
        //构造状态更新的内容
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (driverMarker != null) {
            builder.include(driverMarker.getPosition());
        }
        if (accidentMarker != null) {
            builder.include(accidentMarker.getPosition());
        }
        LatLngBounds latLngBounds = builder.build();
        //改变地图状态
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(latLngBounds));
    }
}
