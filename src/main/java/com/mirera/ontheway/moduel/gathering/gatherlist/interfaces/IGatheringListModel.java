/*
 * Model contract that requests one page of the gathering list, chosen by page number, page size
 * and status, and answers through a JsonCallback.
 */
package com.mirera.ontheway.moduel.gathering.gatherlist.interfaces;

import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.GatheringListBean;

/**
 * 搜救列表 获取列表数据call
 */

public interface IGatheringListModel extends IModel {
    void requestData(int page, int pageSize, String status, JsonCallback<GatheringListBean> callback);
}
