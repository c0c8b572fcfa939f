/*
 * Declares two ways of loading an order by id, each answering through a JsonCallback carrying an
 * OrderBasic.
 */
package com.mirera.ontheway.order.detail;

import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.http.JsonCallback;

public interface IHistoryOrderDetailModel {

    void loadOrder(String orderId, JsonCallback<OrderBasic> callback);

    void loadOrder2(String orderId, JsonCallback<OrderBasic> callback);
}
