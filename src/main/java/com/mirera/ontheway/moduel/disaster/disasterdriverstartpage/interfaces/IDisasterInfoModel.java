/*
 * Defines the disaster-mode data calls, each of which reports its result asynchronously through a
 * JsonCallback typed to the expected response body. The grab and arrival calls carry the disaster
 * id plus the driver's coordinates.
 */
package com.mirera.ontheway.moduel.disaster.disasterdriverstartpage.interfaces;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.OrderQueryAck;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.AssignFirstInfoAck;
import com.mirera.ontheway.moduel.disaster.bean.DisasterCurrentInfo;

public interface IDisasterInfoModel extends IModel {
    /**
     * 获取当前灾害信息
     */
    void requestCurrentDisasterInfo(JsonCallback<DisasterCurrentInfo> callback);

    /**
     * 司机抢单
     */
    void grabOrder(String disasterId, double latitude, double longitude, final JsonCallback<OrderBasic> callback);

    /**
     * 到达灾害点
     */
    void arrivedDisasterArea(String disasterId, double latitude, double longitude, JsonCallback<BaseResponse> callback);

    /**
     * 查询订单列表
     */
    void reqNewOrderList(String type, JsonCallback<OrderQueryAck> callback);

    /**
     * Fetches the first assignment info for disaster mode, delivered as an AssignFirstInfoAck.
     */
    void getDisasterAssignFirstInfo(JsonCallback<AssignFirstInfoAck> callback);
}
