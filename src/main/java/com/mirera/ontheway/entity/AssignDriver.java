/*
 * Serializable record of a driver assigned to an order. It covers the driver's id, name, phone and
 * fleet, the order number and status, car type and remarks, text and voice remarks from the
 * assigning side and the verifier, a picture and video holder, and several long timestamps for
 * departure, arrival, task end and creation. It has no logic; each property is set and read
 * through its own getter and setter. Fields are declared in several groups between methods, and
 * Java does not depend on that order.
 */
package com.mirera.ontheway.entity;

import java.io.Serializable;

public class AssignDriver implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization using this id while fields change.
	 * Changing the number makes streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7168599252042258419L;

	/**
	 * Charge mode verification status as an int. It reads 0 until set, and the setter accepts any
	 * value.
	 */
	private int chargeModeVerifyStatus;

	/**
	 * @return the chargeModeVerifyStatus
	 */
	public int getChargeModeVerifyStatus() {
		return chargeModeVerifyStatus;
	}

	/**
	 * @param chargeModeVerifyStatus
	 *            the chargeModeVerifyStatus to set
	 */
	public void setChargeModeVerifyStatus(int chargeModeVerifyStatus) {
		this.chargeModeVerifyStatus = chargeModeVerifyStatus;
	}

	private String notFixAddrRemark;
	/**
	 * For Java serialization of an AssignDriver to succeed, a non-null pictureAndVideo must itself
	 * be Serializable. Otherwise writing the object throws NotSerializableException.
	 */
	private PictureAndVideoBean pictureAndVideo;
	private int orderProcedure;
	private String carTypeDesc;
	private String taskFlagDesc;
	/**
	 * Spelled foreignFlog in the field, getter and setter. Keep the spelling consistent, because a
	 * mapping by accessor name uses it as the property key.
	 */
	private int foreignFlog;
	/**
	 * taskEndTime, createTime and verifyTime are long values. Each reads 0 until set, and no
	 * ordering between them is enforced.
	 */
	private long taskEndTime;
	private long createTime;
	private int verifyUserId;
	private long verifyTime;
	private String verifyName;

	// 语音备注
	private String verifyRemarkOfVoice;
	private String remarkOfVoice;

	private String carType;
	/**
	 * driverUserId is separate from id and driverFleetId. The three ints are set on their own and
	 * each reads 0 when unset.
	 */
	private int driverUserId;

	public String getNotFixAddrRemark() {
		return notFixAddrRemark;
	}

	public void setNotFixAddrRemark(String notFixAddrRemark) {
		this.notFixAddrRemark = notFixAddrRemark;
	}

	public PictureAndVideoBean getPictureAndVideo() {
		return pictureAndVideo;
	}

	public void setPictureAndVideo(PictureAndVideoBean pictureAndVideo) {
		this.pictureAndVideo = pictureAndVideo;
	}

	public int getOrderProcedure() {
		return orderProcedure;
	}

	public void setOrderProcedure(int orderProcedure) {
		this.orderProcedure = orderProcedure;
	}

	public String getCarTypeDesc() {
		return carTypeDesc;
	}

	public void setCarTypeDesc(String carTypeDesc) {
		this.carTypeDesc = carTypeDesc;
	}

	public String getTaskFlagDesc() {
		return taskFlagDesc;
	}

	public void setTaskFlagDesc(String taskFlagDesc) {
		this.taskFlagDesc = taskFlagDesc;
	}

	public int getForeignFlog() {
		return foreignFlog;
	}

	public void setForeignFlog(int foreignFlog) {
		this.foreignFlog = foreignFlog;
	}

	public int getVerifyUserId() {
		return verifyUserId;
	}

	public void setVerifyUserId(int verifyUserId) {
		this.verifyUserId = verifyUserId;
	}

	public long getVerifyTime() {
		return verifyTime;
	}

	public void setVerifyTime(long verifyTime) {
		this.verifyTime = verifyTime;
	}

	public String getVerifyName() {
		return verifyName;
	}

	public void setVerifyName(String verifyName) {
		this.verifyName = verifyName;
	}

	public String getVerifyRemarkOfVoice() {
		return verifyRemarkOfVoice;
	}

	public void setVerifyRemarkOfVoice(String verifyRemarkOfVoice) {
		this.verifyRemarkOfVoice = verifyRemarkOfVoice;
	}

	public String getRemarkOfVoice() {
		return remarkOfVoice;
	}

	public void setRemarkOfVoice(String remarkOfVoice) {
		this.remarkOfVoice = remarkOfVoice;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public int getDriverUserId() {
		return driverUserId;
	}

	public void setDriverUserId(int driverUserId) {
		this.driverUserId = driverUserId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * orderNo, driverName, phone and status are declared here, after methods that use some of
	 * them. This is legal in Java, because field declaration order does not limit which methods
	 * can reach a field.
	 */
	private String orderNo;

	// 司机姓名
	private String driverName;

	// 电话
	private String phone;

	// 订单状态
	private int status;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * departureTime is a timestamp per its comment. Like the other long times it reads 0 when
	 * unset, so 0 is the only "missing" marker.
	 */
	private String carRemark;
	// 出车时间，时间戳
	private long departureTime;

	private int id;

	/**
	 * accidentReachTime and fixReachTime are separate long values for arriving at the accident and
	 * at the repair point. Neither is derived from the other or from departureTime.
	 */
	private long accidentReachTime;

	private int driverFleetId;

	private String remark;

	/**
	 * taskFlag is held as a String, and taskFlagDesc separately. Setting one does not change the
	 * other.
	 */
	private String taskFlag;

	/**
	 * 出车到达维修点预计时间
	 */
	private long fixReachTime;

	/**
	 * @return the fixReachTime
	 */
	public long getFixReachTime() {
		return fixReachTime;
	}

	/**
	 * @param fixReachTime
	 *            the fixReachTime to set
	 */
	public void setFixReachTime(long fixReachTime) {
		this.fixReachTime = fixReachTime;
	}

	/**
	 * @return the accidentReachTime
	 */
	public long getAccidentReachTime() {
		return accidentReachTime;
	}

	/**
	 * @param accidentReachTime
	 *            the accidentReachTime to set
	 */
	public void setAccidentReachTime(long accidentReachTime) {
		this.accidentReachTime = accidentReachTime;
	}

	/**
	 * @return the taskEndTime
	 */
	public long getTaskEndTime() {
		return taskEndTime;
	}

	/**
	 * @param taskEndTime
	 *            the taskEndTime to set
	 */
	public void setTaskEndTime(long taskEndTime) {
		this.taskEndTime = taskEndTime;
	}

	public String getCarRemark() {
		return carRemark;
	}

	public void setCarRemark(String carRemark) {
		this.carRemark = carRemark;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDriverFleetId() {
		return driverFleetId;
	}

	public void setDriverFleetId(int driverFleetId) {
		this.driverFleetId = driverFleetId;
	}

	/**
	 * Static accessor for serialVersionUID. Its name is all lower case after "get", so bean tools
	 * see it as a static method rather than an instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTaskFlag() {
		return taskFlag;
	}

	public void setTaskFlag(String taskFlag) {
		this.taskFlag = taskFlag;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public long getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(long departureTime) {
		this.departureTime = departureTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
