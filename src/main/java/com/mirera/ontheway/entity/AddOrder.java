/*
 * Holds the data for a new order. This covers the accident address and coordinates, the car plate
 * and model, the owner's name and mobile, the rescue car type requested, a fixed address with its
 * own coordinates, and the surveyor's name and mobile. It has no logic. Each field is reached only
 * through its getter and setter pair, and fields not set stay null for strings and 0.0 for
 * coordinates.
 */
package com.mirera.ontheway.entity;

public class AddOrder {
	// 客户所在的地址
	private String acciAddr;
	// 任务的纬度
	private double acciLat;
	// 任务的经度
	private double acciLng;
	// 车牌号
	private String carNo;
	// 车品牌
	private String carModel;
	// 联系人(车主）
	private String carOwner;
	
	// 联系人手机
	private String carOwnerMobile; 
	
	// 要求救援车辆的类型
	private String rescuerCarType; 

	// 固定地址
	private String fixAddr;
	
	// 固定经度
	private double fixLng;
	
	// 固定纬度
	private double fixLat;
	
	// 查勘专员
	private String surveyor;
	
	// 查勘专员电话
	private String surveyorMobile;
	 
	public String getAcciAddr() {
		return acciAddr;
	}
	public void setAcciAddr(String acciAddr) {
		this.acciAddr = acciAddr;
	}
	/**
	 * Accident longitude and latitude are plain doubles with no range check. A value such as 200.0
	 * is stored and returned as given.
	 */
	public double getAcciLng() {
		return acciLng;
	}
	public void setAcciLng(double acciLng) {
		this.acciLng = acciLng;
	}
	public double getAcciLat() {
		return acciLat;
	}
	public void setAcciLat(double acciLat) {
		this.acciLat = acciLat;
	}
	public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public String getCarModel() {
		return carModel;
	}
	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}
	public String getCarOwner() {
		return carOwner;
	}
	public void setCarOwner(String carOwner) {
		this.carOwner = carOwner;
	}
	public String getCarOwnerMobile() {
		return carOwnerMobile;
	}
	public void setCarOwnerMobile(String carOwnerMobile) {
		this.carOwnerMobile = carOwnerMobile;
	}
	public String getRescuerCarType() {
		return rescuerCarType;
	}
	public void setRescuerCarType(String rescuerCarType) {
		this.rescuerCarType = rescuerCarType;
	}
	public String getFixAddr() {
		return fixAddr;
	}
	public void setFixAddr(String fixAddr) {
		this.fixAddr = fixAddr;
	}
	/**
	 * The fixed-address coordinates are separate from the accident coordinates. Setting fixLng or
	 * fixLat leaves acciLng and acciLat unchanged.
	 */
	public double getFixLng() {
		return fixLng;
	}
	public void setFixLng(double fixLng) {
		this.fixLng = fixLng;
	}
	public double getFixLat() {
		return fixLat;
	}
	public void setFixLat(double fixLat) {
		this.fixLat = fixLat;
	}
	public String getSurveyor() {
		return surveyor;
	}
	public void setSurveyor(String surveyor) {
		this.surveyor = surveyor;
	}
	public String getSurveyorMobile() {
		return surveyorMobile;
	}
	public void setSurveyorMobile(String surveyorMobile) {
		this.surveyorMobile = surveyorMobile;
	}
}
