/*
 * A ViewPager that catches IllegalArgumentException thrown while handling touch, logs it, and
 * reports the event as not consumed instead of crashing.
 */
package com.mirera.ontheway.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean on = false;
        try {
           on = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return on;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false after the exception means this pager neither intercepts nor consumes
        // that event.
        boolean on = false;
        try {
            on = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return on;
    }

}
