/*
 * Declares the network calls for assigning a rescue order: to a known driver by id or to an
 * outside driver by phone, cancelling, starting, marking arrival and fetching the assigned list.
 * Each result is delivered to the given JSON callback.
 */
package com.mirera.ontheway.order.assign;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.AssignFirstInfoAck;

public interface AssignDataSource {
    void assignDriver(String orderId, int driverId, int carType,
                      String carRemark, String remark, String remarkOfVoice, int carTon, JsonCallback<BaseResponse> callback);
    /**
     * Assigns by phone number instead of driver id; in the remote implementation the final int is
     * sent under the carTon key.
     */
    void assignOutsideHelpDriver(String phone, String orderId, int carType,
                                 String rescueType, String mark, String remarkOfVoice, int category,JsonCallback<BaseResponse> callback);
    void cancelAssignDriver(String orderId, int driverId, JsonCallback<BaseResponse> callback);

    /**
     * 开始施救
     */
    void startAssign(int orderId, JsonCallback<BaseResponse> callback);

    void reqAssignedList(JsonCallback<AssignFirstInfoAck> callback);

    void arriveAccident(int orderId, JsonCallback<BaseResponse> callback);
}
