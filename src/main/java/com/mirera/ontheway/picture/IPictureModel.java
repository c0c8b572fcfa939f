/*
 * Declares the server requests used around order photos, videos and charge modes. Each method is
 * asynchronous and delivers its typed reply through the JsonCallback passed as the last argument.
 * getOssSts supplies the temporary OSS credentials that OssUploader, OssHelperNew2 and
 * OssHelperVideoNew2 request before every upload attempt.
 */
package com.mirera.ontheway.picture;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.AccidentFinishAck;
import com.mirera.ontheway.entity.ApplyChargeModeAck;
import com.mirera.ontheway.entity.ApplyModifyChargeModeAck;
import com.mirera.ontheway.entity.GetOssStsAck;
import com.mirera.ontheway.entity.ReasonAck;
import com.mirera.ontheway.entity.UpVideoBeanAck;
import com.mirera.ontheway.http.JsonCallback;

import java.util.List;

/**
 * 单子列表关联数据接口
 */
public interface IPictureModel {
    /**
     * oss上传前，获取临时权限
     * */
    void getOssSts(JsonCallback<GetOssStsAck> callback);

    /**
     * 申请充电方式
     * @param reserveId 订单号
     * @param applyChargeType 充电方式
     * */
    void confirmChargeMode(String reserveId,
                              int applyChargeType,
                              JsonCallback<ApplyChargeModeAck> callback);

    /**
     * 获取修改充电方式的费用与审核状态
     * @param reserveId 订单号
     * */
    void detailModifyRecordChargeMode(String reserveId,
                                      JsonCallback<ApplyModifyChargeModeAck> callback);

    /**
     * 修改充电方式
     * @param reserveId 订单号
     * */
    void modifyRecordChargeMode(String reserveId,
                                JsonCallback<ApplyModifyChargeModeAck> callback);

    /**
     * Requests a list of reasons and delivers it as a ReasonAck.
     */
    void intoReason(JsonCallback<ReasonAck> callback);

    /**
     * Submits completion for fixPreId with isArried and notArriRes, the latitude and longitude,
     * insStatus, the uploaded file URLs in urlList, videoBeanList and failReason. The reply is a
     * plain BaseResponse.
     */
    void uplodingFixFinish(String fixPreId,
                           boolean isArried,
                           String notArriRes,
                           double latitude,
                           double longitude,
                           int insStatus,
                           List<String> urlList,
                           List<UpVideoBeanAck> videoBeanList,
                           String failReason,
                           JsonCallback<BaseResponse> callback);

    /**
     * The accident counterpart of uplodingFixFinish. It is keyed by accReserveId and takes
     * dataBoolean, the position, uploadSelfPhoneState and the same URL and video lists. It has no
     * failReason and replies with an AccidentFinishAck.
     */
    void uplodingAccidentFinish(String accReserveId,
                                boolean dataBoolean,
                                String notArriRes,
                                double nlatitude,
                                double nlongitude,
                                int uploadSelfPhoneState,
                                List<String> urlList,
                                List<UpVideoBeanAck> videoBeanList,
                                JsonCallback<AccidentFinishAck> callback);
}
