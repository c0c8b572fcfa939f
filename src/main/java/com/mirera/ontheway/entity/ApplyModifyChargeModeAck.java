/*
 * Response wrapper for the list of charge-mode change records; items stays null until set.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

/**
 * 收费模式调整记录列表。
 */
public class ApplyModifyChargeModeAck extends BaseResponse {
    private List<ApplyModifyChargeModeBean> items;

    public List<ApplyModifyChargeModeBean> getItems() {
        return items;
    }

    public void setItems(List<ApplyModifyChargeModeBean> items) {
        this.items = items;
    }
}
