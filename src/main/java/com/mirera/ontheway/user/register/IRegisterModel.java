/*
 * Declares the one network call that submits a phone number, a verification code and both password
 * entries, and reports the result through the given callback.
 */
package com.mirera.ontheway.user.register;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.http.JsonCallback;

public interface IRegisterModel extends IModel
{
    void register(String phone, String authenticCode, String newPass, String confirmPass, JsonCallback<BaseResponse> callback);
}
