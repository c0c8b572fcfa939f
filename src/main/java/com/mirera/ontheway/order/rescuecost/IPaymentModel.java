package com.mirera.ontheway.order.rescuecost;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.Payment;
import com.mirera.ontheway.http.JsonCallback;

/**
 * 支付相关model
 */

public interface IPaymentModel {

    /**
     * 添加支付信息
     *
     * @param orderNo
     * @param tipsPrice
     */
    void addPagment(String orderNo, long tipsPrice, JsonCallback<Payment> callback);

    /**
     * 更改支付信息(小费价格)
     *
     * @param paymentId
     * @param tipsPrice
     */
    void modifyPagment(int paymentId, long tipsPrice, JsonCallback<BaseResponse> callback);
}
