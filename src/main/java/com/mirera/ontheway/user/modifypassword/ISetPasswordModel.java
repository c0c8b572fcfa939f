/*
 * Contract for sending a password change request, whose outcome arrives through the given
 * callback.
 */
package com.mirera.ontheway.user.modifypassword;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.http.JsonCallback;

public interface ISetPasswordModel extends IModel {
    void modifyPassword(String newPass, String confirmPass, String oldPass, JsonCallback<BaseResponse> cb);
}
