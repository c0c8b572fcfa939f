/*
 * Holds one assignment record as a plain mutable bean that extends BaseResponse and implements
 * Serializable. Every method only reads or assigns one field, with no checks, conversion or
 * defaults. Several values are held twice, as a raw code and a separate text field: status and
 * statusDesc, taskFlag and taskFlagDesc, carType and carTypeDesc, insuranceType and
 * insuranceTypeDesc. Because each setter writes only its own field, keeping each pair consistent
 * is the caller's job. Time values use mixed types: createTime and departureTime are long numbers,
 * while the other times are strings.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.OrderBasic;

import java.io.Serializable;

public class AssignFirstInfoAck extends BaseResponse implements Serializable {

    /**
     * The plate value sits beside accidentCarNoDesc and accidentCarNoType further down. Setting
     * one leaves the other two unchanged, so a caller updating the plate must set all three.
     */
    private String accidentCarNo;
    /**
     * The phone number is held as a long number, unlike grabPhone, which is a String. An unset
     * phone therefore reads as 0 rather than null, and a caller must format it before showing it
     * as text.
     */
    private long phone;
    private String remark;
    private String fleetName;
    private String pictureAndVideo;
    private String verifyRemarkOfVoice;
    private String verifyRemark;
    /**
     * chargedDistance and applyDistance are ints that default to 0. A value of 0 therefore cannot
     * be told apart from a value that was never set.
     */
    private int chargedDistance;
    /**
     * The formula is kept as opaque text. Nothing in this class evaluates it or links it to
     * assignPrice or the distances.
     */
    private String priceComputeFormula;
    private String insuranceTypeDesc;
    private String grabPhone;
    /**
     * verifyTime is a string, like verifyRemark, verifyRemarkOfVoice, verifyUserId and verifyName.
     * verifyUserId is a String, whereas driverUserId and driverFleetId are ints, so ids from these
     * fields compare with different types.
     */
    private String verifyTime;
    private String carTon;
    private String accidentAddress;
    private String driverName;
    private String taskFlagDesc;
    /**
     * A plain int status code with no paired text field and no accepted range enforced here. It is
     * 0 until set.
     */
    private int verifyDistanceStatus;
    private int applyDistance;
    private String updateTime;
    /**
     * status holds the numeric code and statusDesc holds its text. The two are written by separate
     * setters, and this class does not decode the number.
     */
    private int status;
    private String carTypeDesc;
    /**
     * disasterId is a String, while id is an int. Code that matches records must not treat the two
     * ids as the same type.
     */
    private String disasterId;
    /**
     * An int flag that is 0 until set. No allowed values are checked by the setter.
     */
    private int foreignFlag;
    private String insuranceType;
    private String statusDesc;
    /**
     * createTime is a long number, but firstCreateTime and orderCreateTime are strings. Code that
     * sorts or compares these times must convert them to a common form first.
     */
    private long createTime;
    private String carRemark;
    private String firstCreateTime;
    private int id;
    private String carType;
    private String accidentReachTime;
    private String verifyUserId;
    private String verifyName;
    private String taskEndTime;
    private String fixReachTime;
    private String grabUserName;
    private String orderCreateTime;
    private String accidentCarNoDesc;
    private String orderNo;
    private String applyName;
    private String remarkOfVoice;
    private int driverFleetId;
    /**
     * Like createTime, departureTime is a long number rather than a string. It defaults to 0 when
     * the source never supplies it.
     */
    private long departureTime;
    private String accidentCarNoType;
    /**
     * The price is held as a String, so arithmetic needs an explicit parse. A null or non-numeric
     * value would make that parse fail.
     */
    private String assignPrice;
    private String taskFlag;
    /**
     * The nested OrderBasic is stored by reference. getOrder returns the same instance that
     * setOrder received, so a change made through either reference shows up in both.
     */
    private OrderBasic        order;
    /**
     * currentChargeMode, chargeModeRemark, chargeModeVerifyStatus and currentChargeModeDesc form
     * one group. They are written independently, so the int mode and its description can disagree
     * if only one is set.
     */
    private int currentChargeMode;
    private String chargeModeRemark;
    private int chargeModeVerifyStatus;
    private String currentChargeModeDesc;//调度指定方式名
    /**
     * An int that defaults to 0, with no range enforced by its setter.
     */
    private int orderProcedure;

    public int getCurrentChargeMode() {
        return currentChargeMode;
    }

    public void setCurrentChargeMode(int currentChargeMode) {
        this.currentChargeMode = currentChargeMode;
    }

    public String getChargeModeRemark() {
        return chargeModeRemark;
    }

    public void setChargeModeRemark(String chargeModeRemark) {
        this.chargeModeRemark = chargeModeRemark;
    }

    public int getChargeModeVerifyStatus() {
        return chargeModeVerifyStatus;
    }

    public void setChargeModeVerifyStatus(int chargeModeVerifyStatus) {
        this.chargeModeVerifyStatus = chargeModeVerifyStatus;
    }

    public String getCurrentChargeModeDesc() {
        return currentChargeModeDesc;
    }

    public void setCurrentChargeModeDesc(String currentChargeModeDesc) {
        this.currentChargeModeDesc = currentChargeModeDesc;
    }

    public int getOrderProcedure() {
        return orderProcedure;
    }

    public void setOrderProcedure(int orderProcedure) {
        this.orderProcedure = orderProcedure;
    }

    /**
     * Declared among the accessors rather than with the other fields, but it behaves the same as
     * them: an int that is 0 until setDriverUserId runs.
     */
    private int driverUserId;

    public int getDriverUserId() {
        return driverUserId;
    }

    public void setDriverUserId(int driverUserId) {
        this.driverUserId = driverUserId;
    }

    public String getTaskFlag() {
        return taskFlag;
    }

    public void setTaskFlag(String taskFlag) {
        this.taskFlag = taskFlag;
    }

    /**
     * Returns null until setOrder is called, so callers reading nested order data must check for
     * null.
     */
    public OrderBasic getOrder() {
        return order;
    }

    public void setOrder(OrderBasic order) {
        this.order = order;
    }

    public String getAccidentCarNo() {
        return accidentCarNo;
    }

    public void setAccidentCarNo(String accidentCarNo) {
        this.accidentCarNo = accidentCarNo;
    }

    /**
     * Returns 0 when no phone was ever set, since the field is a primitive long.
     */
    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFleetName() {
        return fleetName;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public String getPictureAndVideo() {
        return pictureAndVideo;
    }

    public void setPictureAndVideo(String pictureAndVideo) {
        this.pictureAndVideo = pictureAndVideo;
    }

    public String getVerifyRemarkOfVoice() {
        return verifyRemarkOfVoice;
    }

    public void setVerifyRemarkOfVoice(String verifyRemarkOfVoice) {
        this.verifyRemarkOfVoice = verifyRemarkOfVoice;
    }

    public String getVerifyRemark() {
        return verifyRemark;
    }

    public void setVerifyRemark(String verifyRemark) {
        this.verifyRemark = verifyRemark;
    }

    public int getChargedDistance() {
        return chargedDistance;
    }

    public void setChargedDistance(int chargedDistance) {
        this.chargedDistance = chargedDistance;
    }

    public String getPriceComputeFormula() {
        return priceComputeFormula;
    }

    public void setPriceComputeFormula(String priceComputeFormula) {
        this.priceComputeFormula = priceComputeFormula;
    }

    public String getInsuranceTypeDesc() {
        return insuranceTypeDesc;
    }

    public void setInsuranceTypeDesc(String insuranceTypeDesc) {
        this.insuranceTypeDesc = insuranceTypeDesc;
    }

    public String getGrabPhone() {
        return grabPhone;
    }

    public void setGrabPhone(String grabPhone) {
        this.grabPhone = grabPhone;
    }

    public String getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(String verifyTime) {
        this.verifyTime = verifyTime;
    }

    public String getCarTon() {
        return carTon;
    }

    public void setCarTon(String carTon) {
        this.carTon = carTon;
    }

    public String getAccidentAddress() {
        return accidentAddress;
    }

    public void setAccidentAddress(String accidentAddress) {
        this.accidentAddress = accidentAddress;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getTaskFlagDesc() {
        return taskFlagDesc;
    }

    public void setTaskFlagDesc(String taskFlagDesc) {
        this.taskFlagDesc = taskFlagDesc;
    }

    public int getVerifyDistanceStatus() {
        return verifyDistanceStatus;
    }

    public void setVerifyDistanceStatus(int verifyDistanceStatus) {
        this.verifyDistanceStatus = verifyDistanceStatus;
    }

    public int getApplyDistance() {
        return applyDistance;
    }

    public void setApplyDistance(int applyDistance) {
        this.applyDistance = applyDistance;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the raw long value as stored. Any conversion to a date or text happens outside this
     * class.
     */
    public long getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(long departureTime) {
        this.departureTime = departureTime;
    }
    public String getCarTypeDesc() {
        return carTypeDesc;
    }

    public void setCarTypeDesc(String carTypeDesc) {
        this.carTypeDesc = carTypeDesc;
    }

    public String getDisasterId() {
        return disasterId;
    }

    public void setDisasterId(String disasterId) {
        this.disasterId = disasterId;
    }

    public int getForeignFlag() {
        return foreignFlag;
    }

    public void setForeignFlag(int foreignFlag) {
        this.foreignFlag = foreignFlag;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCarRemark() {
        return carRemark;
    }

    public void setCarRemark(String carRemark) {
        this.carRemark = carRemark;
    }

    public String getFirstCreateTime() {
        return firstCreateTime;
    }

    public void setFirstCreateTime(String firstCreateTime) {
        this.firstCreateTime = firstCreateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getAccidentReachTime() {
        return accidentReachTime;
    }

    public void setAccidentReachTime(String accidentReachTime) {
        this.accidentReachTime = accidentReachTime;
    }

    public String getVerifyUserId() {
        return verifyUserId;
    }

    public void setVerifyUserId(String verifyUserId) {
        this.verifyUserId = verifyUserId;
    }

    public String getVerifyName() {
        return verifyName;
    }

    public void setVerifyName(String verifyName) {
        this.verifyName = verifyName;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public String getFixReachTime() {
        return fixReachTime;
    }

    public void setFixReachTime(String fixReachTime) {
        this.fixReachTime = fixReachTime;
    }

    public String getGrabUserName() {
        return grabUserName;
    }

    public void setGrabUserName(String grabUserName) {
        this.grabUserName = grabUserName;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getAccidentCarNoDesc() {
        return accidentCarNoDesc;
    }

    public void setAccidentCarNoDesc(String accidentCarNoDesc) {
        this.accidentCarNoDesc = accidentCarNoDesc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getRemarkOfVoice() {
        return remarkOfVoice;
    }

    public void setRemarkOfVoice(String remarkOfVoice) {
        this.remarkOfVoice = remarkOfVoice;
    }

    public int getDriverFleetId() {
        return driverFleetId;
    }

    public void setDriverFleetId(int driverFleetId) {
        this.driverFleetId = driverFleetId;
    }

    public String getAccidentCarNoType() {
        return accidentCarNoType;
    }

    public void setAccidentCarNoType(String accidentCarNoType) {
        this.accidentCarNoType = accidentCarNoType;
    }

    public String getAssignPrice() {
        return assignPrice;
    }

    public void setAssignPrice(String assignPrice) {
        this.assignPrice = assignPrice;
    }
}
