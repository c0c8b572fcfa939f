/*
 * Builds a JSON body from MD5 digests of the new, confirm and old passwords. It sends the body as
 * a PATCH request to the password change URL and reports through the caller's callback.
 */
package com.mirera.ontheway.user.modifypassword;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.MD5Util;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

/**
 * 修改密码接口Model
 */
public class SetPasswordModelImpl implements ISetPasswordModel {

    /**
     * 修改密码
     *
     * @param newPass     新密码
     * @param confirmPass 确认密码
     * @param oldPass     旧密码
     * @param cb          回调
     */
    @Override
    public void modifyPassword(String newPass, String confirmPass, String oldPass, JsonCallback<BaseResponse> cb) {
        JSONObject params = new JSONObject();
        // Only the digests go into the body, never the typed text, under the keys newPassword,
        // confirmPassword and oldPassword.
        params.put("newPassword", MD5Util.getMD5(newPass));
        params.put("confirmPassword", MD5Util.getMD5(confirmPass));
        params.put("oldPassword", MD5Util.getMD5(oldPass));
        //修改密码
        LoggerUtil.d(this.getClass(), "modifyPassword");
        HttpHelper.patch(this, ApiUrls.modifyPasswordUrl(), params.toJSONString(), cb);
    }
}
