/*
 * Holds one list row as a plain bean that extends BaseResponse and implements IRflModel and
 * Serializable. Apart from the IRflModel method, each method reads or assigns exactly one field.
 * The hasMore field is exposed twice: through isHasMore and setHasMore as bean accessors, and
 * through hasMore as the IRflModel method. Both getters return the same field, so setHasMore is
 * the only method here that changes what hasMore reports. Code pairs are kept beside their text:
 * chargeMode with chargeModeDesc and settleStatus with settleStatusDesc.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.view.recyclerrefreshlayout.model.IRflModel;

import java.io.Serializable;

public class GatheringBeanAck extends BaseResponse implements IRflModel, Serializable{
    /**
     * A fixed serialVersionUID. Changing it makes instances serialized under the old value fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = 4105644669667859570L;
    private String            accidentCarNo;
    private String            accidentAddress;
    private String            carTypes;
    private String            createTime;
    private String            verifyRemark;
    /**
     * The text description and the int chargeMode below are set separately. Neither setter derives
     * one from the other.
     */
    private String            chargeModeDesc;
    private int               chargeMode;
    /**
     * rescueFee is an int, so it reads 0 when unset. It cannot hold a fractional amount.
     */
    private int               rescueFee;
    private String            fixAddress;
    private String            orderNo;
    /**
     * Starts false, so an IRflModel caller sees no further data until setHasMore(true) is called.
     */
    private boolean           hasMore;
    private String            grabFleetName;
    private int               grabFleetId;
    /**
     * The int status and settleStatusDesc are independent fields. This class does not translate
     * the number into the text.
     */
    private int               settleStatus;
    private String            settleStatusDesc;

    public String getSettleStatusDesc() {
        return settleStatusDesc;
    }

    public void setSettleStatusDesc(String settleStatusDesc) {
        this.settleStatusDesc = settleStatusDesc;
    }

    public int getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(int settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGrabFleetName() {
        return grabFleetName;
    }

    public void setGrabFleetName(String grabFleetName) {
        this.grabFleetName = grabFleetName;
    }

    public String getAccidentCarNo() {
        return accidentCarNo;
    }

    public void setAccidentCarNo(String accidentCarNo) {
        this.accidentCarNo = accidentCarNo;
    }

    public String getAccidentAddress() {
        return accidentAddress;
    }

    public void setAccidentAddress(String accidentAddress) {
        this.accidentAddress = accidentAddress;
    }

    public String getFixAddress() {
        return fixAddress;
    }

    public void setFixAddress(String fixAddress) {
        this.fixAddress = fixAddress;
    }

    public String getCarTypes() {
        return carTypes;
    }

    public void setCarTypes(String carTypes) {
        this.carTypes = carTypes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVerifyRemark() {
        return verifyRemark;
    }

    public void setVerifyRemark(String verifyRemark) {
        this.verifyRemark = verifyRemark;
    }

    public String getChargeModeDesc() {
        return chargeModeDesc;
    }

    public void setChargeModeDesc(String chargeModeDesc) {
        this.chargeModeDesc = chargeModeDesc;
    }

    public int getGrabFleetId() {
        return grabFleetId;
    }

    public void setGrabFleetId(int grabFleetId) {
        this.grabFleetId = grabFleetId;
    }

    public int getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(int chargeMode) {
        this.chargeMode = chargeMode;
    }

    public int getRescueFee() {
        return rescueFee;
    }

    public void setRescueFee(int rescueFee) {
        this.rescueFee = rescueFee;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Satisfies IRflModel by returning the same field that isHasMore reads. There is no separate
     * state to keep in sync.
     */
    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
