/*
 * Holds a site list reply on top of BaseResponse: a count and the PreservePlaceBeanAck rows, as
 * plain properties; getItems returns null until the list is set.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

/**
 * 保管场地列表。
 */
public class PreservePlaceListBean extends BaseResponse {
    private int count;
    private List<PreservePlaceBeanAck> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<PreservePlaceBeanAck> getItems() {
        return items;
    }

    public void setItems(List<PreservePlaceBeanAck> items) {
        this.items = items;
    }
}
