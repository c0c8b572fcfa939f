/*
 * Turns order details into a JSON body and posts it to the server's order-add endpoint, with
 * orderType "1" for accident orders and "2" for non-accident orders. Both methods log the body and
 * then pass it to HttpHelper with this instance and the caller's callback, so the result is
 * reported only through that callback.
 */
package com.mirera.ontheway.order.add;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

public class AddOrderRemoteDataSource implements AddOrderDataSource {

    @Override
    public void addOrder(String accidentAddress, double accidentLongitude, double accidentLatitude,
                         String fixAddress, double fixLongitude, double fixLatitude,
                         String driverName, String driverPhone, String caseNo, String caseSource,
                         String customerPhone, String fixTel,
                         JsonCallback<BaseResponse> callback) {
        JSONObject o = new JSONObject();
        o.put("accidentAddress", accidentAddress);
        o.put("accidentLongitude", accidentLongitude);
        o.put("accidentLatitude", accidentLatitude);
        // When the repair address is null or empty, the repair fields are left out of the body
        // entirely rather than sent with zero coordinates.
        if (fixAddress != null && !fixAddress.isEmpty()) {
            o.put("fixAddress", fixAddress);
            o.put("fixLongitude", fixLongitude);
            o.put("fixLatitude", fixLatitude);
        }
        o.put("accidentDriverName", driverName);
        o.put("accidentDriverPhone", driverPhone);
        o.put("caseNo", caseNo);
        o.put("caseSource", caseSource);
        // The customerPhone argument is sent under the inspectorPhone key.
        o.put("inspectorPhone", customerPhone);
        o.put("fixPhone", fixTel);
        // orderType is sent as a string, while rescueType below is sent as a number.
        o.put("orderType", "1");
        LoggerUtil.d(getClass(), o.toJSONString());
        HttpHelper.postString(this, "https://www.roadrescue.example/extrication/v1/order/add", o.toJSONString(), callback);
    }

    @Override
    public void addUnaccidentOrder(String accidentAddress, double accidentLongitude, double accidentLatitude,
                                   int rescueType, String remark,
                                   String driverName, String driverPhone,
                                   JsonCallback<BaseResponse> callback) {
        JSONObject o = new JSONObject();
        o.put("accidentAddress", accidentAddress);
        o.put("accidentLongitude", accidentLongitude);
        o.put("accidentLatitude", accidentLatitude);
        o.put("accidentDriverName", driverName);
        o.put("accidentDriverPhone", driverPhone);
        // The numeric code chosen by the presenter, such as 2 or 8, goes to the server unchanged.
        o.put("rescueType", rescueType);
        o.put("remark", remark);
        o.put("orderType", "2");
        LoggerUtil.d(getClass(), o.toJSONString());
        HttpHelper.postString(this, "https://www.roadrescue.example/extrication/v1/order/add", o.toJSONString(), callback);
    }
}
