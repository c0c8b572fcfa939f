/*
 * Fetches one page of preserve places for a disaster, ordered or filtered around a given position.
 * Every query value is put into the URL, and the parsed list is delivered through the given
 * callback.
 */
package com.mirera.ontheway.moduel.disaster.preserveplace;

import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.PreservePlaceListBean;
import com.mirera.ontheway.moduel.disaster.preserveplace.interfaces.IPreservePlaceModel;

/**
 * 保全地点列表数据
 */
public class PreservePlaceModelImpl implements IPreservePlaceModel {
    /**
     * 请求列表数据
     * @param disasterId
     * @param start
     * @param count
     * @param longitude
     * @param latitude
     * @param jsonCallback
     */
    @Override
    public void requestData(String disasterId, int start, int count, double longitude, double latitude, JsonCallback<PreservePlaceListBean>  jsonCallback) {
        String url = ApiUrls.disasterLocationUrl("https://api.service.example/extrication/v1/disaster-address/list", disasterId, start, count, longitude, latitude);
        // Sends an empty JSON body, because all parameters go only through the URL built above.
        // This model object is passed as the first argument.
        HttpHelper.postJson(this , url ,"", jsonCallback);
    }
}
