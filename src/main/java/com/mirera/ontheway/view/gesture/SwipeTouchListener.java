/*
 * Turns touches on a view into swipe callbacks. onTouch feeds each event to a GestureDetector,
 * whose listener picks a fling's dominant axis and calls onSwipeRight, onSwipeLeft, onSwipeDown or
 * onSwipeUp; these do nothing until a subclass overrides them.
 */
package com.mirera.ontheway.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 根据手势判断滑动方向，并回调对应的方法
 */

public class SwipeTouchListener implements View.OnTouchListener {
    private GestureDetector gestureDetector;
    public SwipeTouchListener (Context ctx){
        gestureDetector = new GestureDetector(ctx, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event lets the detector go on to report the fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger move picks the axis, and the fling counts only if its distance and
                // velocity on that axis both exceed 100. For example, diffX -150, diffY 40 and
                // velocityX -300 call onSwipeLeft, while diffX 80 calls nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // The fling is never reported as consumed, whether or not a swipe callback ran.
            return false;
        }
    }
    public void onSwipeRight(){}
    public void onSwipeLeft() {}
    public void onSwipeUp() {}
    public void onSwipeDown() {}
}
