/*
 * Fetches one page of collection records for a bill. It posts an empty JSON body to the bill
 * payment endpoint, with the offset, the limit and the bill id put into the URL by
 * ApiUrls.pagedUrlWithId. The parsed GatheringDetailListBean is delivered to the caller's
 * callback.
 */
package com.mirera.ontheway.moduel.gathering.gatherdetail;

import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.GatheringDetailListBean;
import com.mirera.ontheway.moduel.gathering.gatherdetail.interfaces.IGatheringDetailModel;

/**
 * 历史收款记录  业主详情
 * */
public class GatherDetailModel implements IGatheringDetailModel {
    @Override
    public void requestData(int offset, int limit,  int billId, JsonCallback<GatheringDetailListBean> jsonCallback) {
        HttpHelper.postJson(this, ApiUrls.pagedUrlWithId("https://www.roadside-service.example/extrication/v1/order/payment/bill", offset, limit, billId), "", jsonCallback);
    }
}
