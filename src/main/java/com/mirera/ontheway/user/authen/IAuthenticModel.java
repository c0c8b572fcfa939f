/*
 * Contract for requesting a verification code sent to a phone number.
 */
package com.mirera.ontheway.user.authen;

import com.mirera.ontheway.entity.GetAuthenticAck;
import com.mirera.ontheway.http.JsonCallback;

public interface IAuthenticModel {

    void getAuthenticCodeNew(String phone,String type,JsonCallback<GetAuthenticAck> callback);
}
