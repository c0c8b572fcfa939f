/*
 * Payment record of an order. It extends BaseResponse so it can arrive as a response, and it is
 * serializable.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

import java.io.Serializable;

/**
 * 订单的支付（小费）。金额单位为分。
 */
public class Payment extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * A free string; nothing here limits it to a set of values.
     */
    private String payStatus;
    /**
     * In fen, so 1500 means 15.00 yuan; a long keeps the amount integral without rounding.
     */
    private long tipsPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public long getTipsPrice() {
        return tipsPrice;
    }

    public void setTipsPrice(long tipsPrice) {
        this.tipsPrice = tipsPrice;
    }
}
