/*
 * Sends the assignment requests over HTTP through HttpHelper. Each assign call builds a fastjson
 * object, adds optional fields only when present, logs it, and posts it as a string to a URL built
 * from the driver id or phone. Cancel, start and arrival use PATCH with an empty body, and the
 * assigned list is fetched with a JSON post that also has an empty body. Each response is passed
 * straight to the caller's callback.
 */
package com.mirera.ontheway.order.assign;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.AssignFirstInfoAck;

import java.util.Locale;

public class AssignRemoteDataSource implements AssignDataSource {

    @Override
    public void assignDriver(String orderId, int driverId, int carType, String carRemark,
                             String remark, String remarkOfVoice, int carTon,
                             JsonCallback<BaseResponse> callback) {
        // orderNo and carType are always sent. The remarks are added only when non-null and
        // non-empty, and carTon only when positive; for example, carTon 0 with empty remarks
        // yields just orderNo and carType.
        JSONObject assign = new JSONObject();
        assign.put("orderNo", orderId);
        assign.put("carType", carType);
        if (carRemark != null && !carRemark.isEmpty()) {
            assign.put("carRemark", carRemark);
        }
        if (remark != null && !remark.isEmpty()) {
            assign.put("remark", remark);
        }
        if (remarkOfVoice != null && !remarkOfVoice.isEmpty()) {
            assign.put("remarkOfVoice", remarkOfVoice);
        }
        if (carTon > 0) {
            assign.put("carTon", carTon);
        }
        // Logs the exact body that is posted next.
        LoggerUtil.d(getClass(), assign.toJSONString());
        HttpHelper.postString(this, ApiUrls.assignDriverUrl(driverId),
                assign.toJSONString(), callback);
    }

    @Override
    public void assignOutsideHelpDriver(String phone, String orderId, int carType,
                                        String carRemark, String remark,
                                        String remarkOfVoice, int carCategory,
                                        JsonCallback<BaseResponse> callback) {
        JSONObject assignByPhone = new JSONObject();
        assignByPhone.put("orderNo", orderId);
        assignByPhone.put("carType", carType);
        if (carRemark != null && !carRemark.isEmpty()) {
            assignByPhone.put("carRemark", carRemark);
        }
        if (remark != null && !remark.isEmpty()) {
            assignByPhone.put("remark", remark);
        }
        if (remarkOfVoice != null && !remarkOfVoice.isEmpty()) {
            assignByPhone.put("remarkOfVoice", remarkOfVoice);
        }
        // The category is sent under the carTon key and only when positive, so a category of 0
        // leaves the key out.
        if (carCategory > 0) {
            assignByPhone.put("carTon", carCategory);
        }
        LoggerUtil.d(getClass(), assignByPhone.toJSONString());
        HttpHelper.postString(this, ApiUrls.assignByPhoneUrl(phone),
                assignByPhone.toJSONString(), callback);
    }

    @Override
    public void cancelAssignDriver(String orderId, int driverId, JsonCallback<BaseResponse> callback) {
        // The order and driver travel in the URL, which is why the body is empty.
        HttpHelper.patch(this, ApiUrls.cancelAssignUrl(orderId, driverId), "", callback);
    }

    @Override
    public void startAssign(int orderId, JsonCallback<BaseResponse> callback) {
        HttpHelper.patch(this, ApiUrls.getActionsAccidentUrl(orderId), "", callback);
    }

    @Override
    public void reqAssignedList(JsonCallback<AssignFirstInfoAck> callback) {
        HttpHelper.postJson(this, ApiUrls.getAssignDriversTaskFirstUrl(), "", callback);
    }

    @Override
    public void arriveAccident(int orderId, JsonCallback<BaseResponse> callback) {
        // Locale.US keeps the %d order id in ASCII digits whatever the device locale, which
        // matters because the id becomes part of the path.
        HttpHelper.patch(this, String.format(Locale.US,
                "https://www.service.example/extrication/v1/assigndrivers/%d/accident/reach", orderId),
                "", callback);
    }
}
