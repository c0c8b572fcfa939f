/*
 * Carries a single DisasterBeanAck by reference on top of BaseResponse. getDisaster returns null
 * until setDisaster is called.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;

public class DisasterCurrentInfo extends BaseResponse {
    private DisasterBeanAck disaster;

    public DisasterBeanAck getDisaster() {
        return disaster;
    }

    public void setDisaster(DisasterBeanAck disaster) {
        this.disaster = disaster;
    }
}
