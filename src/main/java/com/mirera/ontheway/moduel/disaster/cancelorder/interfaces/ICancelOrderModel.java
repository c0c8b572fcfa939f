/*
 * Declares two asynchronous requests answered through JsonCallback: cancelling an order by its
 * number with the chosen labels as one string, and fetching the available cancellation labels.
 */
package com.mirera.ontheway.moduel.disaster.cancelorder.interfaces;

import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.CancleLableAck;

public interface ICancelOrderModel extends IModel {
    void cancleDisasterOrder(String orderNo, String chosedCancleLables, JsonCallback<BaseResponse> jsonCallback);

    void requestDisasterCancleTag(JsonCallback<CancleLableAck> lableAckJsonCallback);

}
