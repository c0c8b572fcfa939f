/*
 * Adds an AssignDriver items list to BaseResponse, so JsonCallback's checkAck vets errcode before
 * onSuccess reads items.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

public class QueryAssignListAck extends BaseResponse {
    private List<AssignDriver> items;

    public List<AssignDriver> getItems() {
        return items;
    }

    public void setItems(List<AssignDriver> items) {
        this.items = items;
    }
}
