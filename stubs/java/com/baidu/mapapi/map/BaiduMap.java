// Stand-in for the Baidu map SDK: the map model of a MapView; keeps the overlays and the camera and tells the listeners of camera changes.
package com.baidu.mapapi.map;

import com.baidu.Places;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus;
    private OnMarkerDragListener markerDragListener;
    private OnMapStatusChangeListener mapStatusChangeListener;

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    BaiduMap(MapView mapView, MapStatus status) {
        this.mapView = mapView;
        this.mapStatus = status != null ? status : new MapStatus.Builder().build();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        mapView.refresh();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        mapView.refresh();
    }

    List<Overlay> overlays() {
        return overlays;
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        mapView.refresh();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        mapStatus = update.applyTo(mapStatus);
        mapView.refresh();
        final MapStatus status = mapStatus;
        final OnMapStatusChangeListener listener = mapStatusChangeListener;
        if (listener != null) {
            Places.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            });
        }
    }

    /**
     * The duration is ignored in this stub and the camera jumps to the new status at once, unlike
     * the Baidu SDK, which animates the change over durationMs.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    /** A drag of a marker on the map view: phase 0 starts it, 1 moves it, 2 ends it. */
    void markerDragged(Marker marker, int phase) {
        mapView.refresh();
        OnMarkerDragListener listener = markerDragListener;
        if (listener == null) {
            return;
        }
        if (phase == 0) {
            listener.onMarkerDragStart(marker);
        } else if (phase == 1) {
            listener.onMarkerDrag(marker);
        } else {
            listener.onMarkerDragEnd(marker);
        }
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.mapStatusChangeListener = listener;
    }
}
