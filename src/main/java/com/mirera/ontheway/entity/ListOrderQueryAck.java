/*
 * Response holder for a list of ListOrderBasic items plus an int count, each stored and returned
 * unchanged.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

public class ListOrderQueryAck extends BaseResponse{

    private int count; // 当前月的订单数量
    private List<ListOrderBasic> items;

    public List<ListOrderBasic> getItems() {
        return items;
    }

    public void setItems(List<ListOrderBasic> items) {
        this.items = items;
    }

    /**
     * Reads the field that setCount writes, so this getter and that setter use different property
     * names.
     */
    public int getOrderCounts() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
