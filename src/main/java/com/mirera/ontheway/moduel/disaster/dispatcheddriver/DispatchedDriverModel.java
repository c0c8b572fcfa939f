/*
 * Sends the driver-assignment requests. requestData posts an empty body to a paged URL built from
 * offset and limit. disasterDriver sends a PATCH to a URL built from both ids, carrying the same
 * ids in a JSON body. Both pass this model to HttpHelper and deliver results only through the
 * caller's callback.
 */
package com.mirera.ontheway.moduel.disaster.dispatcheddriver;

import com.alibaba.fastjson.JSONObject;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverListBean;
import com.mirera.ontheway.moduel.disaster.dispatcheddriver.interfaces.IDispatchedDriverModel;

public class DispatchedDriverModel implements IDispatchedDriverModel {
    @Override
    public void requestData(int offset,int limit,JsonCallback<SendDriverListBean> jsonCallback) {
        String s = ApiUrls.pagedUrl("https://service.example/extrication/v1/disaster-driver/available",offset,limit);
        HttpHelper.postJson(this, s, "", jsonCallback);
    }
    @Override
    public void disasterDriver(String disasterId, String userId, JsonCallback<BaseResponse> jsonCallback) {
        // The body repeats the disaster and user ids that are also encoded in the URL.
        JSONObject json = new JSONObject();
        json.put("disasterId",disasterId);
        json.put("userId",userId);
        HttpHelper.patch(this, ApiUrls.disasterDriverUrl(disasterId,userId), json.toJSONString(), jsonCallback);
    }
}
