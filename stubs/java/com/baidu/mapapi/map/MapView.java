// Stand-in for the Baidu map SDK: a plain placeholder in place of the rendered map, showing the camera centre and the markers of its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

public class MapView extends FrameLayout {
    private BaiduMap baiduMap;
    private TextView label;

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

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        baiduMap.clear();
    }
}
