/*
 * Builds the requests for OSS temporary credentials, the order's charge mode and its records, the
 * list of reasons and the two finish reports, and hands each to HttpHelper with the given
 * callback, which receives the reply. Each request passes this model as the first argument to
 * HttpHelper. The two finish reports share one parameter set from finishParams. They differ in
 * endpoint and in whether failReason is added.
 */
package com.mirera.ontheway.picture;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.AccidentFinishAck;
import com.mirera.ontheway.entity.ApplyChargeModeAck;
import com.mirera.ontheway.entity.ApplyModifyChargeModeAck;
import com.mirera.ontheway.entity.GetOssStsAck;
import com.mirera.ontheway.entity.ReasonAck;
import com.mirera.ontheway.entity.UpVideoBeanAck;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

import java.util.List;

/**
 * 照片、视频上传与收费模式相关Model实现类
 */
public class PictureModelImpl implements IPictureModel {
    /** OSS 临时授权 */
    private static final String OSS_STS = "v1/oss/sts";
    /** 收费模式申请 */
    private static final String CHARGE_MODE_HISTORY = "v1/charge-mode-history";
    /** 未到达目的地的原因 */
    private static final String REASON_LIST = "v1/reason/list";
    /** 目的地作业完成 */
    private static final String FIX_FINISH = "v1/assigndrivers/fix/finish";

    public PictureModelImpl() {
    }

    @Override
    public void getOssSts(JsonCallback<GetOssStsAck> callback) {
        // Posts an empty body; the endpoint alone identifies the request.
        HttpHelper.postJson(this, ApiUrls.DOMAIN + OSS_STS, "", callback);
    }

    @Override
    public void confirmChargeMode(String orderNo, int chargeMode, JsonCallback<ApplyChargeModeAck> callback) {
        // The body is a JSON object holding only orderNo and chargeMode, sent as its text.
        JSONObject params = new JSONObject();
        params.put("orderNo", orderNo);
        params.put("chargeMode", chargeMode);
        // postString sends the JSON text built here, while the calls without parameters use
        // postJson with an empty string.
        HttpHelper.postString(this, ApiUrls.DOMAIN + CHARGE_MODE_HISTORY, params.toJSONString(), callback);
    }

    @Override
    public void detailModifyRecordChargeMode(String orderNo, JsonCallback<ApplyModifyChargeModeAck> callback) {
        // All records of the order, not only the pending ones.
        HttpHelper.postJson(this, ApiUrls.chargeModeHistoryPendingUrl(orderNo, false), "", callback);
    }

    @Override
    public void modifyRecordChargeMode(String orderNo, JsonCallback<ApplyModifyChargeModeAck> callback) {
        HttpHelper.postJson(this, ApiUrls.chargeModeHistoryRefreshUrl(orderNo, true), "", callback);
    }

    @Override
    public void intoReason(JsonCallback<ReasonAck> callback) {
        HttpHelper.postJson(this, ApiUrls.DOMAIN + REASON_LIST, "", callback);
    }

    /**
     * Every caller passes the longitude before the latitude.
     */
    @Override
    public void uplodingFixFinish(String orderNo, boolean locOk, String address, double longitude, double latitude,
                                  int picType, List<String> urlList, List<UpVideoBeanAck> videos, String failReason,
                                  JsonCallback<BaseResponse> callback) {
        JSONObject params = finishParams(orderNo, locOk, address, longitude, latitude, picType, urlList, videos);
        // fastjson leaves keys with null values out of toJSONString by default, so a null
        // failReason is simply not sent.
        params.put("failReason", failReason);
        HttpHelper.postString(this, ApiUrls.DOMAIN + FIX_FINISH, params.toJSONString(), callback);
    }

    /**
     * Every caller passes the longitude before the latitude.
     */
    @Override
    public void uplodingAccidentFinish(String orderNo, boolean locOk, String address, double longitude, double latitude,
                                       int picType, List<String> urlList, List<UpVideoBeanAck> videos,
                                       JsonCallback<AccidentFinishAck> callback) {
        JSONObject params = finishParams(orderNo, locOk, address, longitude, latitude, picType, urlList, videos);
        // The accident report takes the same parameters as the destination report but has no
        // failReason.
        HttpHelper.postString(this, ApiUrls.accidentFinishUrl(true), params.toJSONString(), callback);
    }

    private static JSONObject finishParams(String orderNo, boolean locOk, String address, double longitude,
                                           double latitude, int picType, List<String> urlList,
                                           List<UpVideoBeanAck> videos) {
        JSONObject params = new JSONObject();
        params.put("orderNo", orderNo);
        params.put("locOk", locOk);
        params.put("address", address);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("picType", picType);
        // fastjson writes the list as a JSON array of strings, and a null list leaves the key out.
        params.put("urlList", urlList);
        // videos is always an array: a null or empty list becomes [], and each video is reduced to
        // its videoKey and previewKey, for example two videos give [{videoKey, previewKey},
        // {videoKey, previewKey}].
        JSONArray videoArray = new JSONArray();
        if (videos != null) {
            for (UpVideoBeanAck video : videos) {
                JSONObject item = new JSONObject();
                item.put("videoKey", video.getVideoKey());
                item.put("previewKey", video.getPreviewKey());
                videoArray.add(item);
            }
        }
        params.put("videos", videoArray);
        return params;
    }
}
