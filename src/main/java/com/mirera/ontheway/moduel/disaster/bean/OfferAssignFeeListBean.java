/*
 * Describes one entry in the assignFeeList held by OfferBeanAck, as a Serializable bean extending
 * BaseResponse. Each method reads or writes one field directly. The fee is a long, while distance
 * and assignId are ints, and driver details are kept as text.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;

import java.io.Serializable;

public class OfferAssignFeeListBean extends BaseResponse implements Serializable {

    /**
     * A fixed serialVersionUID. Changing it stops earlier serialized entries from deserializing.
     */
    private static final long serialVersionUID = -3233018569089250657L;

    private String            carRemark;
    /**
     * driverPhone is a String here, so it keeps the exact text it was given, with no numeric
     * conversion.
     */
    private String            driverPhone;
    private String            driverName;
    /**
     * assignId is an int that is 0 until set. That value is indistinguishable from an explicit id
     * of 0.
     */
    private int               assignId;
    private String            carTypeDesc;
    private int               distance;
    /**
     * fee is a long, while the fee fields on OfferBeanAck are ints. Arithmetic that mixes them
     * widens to long, and storing the result back into an int can overflow.
     */
    private long              fee;
    private String            carTonDesc;

    public String getCarRemark() {
        return carRemark;
    }

    public void setCarRemark(String carRemark) {
        this.carRemark = carRemark;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public int getAssignId() {
        return assignId;
    }

    public void setAssignId(int assignId) {
        this.assignId = assignId;
    }

    public String getCarTypeDesc() {
        return carTypeDesc;
    }

    public void setCarTypeDesc(String carTypeDesc) {
        this.carTypeDesc = carTypeDesc;
    }

    public String getCarTonDesc() {
        return carTonDesc;
    }

    public void setCarTonDesc(String carTonDesc) {
        this.carTonDesc = carTonDesc;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }
}
