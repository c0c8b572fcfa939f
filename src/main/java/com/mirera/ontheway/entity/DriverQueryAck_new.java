package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

public class DriverQueryAck_new extends BaseResponse {
	/**
	 * count is set apart from driverList, and nothing here keeps count equal to the list size.
	 */
	private int count;
	/**
	 * Null, not empty, until it is set.
	 */
	private List<Driver_new> driverList;

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return the driverList
	 */
	public List<Driver_new> getDriverList() {
		return driverList;
	}

	/**
	 * @param driverList
	 *            the driverList to set
	 */
	public void setDriverList(List<Driver_new> driverList) {
		this.driverList = driverList;
	}
}
