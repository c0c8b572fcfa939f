/*
 * Serializable record of a request to change an order's destination. It holds the applicant's id,
 * fleet and name, the order number, the old and requested addresses, text and voice remarks, the
 * verifier's id, name, remarks and time, and create and update timestamps. No serialVersionUID is
 * declared, so Java derives one from the class structure, and adding or removing members changes
 * it for stored streams. It has no logic beyond getters and setters.
 */
package com.mirera.ontheway.entity;

import java.io.Serializable;

public class CheckDestination implements Serializable {
	// id
	private int id;

	// 申请人id
	private int applyUserId;

	// 申请人车队id
	private int applyFleetId;

	// 申请人姓名
	private String applyUserName;
	// 订单号
	private String orderNo;
	// 1:已提交，2:已通过，3:未通过
	private int verifyStatus;

	// 最终目的地
	private String applyAddress;
	// 原目的地
	private String oldAddress;
	// 文字备注
	private String remark;
	// 语音备注
	private String remarkOfVoice;

	// 审核人姓名
	private String verifyName;
	// 审核人id
	private int verifyUserId;
	// 审核备注语音
	private String verifyRemarkOfVoice;
	// 审核备注
	private String verifyRemark;

	/**
	 * verifyTime, createTime and updateTime are long values that read 0 until set. Nothing keeps
	 * updateTime at or after createTime.
	 */
	private long verifyTime;
	private long createTime;
	private long updateTime;
	/**
	 * Spelled excuteUserId here and in its accessors. This id is kept apart from applyUserId and
	 * verifyUserId.
	 */
	private int excuteUserId;

	public int getExcuteUserId() {
		return excuteUserId;
	}

	public void setExcuteUserId(int excuteUserId) {
		this.excuteUserId = excuteUserId;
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

	public String getVerifyRemarkOfVoice() {
		return verifyRemarkOfVoice;
	}

	public void setVerifyRemarkOfVoice(String verifyRemarkOfVoice) {
		this.verifyRemarkOfVoice = verifyRemarkOfVoice;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(int applyUserId) {
		this.applyUserId = applyUserId;
	}

	public int getApplyFleetId() {
		return applyFleetId;
	}

	public void setApplyFleetId(int applyFleetId) {
		this.applyFleetId = applyFleetId;
	}

	public String getApplyUserName() {
		return applyUserName;
	}

	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getVerifyStatus() {
		return verifyStatus;
	}

	/**
	 * The setter accepts any int. Its comment lists 1, 2 and 3, but an unset status reads 0, which
	 * is none of those.
	 */
	public void setVerifyStatus(int verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemarkOfVoice() {
		return remarkOfVoice;
	}

	public void setRemarkOfVoice(String remarkOfVoice) {
		this.remarkOfVoice = remarkOfVoice;
	}

	public String getApplyAddress() {
		return applyAddress;
	}

	/**
	 * applyAddress and oldAddress are set independently. Setting the new address does not copy or
	 * clear the old one.
	 */
	public void setApplyAddress(String applyAddress) {
		this.applyAddress = applyAddress;
	}

	public String getOldAddress() {
		return oldAddress;
	}

	public void setOldAddress(String oldAddress) {
		this.oldAddress = oldAddress;
	}

	public int getVerifyUserId() {
		return verifyUserId;
	}

	public void setVerifyUserId(int verifyUserId) {
		this.verifyUserId = verifyUserId;
	}

	public String getVerifyName() {
		return verifyName;
	}

	public void setVerifyName(String verifyName) {
		this.verifyName = verifyName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
