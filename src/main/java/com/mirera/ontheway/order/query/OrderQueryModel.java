/*
 * Builds request URLs through ApiUrls and sends each as a JSON POST with an empty body via
 * HttpHelper, handing the caller's callback through unchanged. All filters and paging values
 * travel in the URL, not the body. Each call passes the model itself as the first HttpHelper
 * argument.
 */
package com.mirera.ontheway.order.query;

import com.mirera.ontheway.entity.DriverQueryAck_new;
import com.mirera.ontheway.entity.ListOrderQueryAck;
import com.mirera.ontheway.entity.OrderQueryAck;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

public class OrderQueryModel implements IOrderQueryModel {
	@Override
	public void loadDriverOrders(String orderStatus, int startIndex, int limit, String year, String month, int driverId, JsonCallback listener) {
		// Status, driverId, year, month, offset and limit all go into userTaskDetailsUrl; the
		// fragment passes the driver's user id as driverId.
		HttpHelper.postJson(this, ApiUrls.userTaskDetailsUrl(orderStatus, driverId, year, month, startIndex, limit), "", listener);
	}

	@Override
	public void loadFleetDriverOrders(String orderStatus, int startIndex, int limit, String year, String month, int fleetId, JsonCallback<ListOrderQueryAck> listener) {
		// Same parameters as the driver query, but keyed by fleetId and sent to the fleet
		// endpoint.
		HttpHelper.postJson(this, ApiUrls.fleetOrderDetailsUrl(orderStatus, fleetId, year, month, startIndex, limit), "", listener);
	}

	@Override
	public void reqNewOrderList(JsonCallback<OrderQueryAck> listener) {
		HttpHelper.postJson(this, ApiUrls.newOrdersUrl(), "", listener);
	}

	@Override
	public void reqDoingOrderList(JsonCallback<OrderQueryAck> listener) {
		HttpHelper.postJson(this, ApiUrls.doingOrdersUrl(), "", listener);
	}

	@Override
	public void reqWaittingOrderList(JsonCallback<OrderQueryAck> listener) {
		HttpHelper.postJson(this, ApiUrls.waitingOrdersUrl(), "", listener);
	}

	@Override
	public void loadDriverList(int startIndex, int limit, int fleetId, JsonCallback<DriverQueryAck_new> listener) {
		HttpHelper.postJson(this, ApiUrls.driverListUrl(startIndex, limit, fleetId), "", listener);
	}
}
