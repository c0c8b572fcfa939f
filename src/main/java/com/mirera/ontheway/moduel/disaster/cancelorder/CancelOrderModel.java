/*
 * Performs the network requests for cancelling an order. One posts a request for the list of
 * cancel reasons, and the other sends an order's cancel reason. Results go back to the caller
 * through the JsonCallback it supplies, and this class keeps no state of its own.
 */
package com.mirera.ontheway.moduel.disaster.cancelorder;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.moduel.disaster.bean.CancleLableAck;
import com.mirera.ontheway.moduel.disaster.cancelorder.interfaces.ICancelOrderModel;

public class CancelOrderModel implements ICancelOrderModel {

    @Override
    public void requestDisasterCancleTag(JsonCallback<CancleLableAck> jsonCallback) {
        // The tag list request carries an empty body. The reply is parsed into CancleLableAck by
        // the callback.
        HttpHelper.postJson(this, ApiUrls.disasterTagListUrl(), "", jsonCallback);
    }

    @Override
    public void cancleDisasterOrder(String orderNo, String remark, JsonCallback<BaseResponse> jsonCallback) {

        JSONObject jsonObj = new JSONObject();
        // The combined reason string built by the presenter is sent under the cancelCause key.
        jsonObj.put("cancelCause", remark);
        LoggerUtil.d(getClass(),jsonObj.toJSONString());
        // The order number is part of the URL, and the JSON body goes out as a PATCH request.
        HttpHelper.patch(this, ApiUrls.cancelOrderUrl(orderNo), jsonObj.toJSONString(), jsonCallback);
    }
}
