/*
 * Response wrapper for a list of reason strings, serializable with its list; items stays null
 * until set.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 未到达目的地的原因列表。
 */
public class ReasonAck extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
