/*
 * Loads an order's drivers over HTTP by posting an empty JSON body to a URL built from the order
 * number, so the caller's callback receives the parsed driver reply.
 */
package com.mirera.ontheway.order.driver;

import com.mirera.ontheway.entity.DriverQueryAck;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

public class DriverHttpDataSource implements DriverDataSource {

    @Override
    public void loadDriversByOrder(String orderNo, JsonCallback<DriverQueryAck> callback) {
        HttpHelper.postJson(this, ApiUrls.fleetDriversOrderUrl(orderNo), "", callback);
    }
}
