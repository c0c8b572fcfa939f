/*
 * Sends the disaster pages' requests. Each method builds a URL from ApiUrls and, where needed, a
 * fastjson body, then hands both with the caller's callback to HttpHelper. The result is delivered
 * only through that callback, so callers act on it there.
 */
package com.mirera.ontheway.moduel.disaster.disasterdriverstartpage;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.OrderQueryAck;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.moduel.disaster.bean.AssignFirstInfoAck;
import com.mirera.ontheway.moduel.disaster.bean.DisasterCurrentInfo;
import com.mirera.ontheway.moduel.disaster.disasterdriverstartpage.interfaces.IDisasterInfoModel;

public class DisasterInfoModelImpl implements IDisasterInfoModel {
    @Override
    public void requestCurrentDisasterInfo(JsonCallback<DisasterCurrentInfo> callback) {
        // Sent with an empty JSON body; the URL alone selects the data.
        HttpHelper.postJson(this, ApiUrls.getDisasterCurrentUrl(), "", callback);
    }

    @Override
    public void arrivedDisasterArea(String disasterId, double longitude, double latitude, JsonCallback<BaseResponse> callback) {
        // The body's keys are disasterId, arriveLongitude and arriveLatitude. It is sent through
        // postString rather than postJson.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("disasterId", disasterId);
        jsonObject.put("arriveLongitude", longitude);
        jsonObject.put("arriveLatitude", latitude);
        HttpHelper.postString(this, ApiUrls.disasterArrivedUrl(), jsonObject.toJSONString(), callback);
    }

    @Override
    public void reqNewOrderList(String disasterId, JsonCallback<OrderQueryAck> callback) {
        // The disaster id travels in the URL; the body is empty.
        HttpHelper.postJson(this, ApiUrls.newOrdersInDisasterUrl(disasterId),
                "", callback);
    }

    @Override
    public void grabOrder(String orderId, double longitude, double latitude, JsonCallback<OrderBasic> callback) {
        // The order id goes in the URL and the grab position in the body. The body is logged at
        // debug level, then sent as a PATCH.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("grabLongitude", latitude);
        jsonObject.put("grabLatitude", longitude);
        LoggerUtil.d(getClass(), jsonObject.toJSONString());
        HttpHelper.patch(this, ApiUrls.grabOrderUrl(orderId), jsonObject.toJSONString(), callback);
    }

    @Override
    public void getDisasterAssignFirstInfo(JsonCallback<AssignFirstInfoAck> callback) {
        // Sent with an empty body; the response carries the first assigned task, which the main
        // screen reads for its order, driver and task flag.
        HttpHelper.postJson(this, ApiUrls.getAssignDriversTaskFirstUrl(), "", callback);
    }

}
