/*
 * Builds the quote screen's HTTP requests through HttpHelper: a quote-detail fetch for an order,
 * the quote submission and a payment order request. Each call passes the model itself as the first
 * argument and delivers its result only through the given callback.
 */
package com.mirera.ontheway.moduel.gathering.offer;

import com.alibaba.fastjson.JSONObject;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.OfferAssignFeeListBean;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;
import com.mirera.ontheway.moduel.gathering.offer.interfaces.IOfferModel;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

/**
 * 报价数据请求
 */
public class OfferHttpModel implements IOfferModel {


    @Override
    public void requestData(String orderNo, JsonCallback<OfferBeanAck> jsonCallback) {
        // The detail fetch carries the order number in the URL built by
        // ApiUrls.orderQuoteDetailUrl and posts an empty body.
        HttpHelper.postJson(this,
                ApiUrls.orderQuoteDetailUrl(orderNo), "", jsonCallback);
    }

    @Override
    public void commitOffer(String orderNo, String rescueFee, List<OfferAssignFeeListBean> assignFeeList, List<OfferOtherFeeListBean> otherFeeList, JsonCallback<BaseResponse> jsonCallback) {

        String url = "https://www.service-host.example/extrication/v1/order-quote";
        // fastjson serializes the fee lists as JSON arrays of their bean properties, inside one
        // object together with orderNo and rescueFee, and the string form is posted.
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("orderNo", orderNo);
        jsonParams.put("rescueFee", rescueFee);
        jsonParams.put("assignFeeList", assignFeeList);
        jsonParams.put("otherFeeList", otherFeeList);

        HttpHelper.postString(this, url, jsonParams.toJSONString(), jsonCallback);
    }

    @Override
    public void WXPay(String orderNo, StringCallback jsonCallback) {
        String url = "https://www.service-host.example/extrication/v1/wechat/pay/unifiedorder?trade-type=APP";
        JSONObject params = new JSONObject();
        params.put("orderNo", orderNo);
        // payVersion and userType are fixed values; only the order number varies.
        params.put("payVersion", "V2");
        params.put("userType", "DRIVER");

        HttpHelper.postString(OfferHttpModel.this, url, params.toString(), jsonCallback);
    }
}
