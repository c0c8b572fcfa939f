/*
 * Paged fetch contract: load count records from startIndex and deliver the parsed
 * WatiGatheringList to the callback.
 */
package com.mirera.ontheway.moduel.gathering.waitgathering.interfaces;

import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.WatiGatheringList;

public interface IWaitGatheringModel extends IModel {
    /**
     * 获取集结敬请期待 未支付路队
     */
    void requestData(int startIndex, int count, JsonCallback<WatiGatheringList> callback);
}
