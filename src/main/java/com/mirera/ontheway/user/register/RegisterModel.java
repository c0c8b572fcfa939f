/*
 * Builds the sign-up request as a JSON object and posts it as a string to the sign-up URL. It
 * passes this model as the first argument and hands the caller's callback on for the response.
 */
package com.mirera.ontheway.user.register;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.MD5Util;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

public class RegisterModel implements IRegisterModel
{
    @Override
    public void register(String phone, String authenticCode, String newPass, String confirmPass, JsonCallback<BaseResponse> callback)
    {
        JSONObject requestData = new JSONObject();
        requestData.put("phone", phone);
        // Both password entries are hashed with MD5 before sending, while phone and code are sent
        // unchanged.
        requestData.put("password", MD5Util.getMD5(newPass));
        requestData.put("confirmPassword", MD5Util.getMD5(confirmPass));
        requestData.put("authenticode", authenticCode);

        HttpHelper.postString((this), ApiUrls.signupUrl(), requestData.toJSONString(), callback);
    }
}
