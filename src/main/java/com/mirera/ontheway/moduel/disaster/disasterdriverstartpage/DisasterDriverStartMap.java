/*
 * Draws the disaster start map by clearing the map, adding a marker at the device's current
 * location and, when a target point is given, a second marker there, then moving the camera to fit
 * both. The instance initializer caches the BaiduMap from BaseMapHelper, and showDisasterMarkers
 * repeats that lookup if the cached value is still null. If location has not succeeded, it posts a
 * LocationErrorEvent instead of drawing, so the map is left empty. Both marker helpers render a
 * DriverOnMapView with a label and icon into a bitmap and add it at zIndex 5.
 */
package com.mirera.ontheway.moduel.disaster.disasterdriverstartpage;

import android.support.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureSupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.LocationErrorEvent;
import com.mirera.ontheway.baidu.map.BaseMapHelper;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.view.DriverOnMapView;

public class DisasterDriverStartMap extends BaseMapHelper{
    /**
     * Cached map handle, filled by the initializer and looked up again lazily in
     * showDisasterMarkers while it is null.
     */
    BaiduMap baiduMap;

    {
        // Instance initializers run after the super(...) call in either constructor, so this sees
        // whatever BaseMapHelper has set up by then.
        baiduMap = getBaiduMap();
    }

    public DisasterDriverStartMap() {
        super();
    }

    public DisasterDriverStartMap(TextureSupportMapFragment mapFragment) {
        super(mapFragment);
    }
    public void showDisasterMarkers(LatLng latLng) {
        if (null == baiduMap) {
            baiduMap = getBaiduMap();
        }
        if (null == baiduMap) {
            return;
        }
        // Clearing first keeps repeated calls from stacking markers, and it also leaves the map
        // empty when the location check below fails.
        baiduMap.clear();
        if (!MyApplication.isLocSuccess()) {
            EventBusHelper.post(new LocationErrorEvent());
            return;
        }
        // Only reached when location succeeded, so MyApplication.curLocation is read only in that
        // case.
        MarkerOptions currentLocationMarker = addCurrentLocationMarker(baiduMap);
        // With a null target only the current-location marker is drawn and the camera is not
        // moved.
        if (latLng != null) {
            MarkerOptions governmentMarker = addGovernmentMarker(latLng, baiduMap);

            // Both helpers are @NonNull, so both points are included; for example, current (30.0,
            // 120.0) and target (30.1, 120.2) give bounds from (30.0, 120.0) to (30.1, 120.2).
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (null != currentLocationMarker){
                builder.include(currentLocationMarker.getPosition());
            }
            if (null != governmentMarker) {
                builder.include(governmentMarker.getPosition());
            }
            String map_null = "baiduMap=null";
            String map_not_null ="baiduMap !=null";
            String baiduMap_state=null;
            if(baiduMap==null){
                baiduMap_state=map_null;
            }else {
                baiduMap_state=map_not_null;
            }
            LoggerUtil.e(DisasterDriverUiFirstFragment.class,baiduMap_state);
            // Any exception from the camera update is printed and swallowed, so the markers stay
            // on the map even if the zoom fails.
            try {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    @NonNull
    private MarkerOptions addGovernmentMarker(LatLng latLng, BaiduMap baiduMap) {
        DriverOnMapView center = new DriverOnMapView(MyApplication.getContext());
        center.setName(ResUtil.getStringByResId(MyApplication.getContext(),R.string.fix_address_1));
        center.setMarker(R.mipmap.ic_government);
        BitmapDescriptor centerMarker = BitmapDescriptorFactory.fromView(center);
        MarkerOptions centerOptions = new MarkerOptions().position(latLng).icon(centerMarker).zIndex(5);
        baiduMap.addOverlay(centerOptions);
        return centerOptions;
    }
    @NonNull
    private MarkerOptions addCurrentLocationMarker(BaiduMap baiduMap) {
        // Builds the marker from the latitude and longitude of MyApplication.curLocation, labelled
        // with accident_address_1 and the my-position icon.
        LatLng currentLatLng = new LatLng(MyApplication.curLocation.getLatitude(), MyApplication.curLocation.getLongitude());
        DriverOnMapView my = new DriverOnMapView(MyApplication.getContext());
        my.setName(ResUtil.getStringByResId(MyApplication.getContext(),R.string.accident_address_1));
        my.setMarker(R.mipmap.ic_my_position);
        BitmapDescriptor myMarker = BitmapDescriptorFactory.fromView(my);
        MarkerOptions myOptions = new MarkerOptions().position(currentLatLng).icon(myMarker).zIndex(5);
        baiduMap.addOverlay(myOptions);
        return myOptions;
    }
}
