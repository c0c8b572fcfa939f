// Stand-in for the Baidu map SDK: a plain placeholder in place of the rendered map, showing the camera centre and the markers of its BaiduMap; a draggable marker follows a finger pressed on its point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends FrameLayout {
    /** A press this close (pixels) to a draggable marker's point picks the marker up. */
    private static final float TOUCH_RADIUS_PX = 48;
    private BaiduMap baiduMap;
    private TextView label;
    private Marker dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        init(options);
    }

    private void init(BaiduMapOptions options) {
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE4));
        label = new TextView(getContext());
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        baiduMap = new BaiduMap(this, options != null ? options.mapStatus : null);
        refresh();
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    void refresh() {
        if (label == null || baiduMap == null) {
            return;
        }
        MapStatus status = baiduMap.getMapStatus();
        StringBuilder text = new StringBuilder(String.format(Locale.US, "Map %.6f, %.6f  zoom %.0f",
                status.target.latitude, status.target.longitude, status.zoom));
        for (Overlay overlay : baiduMap.overlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                text.append(String.format(Locale.US, "\n\u25BC %.6f, %.6f", marker.getPosition().latitude,
                        marker.getPosition().longitude));
                if (marker.getTitle() != null) {
                    text.append(' ').append(marker.getTitle());
                }
            }
        }
        label.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = markerAt(event.getX(), event.getY());
            if (dragging != null) {
                baiduMap.markerDragged(dragging, 0);
            }
            return dragging != null;
        }
        if (dragging == null) {
            return false;
        }
        Marker marker = dragging;
        marker.setPosition(toLatLng(event.getX(), event.getY()));
        if (action == MotionEvent.ACTION_MOVE) {
            baiduMap.markerDragged(marker, 1);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = null;
            baiduMap.markerDragged(marker, 2);
        }
        return true;
    }

    private Marker markerAt(float x, float y) {
        Marker found = null;
        double nearest = TOUCH_RADIUS_PX;
        for (Overlay overlay : baiduMap.overlays()) {
            if (overlay instanceof Marker && ((Marker) overlay).isDraggable()) {
                PointF p = toPoint(((Marker) overlay).getPosition());
                double d = Math.hypot(p.x - x, p.y - y);
                if (d <= nearest) {
                    found = (Marker) overlay;
                    nearest = d;
                }
            }
        }
        return found;
    }

    /** Web Mercator: the world is 256 * 2^zoom pixels wide, the camera target at the view's centre. */
    private double worldPixels() {
        return 256 * Math.pow(2, baiduMap.getMapStatus().zoom);
    }

    private static double mercatorX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private PointF toPoint(LatLng position) {
        LatLng centre = baiduMap.getMapStatus().target;
        double world = worldPixels();
        return new PointF((float) (getWidth() / 2.0 + (mercatorX(position.longitude) - mercatorX(centre.longitude)) * world),
                (float) (getHeight() / 2.0 + (mercatorY(position.latitude) - mercatorY(centre.latitude)) * world));
    }

    private LatLng toLatLng(float x, float y) {
        LatLng centre = baiduMap.getMapStatus().target;
        double world = worldPixels();
        double mx = mercatorX(centre.longitude) + (x - getWidth() / 2.0) / world;
        double my = mercatorY(centre.latitude) + (y - getHeight() / 2.0) / world;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    /**
     * Empty in this stub, unlike the Baidu SDK, where onResume resumes the map's rendering.
     */
    public void onResume() {
    }

    /**
     * Empty in this stub, unlike the Baidu SDK, where onPause pauses the map's rendering.
     */
    public void onPause() {
    }

    public void onDestroy() {
        baiduMap.clear();
    }
}
