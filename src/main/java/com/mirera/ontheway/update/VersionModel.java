/*
 * Posts the current version as the currentVersion query parameter of the version endpoint with an
 * empty body, and passes the parsed GetVersionAck to the caller's callback.
 */
package com.mirera.ontheway.update;

import com.mirera.ontheway.entity.GetVersionAck;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

import java.util.Locale;

public class VersionModel implements IUpdateModel {
    @Override
    public void getVersion(String currentVersion, JsonCallback<GetVersionAck> callback) {
        HttpHelper.postJson(this,
                String.format(Locale.getDefault(),
                        "https://www.rescue.example/extrication/version2/ANDROID/DRIVER?currentVersion=%s", currentVersion),"",callback);
    }
}
