/*
 * Declares one asynchronous request for the count of orders finished today, with the parsed reply
 * delivered through a JSON callback.
 */
package com.mirera.ontheway.order.stat;

import com.mirera.ontheway.entity.GetOrderStatAck;
import com.mirera.ontheway.http.JsonCallback;

public interface IOrderStatModel {
	void reqTodayFinishOrderCount(JsonCallback<GetOrderStatAck> callback);
}
