/*
 * Bean for a request to modify an order's charge mode. It extends BaseBean, so besides its own
 * properties it carries the HTTP status, code, message, detail and server time, and isHttpOk. Its
 * eighteen properties cover the order, the mode after and before the change, the creator's role,
 * id, name and time, and the verifier's id, name, status, time and remarks, plus free-text
 * descriptions. It holds no logic; every value is set and read through getter and setter pairs.
 */
package com.mirera.ontheway.entity;

public class ApplyModifyChargeModeBean extends BaseBean {
	/**
	 * Id of this change record, spelled chargeModeHitoryId here and in the accessors. Keys derived
	 * from accessor names follow that spelling.
	 */
	private int chargeModeHitoryId;
	private String orderNo;

	// 调整后模式
	private int chargeMode;

	// 调整前模式
	private int preChargeMode;

	/**
	 * Creator fields: role id, user id and name, and createTime as a long. None is checked, so an
	 * int id left unset reads as 0.
	 */
	private int createRoleId;
	
	private int createUserId;
	private String createUserName;
	
	private long createTime;

	// 审核人记录
	private int verifyUserId;
	private String verifyUserName;
	private String verifyStatusDesc;
	/**
	 * verifyStatus is an int, and verifyStatusDesc above is a separate string. Setting one does
	 * not update the other.
	 */
	private int verifyStatus;
	//审核时间
	private long verifyTime;
	//审核备注
	private String verifyRemark;
	private String desc;
	/**
	 * verifyDesc and its accessors are declared before chargeModeDesc and chargeModeRemark. Java
	 * does not depend on declaration order, so moving these members changes nothing at runtime.
	 */
	private String verifyDesc;
	public String getVerifyDesc() {
		return verifyDesc;
	}

	public void setVerifyDesc(String verifyDesc) {
		this.verifyDesc = verifyDesc;
	}

	/**
	 * These two fields are declared after methods that come before them. They are still instance
	 * fields with getters and setters further down.
	 */
	private String chargeModeDesc;
	private String chargeModeRemark;
	public int getChargeModeHitoryId() {
		return chargeModeHitoryId;
	}

	public void setChargeModeHitoryId(int chargeModeHitoryId) {
		this.chargeModeHitoryId = chargeModeHitoryId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getChargeMode() {
		return chargeMode;
	}

	public void setChargeMode(int chargeMode) {
		this.chargeMode = chargeMode;
	}

	public int getPreChargeMode() {
		return preChargeMode;
	}

	public void setPreChargeMode(int preChargeMode) {
		this.preChargeMode = preChargeMode;
	}

	

	public int getCreateRoleId() {
		return createRoleId;
	}

	public void setCreateRoleId(int createRoleId) {
		this.createRoleId = createRoleId;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getVerifyUserId() {
		return verifyUserId;
	}

	public void setVerifyUserId(int verifyUserId) {
		this.verifyUserId = verifyUserId;
	}

	public String getVerifyUserName() {
		return verifyUserName;
	}

	public void setVerifyUserName(String verifyUserName) {
		this.verifyUserName = verifyUserName;
	}

	public int getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(int verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	public long getVerifyTime() {
		return verifyTime;
	}

	public void setVerifyTime(long verifyTime) {
		this.verifyTime = verifyTime;
	}

	public String getVerifyRemark() {
		return verifyRemark;
	}

	public void setVerifyRemark(String verifyRemark) {
		this.verifyRemark = verifyRemark;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getChargeModeDesc() {
		return chargeModeDesc;
	}

	public void setChargeModeDesc(String chargeModeDesc) {
		this.chargeModeDesc = chargeModeDesc;
	}

	public String getVerifyStatusDesc() {
		return verifyStatusDesc;
	}

	public void setVerifyStatusDesc(String verifyStatusDesc) {
		this.verifyStatusDesc = verifyStatusDesc;
	}

	public String getChargeModeRemark() {
		return chargeModeRemark;
	}

	public void setChargeModeRemark(String chargeModeRemark) {
		this.chargeModeRemark = chargeModeRemark;
	}
}
