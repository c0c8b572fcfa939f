/*
 * Query and filter operations for the main order lists. The three query methods deliver an
 * OrderQueryAck to the given callback. The two get methods pick waiting or paying orders out of a
 * response list, and showAlertView presents a single order.
 */
package com.mirera.ontheway.main;

import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.OrderQueryAck;
import com.mirera.ontheway.http.JsonCallback;

import java.util.List;

public interface IMainOrderQueryHelper {
    void queryWaittingOrderList(JsonCallback<OrderQueryAck> jsonCallback);

    void queryDoingOrderList(JsonCallback<OrderQueryAck> jsonCallback);

    void queryNewOrderList(JsonCallback<OrderQueryAck> jsonCallback);

    void showAlertView(OrderBasic orderBasic);

    List<OrderBasic> getWaitingOrders(List<OrderBasic> orderBasicList);

    List<OrderBasic> getPayingOrders(List<OrderBasic> orderBasicList);
}
