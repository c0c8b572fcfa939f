/*
 * Holds a disaster list reply on top of BaseResponse: a count and the DisasterBeanAck rows, as
 * plain properties; getItems returns null until the list is set.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

/**
 * 灾害列表。
 */
public class DisasterListBean extends BaseResponse {
    private int count;
    private List<DisasterBeanAck> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DisasterBeanAck> getItems() {
        return items;
    }

    public void setItems(List<DisasterBeanAck> items) {
        this.items = items;
    }
}
