package com.mirera.ontheway.moduel.disaster.preserveplace.interfaces;

import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.PreservePlaceListBean;

public interface IPreservePlaceModel extends IModel{
    /**
     * limit and offset page the results, and the parsed PreservePlaceListBean is delivered to
     * mCallBack.
     */
    void requestData(String placeType, int limit, int offset, double latitude, double longitude,JsonCallback<PreservePlaceListBean> mCallBack);
}
