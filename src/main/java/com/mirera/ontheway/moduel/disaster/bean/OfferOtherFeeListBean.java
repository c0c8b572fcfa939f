/*
 * Pairs a fee name with its amount as a long; it is Serializable with a fixed serialVersionUID of
 * 1, so it can be passed in a Bundle or Intent extra.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;

import java.io.Serializable;

/**
 * 报价的其他费用项，金额单位为分。
 */
public class OfferOtherFeeListBean extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String feeName;
    private long fee;

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }
}
