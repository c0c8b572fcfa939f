/*
 * Defines the data access for offers: loading one by order number, submitting its price and fee
 * lists, and a WXPay call with form data, each answering through the callback it is given.
 */
package com.mirera.ontheway.moduel.gathering.offer.interfaces;

import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.OfferAssignFeeListBean;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

public interface IOfferModel extends IModel {
    /**
     * The JsonCallback is typed to OfferBeanAck, so the response reaches the caller already
     * parsed.
     */
    void requestData(String orderNo, JsonCallback<OfferBeanAck> callback);

    void commitOffer(String orderNo, String rescuePrice, List<OfferAssignFeeListBean> assignFeeListBeans,
                     List<OfferOtherFeeListBean> otherFeeListBeans, JsonCallback<BaseResponse> finishCallback);

    void WXPay(String formInfo, StringCallback stringCallback);
}
