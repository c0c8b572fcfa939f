package com.mirera.ontheway.im.bean;

/**
 * Bus event posted by YMLoginHelper when the IM unread state changes; the screens show the red
 * point on their IM icon while it is true.
 */
public class DisplayRedPoint {
    private boolean displayRedPoint;

    public DisplayRedPoint(boolean displayRedPoint) {
        this.displayRedPoint = displayRedPoint;
    }

    public boolean isDisplayRedPoint() {
        return displayRedPoint;
    }
}
