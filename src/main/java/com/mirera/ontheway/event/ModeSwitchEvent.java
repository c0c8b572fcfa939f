package com.mirera.ontheway.event;

/**
 * Posted when the driver switches mode (e.g. arrived in the disaster area).
 */
public class ModeSwitchEvent {
    private boolean switched;

    public ModeSwitchEvent(boolean switched) {
        this.switched = switched;
    }

    public boolean isSwitched() {
        return switched;
    }
}
