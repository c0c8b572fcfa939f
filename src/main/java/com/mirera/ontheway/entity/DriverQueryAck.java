/*
 * Response wrapper carrying the list of Driver records for an order; the list is null until set.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

/**
 * 订单可选司机列表。
 */
public class DriverQueryAck extends BaseResponse {
    private List<Driver> driverList;

    public List<Driver> getDriverList() {
        return driverList;
    }

    public void setDriverList(List<Driver> driverList) {
        this.driverList = driverList;
    }
}
