/*
 * Fetches an order's address-verification history by posting an empty body to a URL that carries
 * the order number, then hands the parsed HistoryVerifyAddressAck to the callback.
 */
package com.mirera.ontheway.order.record;

import com.mirera.ontheway.entity.HistoryVerifyAddressAck;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

public class DestinationModelImpl implements IDestinationModel {
    @Override
    public void getVerifyAddressHistory(String orderNo, JsonCallback<HistoryVerifyAddressAck> cb) {
        HttpHelper.postJson(this, ApiUrls.verifyAddressHistoryUrl(orderNo),"",cb);
    }
}
