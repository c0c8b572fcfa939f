/*
 * Holds an offer list reply on top of BaseResponse: a count and the GatheringBeanAck rows, as
 * plain properties; getItems returns null until the list is set.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

/**
 * 报价列表。
 */
public class GatheringListBean extends BaseResponse {
    private int count;
    private List<GatheringBeanAck> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GatheringBeanAck> getItems() {
        return items;
    }

    public void setItems(List<GatheringBeanAck> items) {
        this.items = items;
    }
}
