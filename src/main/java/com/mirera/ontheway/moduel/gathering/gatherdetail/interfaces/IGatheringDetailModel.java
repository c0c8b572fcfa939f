/*
 * Declares the data source for that list: one request for limit records from offset begin in the
 * given mode, answered through callback.
 */
package com.mirera.ontheway.moduel.gathering.gatherdetail.interfaces;

import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.GatheringDetailListBean;

public interface IGatheringDetailModel extends IModel {
    void requestData(int begin, int limit,int mode, JsonCallback<GatheringDetailListBean> callback);

}
