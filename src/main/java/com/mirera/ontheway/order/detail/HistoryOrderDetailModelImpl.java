/*
 * Model for the history order detail screen. Each method posts an empty body to an order URL built
 * from the order number and hands the parsed OrderBasic to the caller's callback.
 */
package com.mirera.ontheway.order.detail;

import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

public class HistoryOrderDetailModelImpl implements IHistoryOrderDetailModel {
    @Override
    public void loadOrder(String orderNo, JsonCallback<OrderBasic> callback) {
        HttpHelper.postJson(this, ApiUrls.orderByIdUrl(orderNo), "", callback);
    }

    @Override
    public void loadOrder2(String orderNo, JsonCallback<OrderBasic> callback) {
        HttpHelper.postJson(this, ApiUrls.orderDetailUrl(orderNo), "", callback);
    }
}
