package com.mirera.ontheway.moduel.disaster.preserveplace.interfaces;

import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.PreservePlaceListBean;

public interface IPreservePlaceModel extends IModel{
    /**
     * start and count page the results, and the parsed PreservePlaceListBean is delivered to
     * mCallBack.
     */
    void requestData(String disasterId, int start, int count, double longitude, double latitude,JsonCallback<PreservePlaceListBean> mCallBack);
}
