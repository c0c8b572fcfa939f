/*
 * Draws the locations of one order on the map, choosing the markers from an OrderLocationType.
 * Each call clears the map first. A null order, or a fix-only request for an order without a fix
 * address, falls back to the device's own location. That fallback is drawn only when MyApplication
 * reports a successful fix. Each marker is a DriverOnMapView rendered to a bitmap, with a label
 * string and an icon.
 */
package com.mirera.ontheway.baidu.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureSupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.view.DriverOnMapView;

public class OrderLocationMapHelper extends BaseMapHelper {
    /**
     * Selects which of the order's addresses showOrderLocation draws; bothAddress is also used for
     * any value other than the first two.
     */
    public enum OrderLocationType {
        onlyAccidentAddress,
        onlyFixAddress,
        bothAddress
    }

    public OrderLocationMapHelper(TextureSupportMapFragment mapFragment) {
        super(mapFragment);
    }

    /**
     * Falls back to the base constructor, which creates its own default map fragment.
     */
    public OrderLocationMapHelper() {
    }

    /**
     * Adds one marker and recentres on it at the current zoom, so the last marker added by this
     * path decides the view.
     */
    private void addMarker(BaiduMap baiduMap, LatLng accidentPostion, DriverOnMapView driverOnMapView) {
        BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(driverOnMapView);
        baiduMap.addOverlay(new MarkerOptions().position(accidentPostion).icon(bdA).zIndex(5));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(accidentPostion));
    }

    /**
     * Draws nothing when location has not succeeded, which leaves the map empty after
     * showOrderLocation clears it.
     */
    private void showMyLocation(BaiduMap baiduMap) {
        if (MyApplication.isLocSuccess()) {
            LatLng myPosition = new LatLng(MyApplication.curLocation.getLatitude(),
                    MyApplication.curLocation.getLongitude());
            DriverOnMapView driverView = new DriverOnMapView(MyApplication.getContext());
            driverView.setName(ResUtil.getStringByResId(MyApplication.getContext(), R.string.my_location));
            driverView.setMarker(R.mipmap.ic_poi_site);
            addMarker(baiduMap, myPosition, driverView);
        }

    }

    public void showOrderLocation(OrderBasic orderBasic, OrderLocationType displayType) {
        BaiduMap baiduMap = getBaiduMap();
        if (baiduMap != null) {
            // Clearing first means each call shows only the markers for the current order and
            // type.
            baiduMap.clear();
            if (orderBasic == null) { // 未加入订单
                showMyLocation(baiduMap);
            } else {
                if (displayType == OrderLocationType.onlyAccidentAddress) {
                    LatLng accidentPostion = new LatLng(orderBasic.getAccidentLatitude(), orderBasic.getAccidentLongitude());
                    DriverOnMapView driverView = new DriverOnMapView(MyApplication.getContext());
                    driverView.setName(ResUtil.getStringByResId(MyApplication.getContext(), R.string.accident_address_1));
                    driverView.setMarker(R.mipmap.ic_map_accident_marker);
                    addMarker(baiduMap, accidentPostion, driverView);
                } else if (displayType == OrderLocationType.onlyFixAddress) {
                    // The fix address string decides whether fix coordinates are used, so fix
                    // latitude and longitude are ignored when the address is empty.
                    if (StrUtil.isEmpty(orderBasic.getFixAddress())) {
                        showMyLocation(baiduMap);
                    } else {
                        LatLng fixPosition = new LatLng(orderBasic.getFixLatitude(), orderBasic.getFixLongitude());
                        DriverOnMapView driverView = new DriverOnMapView(MyApplication.getContext());
                        driverView.setName(ResUtil.getStringByResId(MyApplication.getContext(), R.string.fix_address_1));
                        driverView.setMarker(R.mipmap.ic_map_fix_marker);
                        addMarker(baiduMap, fixPosition, driverView);
                    }
                } else {
                    // The accident marker is always drawn; the fix marker is added only when the
                    // fix address is non-empty.
                    LatLng accidentPostion = new LatLng(orderBasic.getAccidentLatitude(), orderBasic.getAccidentLongitude());
                    DriverOnMapView driverView = new DriverOnMapView(MyApplication.getContext());
                    driverView.setName(ResUtil.getStringByResId(MyApplication.getContext(), R.string.accident_address_1));
                    driverView.setMarker(R.mipmap.ic_map_accident_marker);
                    BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(driverView);
                    MarkerOptions aOpt = new MarkerOptions().position(accidentPostion).icon(bdA).zIndex(5);
                    baiduMap.addOverlay(aOpt);

                    // Stays null when there is no fix address, which leaves the bounds below
                    // covering only the accident point.
                    MarkerOptions fOpt = null;
                    if (!StrUtil.isEmpty(orderBasic.getFixAddress())) {
                        LatLng fixPosition = new LatLng(orderBasic.getFixLatitude(), orderBasic.getFixLongitude());
                        DriverOnMapView driverViewF = new DriverOnMapView(MyApplication.getContext());
                        driverViewF.setName(ResUtil.getStringByResId(MyApplication.getContext(), R.string.fix_address_1));
                        driverViewF.setMarker(R.mipmap.ic_map_fix_marker);
                        BitmapDescriptor bdF = BitmapDescriptorFactory.fromView(driverViewF);
                        fOpt = new MarkerOptions().position(fixPosition).icon(bdF).zIndex(5);
                        baiduMap.addOverlay(fOpt);
                    }
                    //设置地图中心点以及缩放级别
                    //构造状态更新的内容
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    if (aOpt != null) {
                        builder.include(aOpt.getPosition());
                    }
                    if (fOpt != null) {
                        builder.include(fOpt.getPosition());
                    }
                    LatLngBounds latLngBounds = builder.build();
                    //改变地图状态
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(latLngBounds));
                }
            }
        }
    }
}
