/*
 * Declares the asynchronous order and driver queries; each reports its result through the
 * JsonCallback it is given, not through a return value.
 */
package com.mirera.ontheway.order.query;

import com.mirera.ontheway.entity.DriverQueryAck_new;
import com.mirera.ontheway.entity.ListOrderQueryAck;
import com.mirera.ontheway.entity.OrderQueryAck;
import com.mirera.ontheway.http.JsonCallback;

public interface IOrderQueryModel {

    void reqNewOrderList(JsonCallback<OrderQueryAck> listener);

    void reqWaittingOrderList(JsonCallback<OrderQueryAck> listener);

    void reqDoingOrderList(JsonCallback<OrderQueryAck> listener);

    /**
     * startIndex is the offset of the first order to return and pageSize is the most orders per
     * reply.
     */
    void loadDriverOrders(String orderStatus, int startIndex,
                                 int pageSize, String year, String month,
                                 int userId, JsonCallback<ListOrderQueryAck> listener);

    void loadFleetDriverOrders(String orderStatus, int startIndex,
                                         int pageSize, String year, String month,
                                         int userId, JsonCallback<ListOrderQueryAck> listener);

    void loadDriverList(int startIndex, int pageSize, int fleetId, JsonCallback<DriverQueryAck_new> listener);

}
