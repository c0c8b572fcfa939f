/*
 * Event carrying the position of the driver the track page should switch to.
 */
package com.mirera.ontheway.event;

/**
 * 轨迹页切换到第 index 个司机。
 */
public class TrackIndexEvent {
    private int index;

    public TrackIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
