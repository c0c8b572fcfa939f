package com.mirera.ontheway.order.add;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.JsonCallback;

/**
 * Coordinates are passed longitude before latitude, which is the reverse of LatLng order. The
 * outcome arrives through callback.
 */
public interface AddOrderDataSource {

	/**
	 * 创建一个订单
	 */
	void addOrder(String custName, double custLon, double custLat,
			String custAddress, double fixLon, double fixLat, String fixAddress, String mobile,
			String createdrealname, String fixcasecode, String fixtel, String caseNo, JsonCallback<BaseResponse> callback);

	void addUnaccidentOrder(String custName, double custLon, double custLat,
			int type, String custAddress, String custPhoneNo, String remark,
			JsonCallback<BaseResponse> callback);
}
