/*
 * Fetches one page of the list with an HTTP POST, passing the offset and page size in the URL
 * built by ApiUrls.fleetPaymentUrl.
 */
package com.mirera.ontheway.moduel.gathering.waitgathering;

import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.WatiGatheringList;
import com.mirera.ontheway.moduel.gathering.waitgathering.interfaces.IWaitGatheringModel;

public class WaitGatheringModel implements IWaitGatheringModel {

    @Override
    public void requestData(int offset, int limit, JsonCallback<WatiGatheringList> callback) {
        // The third URL argument is fixed to false, and the parsed WatiGatheringList is delivered
        // to the given callback.
        HttpHelper.postJson(this,
                ApiUrls.fleetPaymentUrl(offset, limit, false),
                "",
                callback);
    }
}
