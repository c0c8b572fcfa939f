/*
 * Places at most one accident marker and one fix marker on a map, each draggable. Adding a marker
 * replaces any earlier marker of that kind. With one marker the map centres on it, and with both
 * it fits the view to them. When the user finishes dragging a marker, its new position and title
 * go to the listener passed at construction. Despite the name, the class extends BaseMapHelper,
 * and its no-argument super() builds a fresh map fragment that must be attached before getBaiduMap
 * can draw anything.
 */
package com.mirera.ontheway.baidu.map;

import android.os.Bundle;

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

public class AddOrderMapFragment extends BaseMapHelper implements BaiduMap.OnMarkerDragListener {
    /**
     * Both markers stay null until shown and return to null after clearMarkers. fitBounds and the
     * drag callback rely on this.
     */
    private Marker accidentMarker;
    private Marker fixMarker;
    private OnAddressPositionChangedListener listener;

    /**
     * The listener may be null, in which case drag ends are ignored.
     */
    public AddOrderMapFragment(OnAddressPositionChangedListener listener) {
        super();
        this.listener = listener;
    }

    public interface OnAddressPositionChangedListener {
        void onAccidentPositionChanged(LatLng position, String addressName, Bundle addressInfo);

        void onFixPositionChanged(LatLng position, String addressName, Bundle addressInfo);
    }

    /**
     * Removes each marker from the map and nulls its field, so the next show call centres on a
     * single point again.
     */
    public void clearMarkers() {
        if (accidentMarker != null) {
            accidentMarker.remove();
            accidentMarker = null;
        }
        if (fixMarker != null) {
            fixMarker.remove();
            fixMarker = null;
        }
    }

    /**
     * A type of 1 selects the fix marker and any other value selects the accident marker. The drag
     * listener is registered only here and only when the map exists, so markers added through the
     * two show methods directly get no drag callbacks unless this ran at least once.
     */
    public void showMarker(String addressName, LatLng position, int type) {
        BaiduMap baiduMap = getBaiduMap();
        if (baiduMap != null) {
            baiduMap.setOnMarkerDragListener(this);
            if (type == 1) {
                showFixMarker(addressName, position);
            } else {
                showAccidentMarker(addressName, position);
            }
        }
    }

    /**
     * 设置事故点图标
     */
    public void showAccidentMarker(String addressName, LatLng position) {
        BaiduMap baiduMap = getBaiduMap();
        if (baiduMap != null) {
            // Removing the previous marker first keeps at most one accident marker on the map.
            if (accidentMarker != null) {
                accidentMarker.remove();
                accidentMarker = null;
            }
            DriverOnMapView driverView = new DriverOnMapView(MyApplication.getContext());
            driverView.setMarker(R.mipmap.ic_map_accident_marker);
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(driverView);
            // The icon is rendered from a DriverOnMapView, and the title keeps the address name
            // for the drag callback.
            accidentMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(position).icon(bdA).zIndex(5));
            accidentMarker.setTitle(addressName);
            accidentMarker.setDraggable(true);
            // If the fix marker is absent, the map only recentres and keeps its zoom; otherwise it
            // zooms to show both markers.
            if (fixMarker == null) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(position));
            } else {
                fitBounds(baiduMap);
            }
        }
    }

    /**
     * 设置维修点图标
     */
    public void showFixMarker(String addressName, LatLng position) {
        BaiduMap baiduMap = getBaiduMap();
        if (baiduMap != null) {
            if (fixMarker != null) {
                fixMarker.remove();
                fixMarker = null;
            }
            DriverOnMapView driverOnMapView = new DriverOnMapView(MyApplication.getContext());
            driverOnMapView.setMarker(R.mipmap.ic_map_fix_marker);
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(driverOnMapView);
            fixMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(position).icon(bdA).zIndex(5));
            fixMarker.setTitle(addressName);
            fixMarker.setDraggable(true);
            if (accidentMarker == null) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(position));
            } else {
                fitBounds(baiduMap);
            }
        }
    }

    /**
     * Builds bounds from whichever markers exist. Callers reach it only when both are set, so the
     * bounds always span two points.
     */
    private void fitBounds(BaiduMap baiduMap) {
        //构造状态更新的内容
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (accidentMarker != null) {
            builder.include(accidentMarker.getPosition());
        }
        if (fixMarker != null) {
            builder.include(fixMarker.getPosition());
        }
        LatLngBounds latLngBounds = builder.build();

        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(latLngBounds));
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    /**
     * Markers are matched by identity. The title comes from the show call, and this class never
     * sets extra info on its markers.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        if (listener != null) {
            if (marker == accidentMarker) {
                listener.onAccidentPositionChanged(accidentMarker.getPosition(), accidentMarker.getTitle(), accidentMarker.getExtraInfo());
            } else if (marker == fixMarker) {
                listener.onFixPositionChanged(fixMarker.getPosition(), fixMarker.getTitle(), fixMarker.getExtraInfo());
            }
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }
}
