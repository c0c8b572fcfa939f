/*
 * Immutable event pairing a selected Driver_new with a type code, both fixed at construction.
 */
package com.mirera.ontheway.event;

import com.mirera.ontheway.entity.Driver_new;

/**
 * 订单查询中选中了司机；type 0 为全部（车队），其他为单个司机。
 */
public class DriverSelectEvent {
    /**
     * With type 0, this may not name a single driver.
     */
    private Driver_new driver;
    private int type;

    public DriverSelectEvent(Driver_new driver, int type) {
        this.driver = driver;
        this.type = type;
    }

    public Driver_new getDriver() {
        return driver;
    }

    public int getType() {
        return type;
    }
}
