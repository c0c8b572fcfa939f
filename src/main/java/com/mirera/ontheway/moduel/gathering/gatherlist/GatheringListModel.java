package com.mirera.ontheway.moduel.gathering.gatherlist;

import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.GatheringListBean;
import com.mirera.ontheway.moduel.gathering.gatherlist.interfaces.IGatheringListModel;

/**
 * Fetches one page of gathering records. The query URL is built from the fixed list endpoint plus
 * begin, limit and type, then posted through HttpHelper with an empty JSON body, and the parsed
 * GatheringListBean goes to callback.
 */
public class GatheringListModel implements IGatheringListModel {
    @Override
    public void requestData(int begin, int limit,String type, JsonCallback<GatheringListBean> callback) {
        HttpHelper.postJson(this, ApiUrls.quoteQueryUrl("https://www.service.example/extrication/v1/order-quote/list/boss", begin, limit, type)
                , "", callback);
    }
}
