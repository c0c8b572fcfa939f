/*
 * Stacks an optional name label above a marker image in a vertical, horizontally centred layout;
 * the label starts hidden and setName shows it only for non-empty text.
 */
package com.mirera.ontheway.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 地图标记图标：可选的名称标签在上，标记图片在下，用 BitmapDescriptorFactory.fromView 转成标记。
 */
public class DriverOnMapView extends LinearLayout {
    private TextView mTvName;
    private ImageView mIvMarker;

    public DriverOnMapView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mTvName = new TextView(context);
        mTvName.setTextColor(Color.WHITE);
        // Alpha 0xCC is 204 of 255, about 80% opaque, so the dark grey label lets what lies
        // beneath show faintly through.
        mTvName.setBackgroundColor(Color.argb(0xCC, 0x33, 0x33, 0x33));
        // Padding values are raw pixels, not density-scaled.
        mTvName.setPadding(8, 4, 8, 4);
        mTvName.setVisibility(View.GONE);
        mIvMarker = new ImageView(context);
        addView(mTvName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mIvMarker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMarker(int resId) {
        mIvMarker.setImageResource(resId);
    }

    /**
     * 名称为空时不显示标签。
     */
    public void setName(String name) {
        mTvName.setText(name);
        mTvName.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
    }
}
