/*
 * Response holder pairing a list of OrderBasic with an int orderCounts. Unlike OrderList, the list
 * starts null until setOrderList is called.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

public class OrderQueryAck extends BaseResponse{

    private List<OrderBasic> orderList;
    private int orderCounts; // 当前月的订单数量

    public List<OrderBasic> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderBasic> orderList) {
        this.orderList = orderList;
    }

    public int getOrderCounts() {
        return orderCounts;
    }

    public void setOrderCounts(int orderCounts) {
        this.orderCounts = orderCounts;
    }
}
