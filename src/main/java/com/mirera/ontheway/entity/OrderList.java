/*
 * Holds one page of OrderBasic entries with nextIndex and rowCount ints. The list starts as an
 * empty ArrayList, so it is null only if setOrderList is passed null.
 */
package com.mirera.ontheway.entity;

import java.util.ArrayList;
import java.util.List;

public class OrderList extends BaseBean{
    private List<OrderBasic> orderList = new ArrayList<>();
    private int nextIndex;
    private int rowCount;


    public List<OrderBasic> getOrderList() {
        return orderList;
    }

    /**
     * Replaces the reference rather than copying, so the caller's list becomes this object's list.
     */
    public void setOrderList(List<OrderBasic> orderList) {
        this.orderList = orderList;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
