/*
 * Fetches one page of the disaster list from a fixed endpoint, passing the caller's offset and
 * limit through pagedUrl.
 */
package com.mirera.ontheway.moduel.disaster.disasterlist;

import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.DisasterListBean;
import com.mirera.ontheway.moduel.disaster.disasterlist.interfaces.IDisasterListModel;

public class DisasterListModelImpl implements IDisasterListModel{
    @Override
    public void requestData(int offset,int limit,JsonCallback<DisasterListBean> jsonCallback) {
        // Unlike the driver list's URL, this one is a literal and is not built by ApiUrls.
        String url="https://api.rescue.example/extrication/v1/disaster/boss";
        url=ApiUrls.pagedUrl(url,offset,limit);
        HttpHelper.fetch(this,url,"",jsonCallback);
    }
}
