/*
 * Sends the login and logout requests. Login posts a JSON string with the user name, a hashed
 * password and a device description; logout sends a DELETE with an empty body.
 */
package com.mirera.ontheway.user.login;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.MD5Util;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.LoginAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.utils.DeviceInfo;

public class LoginModelImpl implements ILoginModel {

    @Override
    public void login(String userName, String password, JsonCallback<LoginAck> callback) {
        JSONObject jsonObject=new JSONObject();
        // For example, app version 2.1.0 on OS 8.1 with model M1 gives "apk_2.1.0_8.1_M1".
        String checkVersion="apk_"+ AppUtil.getAPPVersionNameFromAPP(MyApplication.getContext())+"_"+ DeviceInfo.getOsVersion()+"_"+ DeviceInfo.getModel();
        // Names that StrUtil.isNumber accepts are sent as phone and any other name as loginName,
        // so exactly one of the two keys is present.
        if(StrUtil.isNumber(userName)){
            jsonObject.put("phone",userName);
        }else {
            jsonObject.put("loginName",userName);
        }
        jsonObject.put("password", MD5Util.getMD5(password));
        jsonObject.put("deviceVersion",checkVersion);
        HttpHelper.postString(this, "https://www.rescue.example/extrication/login/action/token",jsonObject.toJSONString(),callback);
    }

    @Override
    public void loginOut(JsonCallback<BaseResponse> callback) {
        HttpHelper.delete(this,"https://www.rescue.example/extrication/v1/user/actions/loginout","",callback);
    }

}
