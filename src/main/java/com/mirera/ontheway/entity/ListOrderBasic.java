/*
 * Serializable row of the paged order-history list: order number, accident address, creation time,
 * order type text, and a status code with its own display text. hasMore() returns the same field
 * as isHasMore, which is how the refresh layout reads it through IRflModel.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.view.recyclerrefreshlayout.model.IRflModel;

import java.io.Serializable;

/**
 * 历史订单列表的一项。
 */
public class ListOrderBasic implements IRflModel, Serializable {
    /**
     * Fixed version id; changing the fields without changing it can break reading objects
     * serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String accidentAddress;
    private long createTime;
    private String orderTypeDesc;
    /**
     * The numeric status and its text come as separate fields, and nothing here keeps them
     * consistent.
     */
    private int orderStatus;
    private String orderStatusDesc;
    /**
     * Stored on each row rather than on the list, so every item carries its own copy of the flag.
     */
    private boolean hasMore;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAccidentAddress() {
        return accidentAddress;
    }

    public void setAccidentAddress(String accidentAddress) {
        this.accidentAddress = accidentAddress;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public void setOrderTypeDesc(String orderTypeDesc) {
        this.orderTypeDesc = orderTypeDesc;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
