/*
 * Builds the request URLs for one disaster's dispatched-driver list and for a driver's leave
 * request, then passes them to HttpHelper with the caller's callback. Any parsing of the reply is
 * left to HttpHelper and the JsonCallback.
 */
package com.mirera.ontheway.moduel.disaster.disasterinfo;

import com.alibaba.fastjson.JSONObject;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverListBean;
import com.mirera.ontheway.moduel.disaster.disasterinfo.interfaces.IDisasterInfoModel;

public class DisasterInfoModelImpl implements IDisasterInfoModel {
    @Override
    public void requestData(String disasterId,int offset, int limit, JsonCallback<SendDriverListBean> jsonCallback) {
        String url=ApiUrls.disasterDispatchedUrl(disasterId);
        // Adds offset and limit to the disaster's URL through pagedUrl; the request body is the
        // empty string.
        url=ApiUrls.pagedUrl(url,offset,limit);
        HttpHelper.fetch(this, url,"",jsonCallback);
    }

    @Override
    public void exitDisaster(String disasterId,String userId, final JsonCallback<BaseResponse> jsonCallback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("disasterId",disasterId);
        jsonObject.put("userId",userId);
        // Both ids go into the URL and into the JSON body sent with submit.
        String yy= ApiUrls.disasterDriverLeaveUrl(disasterId,userId);
        HttpHelper.submit(this,yy, jsonObject.toJSONString(),jsonCallback);
    }
}
