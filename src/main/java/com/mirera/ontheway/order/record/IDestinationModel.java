/*
 * Declares the single request for an order's address-verification history, answered through a JSON
 * callback.
 */
package com.mirera.ontheway.order.record;

import com.mirera.ontheway.entity.HistoryVerifyAddressAck;
import com.mirera.ontheway.http.JsonCallback;

public interface IDestinationModel {


    void getVerifyAddressHistory(String orderNo, JsonCallback<HistoryVerifyAddressAck> cb);
}
