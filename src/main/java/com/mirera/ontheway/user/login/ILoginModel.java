/*
 * Contract for the login request, which yields a LoginAck, and the logout request, which yields a
 * plain BaseResponse.
 */
package com.mirera.ontheway.user.login;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.entity.LoginAck;
import com.mirera.ontheway.http.JsonCallback;

public interface ILoginModel extends IModel {

    void login(String userName, String password,JsonCallback<LoginAck> callback);

    void loginOut(JsonCallback<BaseResponse> callback);

}
