/*
 * Holds a bill detail list reply on top of BaseResponse: a count and the GatheringDetailBeanAck
 * rows, as plain properties; getItems returns null until the list is set.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

/**
 * 账单明细列表。
 */
public class GatheringDetailListBean extends BaseResponse {
    private int count;
    private List<GatheringDetailBeanAck> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GatheringDetailBeanAck> getItems() {
        return items;
    }

    public void setItems(List<GatheringDetailBeanAck> items) {
        this.items = items;
    }
}
