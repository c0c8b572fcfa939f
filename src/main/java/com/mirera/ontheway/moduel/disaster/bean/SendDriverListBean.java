/*
 * Holds a driver list reply on top of BaseResponse: a count and the SendDriverBeanAck rows, as
 * plain properties; getItems returns null until the list is set.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

/**
 * 灾区司机列表。
 */
public class SendDriverListBean extends BaseResponse {
    private int count;
    private List<SendDriverBeanAck> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SendDriverBeanAck> getItems() {
        return items;
    }

    public void setItems(List<SendDriverBeanAck> items) {
        this.items = items;
    }
}
