/*
 * Resets a driver's password: builds a JSON body from the phone, the verification code and the new
 * password pair, then posts it as a string to the forgot-password URL.
 */
package com.mirera.ontheway.user.forgetpassword;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.MD5Util;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.user.UserType;

public class ForgetModel implements IForgetModel {

    @Override
    public void forget(String phone, String authen, String newpsw, String newPswConfirm, JsonCallback<BaseResponse> callback) {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("phone",phone);
        // Both entries are hashed separately, so the request carries two MD5 hashes and never the
        // plain passwords.
        jsonObject.put("password", MD5Util.getMD5(newpsw));
        jsonObject.put("confirmPassword", MD5Util.getMD5(newPswConfirm));
        jsonObject.put("authenticode", authen);
        // The role is fixed to Driver's ordinal, which is 1.
        jsonObject.put("roleId", UserType.Driver.ordinal());
        // the request body holds password hashes and the verification code, so it is not logged
        LoggerUtil.d(getClass(),"forget password request");
        HttpHelper.postString(this, ApiUrls.forgotPasswordUrl(),jsonObject.toJSONString(),callback);
    }
}
