/*
 * Declares the disaster list's data source: one paged request by offset and limit, answered
 * through a callback that parses a DisasterListBean.
 */
package com.mirera.ontheway.moduel.disaster.disasterlist.interfaces;

import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.DisasterListBean;

public interface IDisasterListModel extends IModel {
    void requestData(int offset,int limit,JsonCallback<DisasterListBean> jsonCallback);
}
