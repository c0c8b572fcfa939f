/*
 * Fetches one order by its number from two different server endpoints. Each method builds its URL
 * from the order number, POSTs an empty JSON body with this model as the request tag, and passes
 * the parsed OrderBasic to the caller's callback.
 */
package com.mirera.ontheway.order.detail;

import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

public class OrderDetailModel implements IHistoryOrderDetailModel {

    @Override
    public void loadOrder(String orderNo, JsonCallback<OrderBasic> callback) {
        String url = ApiUrls.orderByIdUrl(orderNo);
        HttpHelper.postJson(this, url, "", callback);
    }

    @Override
    public void loadOrder2(String orderNo, JsonCallback<OrderBasic> callback) {
        String url = ApiUrls.orderDetailUrl(orderNo);
        HttpHelper.postJson(this, url, "", callback);
    }

}
