/*
 * Requests a verification code for a phone number and code type by posting an empty body to the
 * URL that ApiUrls.authenticodeUrl builds.
 */
package com.mirera.ontheway.user.authen;

import com.mirera.ontheway.entity.GetAuthenticAck;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

public class AuthenticModel implements IAuthenticModel {
    @Override
    public void getAuthenticCodeNew(String phone, String type, JsonCallback<GetAuthenticAck> callback) {
        HttpHelper.postJson(this, ApiUrls.authenticodeUrl(phone,type),"",callback);
    }
}
