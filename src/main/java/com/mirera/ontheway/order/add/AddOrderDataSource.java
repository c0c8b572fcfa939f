/*
 * Asynchronous back end for creating orders: accident orders take both an accident point and a fix
 * point, while non-accident orders take one point plus a rescue type and remark. Results arrive
 * through the JsonCallback rather than as a return value, and each coordinate pair takes longitude
 * before latitude.
 */
package com.mirera.ontheway.order.add;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.JsonCallback;

public interface AddOrderDataSource {

	/**
	 * 创建一个订单
	 */
	void addOrder(String accidentAddress, double accidentLongitude, double accidentLatitude,
			String fixAddress, double fixLongitude, double fixLatitude, String driverName, String driverPhone,
			String caseNo, String caseSource, String customerPhone, String fixTel, JsonCallback<BaseResponse> callback);

	void addUnaccidentOrder(String accidentAddress, double accidentLongitude, double accidentLatitude,
			int rescueType, String remark, String driverName, String driverPhone,
			JsonCallback<BaseResponse> callback);
}
