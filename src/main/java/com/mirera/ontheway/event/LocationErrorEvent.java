package com.mirera.ontheway.event;

/**
 * No fields; posted when no location fix is at hand, so the location service restarts.
 */
public class LocationErrorEvent {

    public LocationErrorEvent() {
    }
}
