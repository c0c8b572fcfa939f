/*
 * Defines the network calls for the dispatched-driver screen: a paged list fetch by start offset
 * and count, and a dispatch request for one driver in one disaster. Both report their results
 * through a JsonCallback.
 */
package com.mirera.ontheway.moduel.disaster.dispatcheddriver.interfaces;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverListBean;

public interface IDispatchedDriverModel extends IModel {
    void requestData(int start, int count, JsonCallback<SendDriverListBean> jsonCallback);

    void disasterDriver(String disasterId, String driverId, final JsonCallback<BaseResponse> jsonCallback);
}
