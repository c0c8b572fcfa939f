/*
 * Response for a charge mode change request. It adds one record's properties to the inherited
 * BaseResponse fields: who created it and when, the requested and previous mode, and who verified
 * it, with the result and remarks. It has the same eighteen property names and types as
 * ApplyModifyChargeModeBean, so a record can be copied from one to the other property by property.
 * It has no logic beyond getters and setters.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

public class ApplyChargeModeAck extends BaseResponse {

	private String desc;
	private String orderNo;
	private String createUserName;
	private int createUserId;
	/**
	 * Spelled chargeModeHitoryId in the field, getter and setter alike. When the class is mapped
	 * by bean property names, the key is spelled the same way, so renaming one accessor changes or
	 * breaks that mapping.
	 */
	private int chargeModeHitoryId;
	private String chargeModeDesc;
	/**
	 * chargeMode is the mode after the change and preChargeMode the mode before it, both as int
	 * codes. An unset value reads as 0, which cannot be told apart from a real code 0.
	 */
	private int chargeMode;
	private String chargeModeRemark;

	private int createRoleId;
	/**
	 * verifyStatusDesc is a text field held next to the int verifyStatus. Nothing here keeps the
	 * two in step; each setter changes only its own field.
	 */
	private String verifyStatusDesc;
	private int verifyStatus;

	private int verifyUserId;
	private String verifyUserName;
	/**
	 * verifyTime and createTime are long values. An unset one reads as 0, so a caller checking for
	 * "not yet verified" has only 0 to test against.
	 */
	private long verifyTime;
	private String verifyDesc;
	private String verifyRemark;
	private long createTime;
	private int preChargeMode;

	public int getPreChargeMode() {
		return preChargeMode;
	}

	public void setPreChargeMode(int preChargeMode) {
		this.preChargeMode = preChargeMode;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getChargeModeHitoryId() {
		return chargeModeHitoryId;
	}

	public void setChargeModeHitoryId(int chargeModeHitoryId) {
		this.chargeModeHitoryId = chargeModeHitoryId;
	}

	public String getChargeModeDesc() {
		return chargeModeDesc;
	}

	public void setChargeModeDesc(String chargeModeDesc) {
		this.chargeModeDesc = chargeModeDesc;
	}

	public String getChargeModeRemark() {
		return chargeModeRemark;
	}

	public void setChargeModeRemark(String chargeModeRemark) {
		this.chargeModeRemark = chargeModeRemark;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public String getVerifyStatusDesc() {
		return verifyStatusDesc;
	}

	public void setVerifyStatusDesc(String verifyStatusDesc) {
		this.verifyStatusDesc = verifyStatusDesc;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getCreateRoleId() {
		return createRoleId;
	}

	public void setCreateRoleId(int createRoleId) {
		this.createRoleId = createRoleId;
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

	public String getVerifyDesc() {
		return verifyDesc;
	}

	public void setVerifyDesc(String verifyDesc) {
		this.verifyDesc = verifyDesc;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getChargeMode() {
		return chargeMode;
	}

	public void setChargeMode(int chargeMode) {
		this.chargeMode = chargeMode;
	}

	public String getVerifyUserName() {
		return verifyUserName;
	}

	public void setVerifyUserName(String verifyUserName) {
		this.verifyUserName = verifyUserName;
	}

	public String getVerifyRemark() {
		return verifyRemark;
	}

	public void setVerifyRemark(String verifyRemark) {
		this.verifyRemark = verifyRemark;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public int getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(int verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

}
