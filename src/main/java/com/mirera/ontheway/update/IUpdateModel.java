/*
 * Contract for checking the server for an update to the current version.
 */
package com.mirera.ontheway.update;

import com.mirera.ontheway.entity.GetVersionAck;
import com.mirera.ontheway.http.JsonCallback;

public interface IUpdateModel {

    void getVersion(String currentVersion,JsonCallback<GetVersionAck> callback);
}
