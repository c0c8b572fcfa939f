/*
 * Declares the two network calls behind the driver screen; each reports its result only through
 * the JsonCallback it is given.
 */
package com.mirera.ontheway.moduel.disaster.disasterinfo.interfaces;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverListBean;

public interface IDisasterInfoModel extends IModel {
    void requestData(String disasterId,int offset,int limit, JsonCallback<SendDriverListBean> jsonCallback);
    void exitDisaster(String disasterId,String userId, final JsonCallback<BaseResponse> jsonCallback);

}
