/*
 * Contract for resetting a password from a phone, its verification code and the new password
 * entered twice.
 */
package com.mirera.ontheway.user.forgetpassword;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.http.JsonCallback;

public interface IForgetModel extends IModel {

     void forget(String phone,String authen,String newpsw,String newPswConfirm, JsonCallback<BaseResponse> callback);
}
