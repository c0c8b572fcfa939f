/*
 * Wraps one boolean, stateChanged, which reads false until setStateChanged assigns it.
 */
package com.mirera.ontheway.moduel.disaster.bean;

public class DisasterStateChange {
    private boolean stateChanged;

    public boolean isStateChanged() {
        return stateChanged;
    }

    public void setStateChanged(boolean stateChanged) {
        this.stateChanged = stateChanged;
    }
}
