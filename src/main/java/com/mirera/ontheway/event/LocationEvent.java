package com.mirera.ontheway.event;

import com.mirera.ontheway.entity.Driver;

/**
 * A driver whose location is to be shown on the map.
 */
public class LocationEvent {
    private Driver driver;

    public LocationEvent(Driver driver) {
        this.driver = driver;
    }

    public Driver getDriver() {
        return driver;
    }
}
