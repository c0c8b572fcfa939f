/*
 * Sends tip amounts for an order to the payment endpoints. A new payment is posted as a JSON body
 * holding the order number and the tip, and an existing one is patched by its id with only the
 * tip. Replies go to the caller's callback.
 */
package com.mirera.ontheway.order.rescuecost;

import com.alibaba.fastjson.JSONObject;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.Payment;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

/**
 * 支付相关Model实现类
 */
public class PaymentModelImpl implements IPaymentModel {
    public PaymentModelImpl() {
    }

    @Override
    public void addPagment(String orderNo, long tipsPrice, JsonCallback<Payment> callback) {
        JSONObject params = new JSONObject();
        params.put("orderNo", orderNo);
        params.put("tipsPrice", tipsPrice);
        HttpHelper.postString(this, ApiUrls.paymentUrl(), params.toJSONString(), callback);
    }

    @Override
    public void modifyPagment(int paymentId, long tipsPrice, JsonCallback<BaseResponse> callback) {
        JSONObject params = new JSONObject();
        params.put("tipsPrice", tipsPrice);
        HttpHelper.patch(this, ApiUrls.paymentByIdUrl(paymentId), params.toJSONString(), callback);
    }
}
