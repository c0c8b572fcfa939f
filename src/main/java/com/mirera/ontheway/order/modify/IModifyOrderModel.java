/*
 * Declares the operations for changing an order on the server: editing its address, asking for and
 * checking an address review, grabbing it and finishing it. Each call reports its result through
 * the JsonCallback it is given.
 */
package com.mirera.ontheway.order.modify;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.GetFixExamineState;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.http.JsonCallback;

public interface IModifyOrderModel {
    void modifyFixAddress(String orderNo, String fixAddress, double longitude, double latitude, JsonCallback<BaseResponse> callback);
    void getFixExamineState(String orderNo, JsonCallback<GetFixExamineState> callback);
    /**
     * Takes latitude before longitude, the reverse of modifyFixAddress.
     */
    void grabOrder(String orderNo, double latitude, double longitude, JsonCallback<OrderBasic> callback);
    void finishOrder(String orderNo, JsonCallback<BaseResponse> callback);
    void modifyExamineFixAddress(String orderNo, String remark, String remarkOfVoice, String applyAddress,
                                 double applyLongitude, double applyLatitude, String disasterAddressId,
                                 String disasterId, JsonCallback<BaseResponse> callback);
}
