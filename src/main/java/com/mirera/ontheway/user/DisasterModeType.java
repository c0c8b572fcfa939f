/*
 * Carries the single disaster mode, whose numeric value getMode returns as 9.
 */
package com.mirera.ontheway.user;

/**
 * 灾害模式：Disaster_Mode 为司机被派往灾区后的模式值（偏好 disasterMode）。
 */
public enum DisasterModeType {
    Disaster_Mode(9);

    private int mode;

    DisasterModeType(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
