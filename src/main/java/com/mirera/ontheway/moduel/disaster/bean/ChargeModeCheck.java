/*
 * Wraps one boolean, stored in stateCheck and read and written only through the StateChanged
 * accessors.
 */
package com.mirera.ontheway.moduel.disaster.bean;

public class ChargeModeCheck {
    private boolean stateCheck;

    public boolean isStateChanged() {
        return stateCheck;
    }

    public void setStateChanged(boolean stateChanged) {
        this.stateCheck = stateChanged;
    }
}
