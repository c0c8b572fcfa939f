/*
 * Server response holding the list of labels offered when cancelling an order, read and written
 * through its accessors.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

/**
 * 取消订单的标签列表。
 */
public class CancleLableAck extends BaseResponse {
    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
