/*
 * Abstracts fetching the drivers for an order number, handing the parsed reply to a callback.
 */
package com.mirera.ontheway.order.driver;

import com.mirera.ontheway.entity.DriverQueryAck;
import com.mirera.ontheway.http.JsonCallback;

public interface DriverDataSource {

    void loadDriversByOrder(String orderNo, JsonCallback<DriverQueryAck> callback);
}
