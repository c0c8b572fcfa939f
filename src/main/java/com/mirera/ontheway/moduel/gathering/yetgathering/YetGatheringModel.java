/*
 * Fetches paged records by posting an empty JSON body to the fleet payment URL. The start index
 * and count go into that URL, and the HTTP callback receives the parsed WatiGatheringList.
 */
package com.mirera.ontheway.moduel.gathering.yetgathering;

import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.WatiGatheringList;
import com.mirera.ontheway.moduel.gathering.waitgathering.interfaces.IWaitGatheringModel;

public class YetGatheringModel implements IWaitGatheringModel {
    @Override
    public void requestData(int startIndex, int count, JsonCallback<WatiGatheringList> callback) {
        HttpHelper.postJson(this, ApiUrls.fleetPaymentUrl(startIndex, count, true), "", callback);
    }
}
