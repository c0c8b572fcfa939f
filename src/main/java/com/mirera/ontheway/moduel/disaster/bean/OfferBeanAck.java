/*
 * Collects the offer data for one order as a Serializable bean extending BaseResponse. It holds
 * scalar fields plus two lists: assignFeeList of OfferAssignFeeListBean entries and otherFeeList
 * of OfferOtherFeeListBean entries. Both lists are stored by reference. Each getter returns null
 * until its setter runs and otherwise returns the very list passed in, so a caller that modifies
 * that list also modifies this object. The accessors for bHelpBuy keep the lower-case b, as
 * isbHelpBuy and setbHelpBuy.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class OfferBeanAck  extends BaseResponse implements Serializable {

    /**
     * A fixed serialVersionUID. Changing it makes stored instances of this class fail to
     * deserialize.
     */
    private static final long                   serialVersionUID = -4710691148490259054L;
    private String                              accidentCarNo;
    private String                              orderNo;
    private String                              accidentDriverPhone;
    /**
     * Null until setAssignFeeList is called, so callers must check for null before iterating.
     */
    private List<OfferAssignFeeListBean>        assignFeeList;
    private String                              verifyRemark;
    private int                                 rescueFee;
    /**
     * settleStatus and settleStatusDesc are set separately. This class does not map the int code
     * to its text.
     */
    private int                                 settleStatus;
    private String                              settleStatusDesc;
    private int                                 chargeMode;
    /**
     * A boolean that reads false until setAuthorized(true) is called.
     */
    private boolean                             authorized;
    /**
     * settleFee and rescueFee are ints, whereas each assignFeeList entry holds its fee as a long.
     * Totals that combine them should be computed in long.
     */
    private int                                 settleFee;
    private boolean                             bHelpBuy;
    private String                              chargeDesc;
    /**
     * Null until setOtherFeeList is called. The list is stored as given, with no copy.
     */
    private List<OfferOtherFeeListBean>         otherFeeList;

    public boolean isbHelpBuy() {
        return bHelpBuy;
    }

    public void setbHelpBuy(boolean bHelpBuy) {
        this.bHelpBuy = bHelpBuy;
    }

    public String getChargeDesc() {
        return chargeDesc;
    }

    public void setChargeDesc(String chargeDesc) {
        this.chargeDesc = chargeDesc;
    }


    public int getSettleFee() {
        return settleFee;
    }

    public void setSettleFee(int settleFee) {
        this.settleFee = settleFee;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public String getAccidentDriverPhone() {
        return accidentDriverPhone;
    }

    public void setAccidentDriverPhone(String accidentDriverPhone) {
        this.accidentDriverPhone = accidentDriverPhone;
    }

    public int getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(int settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getSettleStatusDesc() {
        return settleStatusDesc;
    }

    public void setSettleStatusDesc(String settleStatusDesc) {
        this.settleStatusDesc = settleStatusDesc;
    }

    public int getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(int chargeMode) {
        this.chargeMode = chargeMode;
    }

    public String getAccidentCarNo() {
        return accidentCarNo;
    }

    public void setAccidentCarNo(String accidentCarNo) {
        this.accidentCarNo = accidentCarNo;
    }

    public String getVerifyRemark() {
        return verifyRemark;
    }

    public void setVerifyRemark(String verifyRemark) {
        this.verifyRemark = verifyRemark;
    }

    public List<OfferAssignFeeListBean> getAssignFeeList() {
        return assignFeeList;
    }

    public void setAssignFeeList(List<OfferAssignFeeListBean> assignFeeList) {
        this.assignFeeList = assignFeeList;
    }

    public int getRescueFee() {
        return rescueFee;
    }

    public void setRescueFee(int rescueFee) {
        this.rescueFee = rescueFee;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<OfferOtherFeeListBean> getOtherFeeList() {
        return otherFeeList;
    }

    public void setOtherFeeList(List<OfferOtherFeeListBean> otherFeeList) {
        this.otherFeeList = otherFeeList;
    }
}
