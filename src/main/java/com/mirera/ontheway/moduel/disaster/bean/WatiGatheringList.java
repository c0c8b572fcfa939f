/*
 * Holds a bill list reply on top of BaseResponse: a count and the WaitGatheringBeanAck rows, as
 * plain properties; getItems returns null until the list is set.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

/**
 * 车队账单列表。
 */
public class WatiGatheringList extends BaseResponse {
    private int count;
    private List<WaitGatheringBeanAck> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WaitGatheringBeanAck> getItems() {
        return items;
    }

    public void setItems(List<WaitGatheringBeanAck> items) {
        this.items = items;
    }
}
