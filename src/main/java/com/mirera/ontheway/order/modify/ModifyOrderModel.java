/*
 * Implements those operations by building a small JSON body and handing it to HttpHelper, which
 * sends it and reports to the callback; no method waits for the reply. Address and grab requests
 * PATCH order URLs taken from ApiUrls. The address review is POSTed to a fixed endpoint. The
 * status and finish calls send an empty body. Each built JSON body is written to the debug log
 * before it is sent.
 */
package com.mirera.ontheway.order.modify;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.GetFixExamineState;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

public class ModifyOrderModel implements IModifyOrderModel {
    @Override
    public void modifyFixAddress(String orderNo, String fixAddress, double longitude, double latitude, JsonCallback<BaseResponse> callback) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fixAddress", fixAddress);
        jsonObject.put("fixLatitude", latitude);
        jsonObject.put("fixLongitude", longitude);

        LoggerUtil.d(getClass(), jsonObject.toJSONString());

        HttpHelper.patch(this, ApiUrls.orderByNoUrl(orderNo), jsonObject.toJSONString(), callback);
    }

    @Override
    public void modifyExamineFixAddress(String orderNo, String remark,
                                        String remarkOfVoice,
                                        String applyAddress,
                                        double applyLongitude,
                                        double applyLatitude,
                                        String disasterAddressId,
                                        String disasterId,
                                        JsonCallback<BaseResponse> callback) {

        JSONObject jsonObject = new JSONObject();
        // Text fields are sent only when non-empty, so absent values are left out of the body
        // rather than sent as empty strings.
        if (!StrUtil.isEmpty(orderNo))
            jsonObject.put("orderNo", orderNo);
        if (!StrUtil.isEmpty(remark))
            jsonObject.put("remark", remark);
        if (!StrUtil.isEmpty(remarkOfVoice))
            jsonObject.put("remarkOfVoice", remarkOfVoice);
        if (!StrUtil.isEmpty(applyAddress))
            jsonObject.put("applyAddress", applyAddress);
        // Coordinates at or below 0.01 count as unset and are omitted; 0.0 is dropped, and so is
        // any negative value.
        if (applyLongitude > 0.01) {
            jsonObject.put("applyLongitude", applyLongitude);
        }
        if (applyLatitude > 0.01) {
            jsonObject.put("applyLatitude", applyLatitude);
        }
        // These two ids only skip null, so an empty string is still sent.
        if (disasterId != null) {
            jsonObject.put("disasterId", disasterId);
        }
        if (disasterAddressId != null) {
            jsonObject.put("disasterAddressId", disasterAddressId);
        }

        LoggerUtil.d(getClass(), jsonObject.toJSONString());

        HttpHelper.postString(this, "https://api.rescue.example/extrication/v1/verifyaddress", jsonObject.toJSONString(), callback);
    }

    @Override
    public void getFixExamineState(String orderNo, JsonCallback<GetFixExamineState> callback) {
        // Sends an empty string as the JSON body; the order number travels only in the URL.
        HttpHelper.postJson(this, ApiUrls.verifyAddressStatusUrl(orderNo), "", callback);
    }

    @Override
    public void grabOrder(String orderNo, double latitude, double longitude, JsonCallback<OrderBasic> callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("grabLongitude", longitude);
        jsonObject.put("grabLatitude", latitude);

        LoggerUtil.d(getClass(), jsonObject.toJSONString());

        HttpHelper.patch(this, ApiUrls.grabOrderUrl(orderNo), jsonObject.toJSONString(), callback);
    }

    @Override
    public void finishOrder(String orderNo, JsonCallback<BaseResponse> callback) {
        // Ending an order needs no fields, so the PATCH body is empty.
        HttpHelper.patch(this, ApiUrls.endOrderUrl(orderNo), "", callback);
    }
}
