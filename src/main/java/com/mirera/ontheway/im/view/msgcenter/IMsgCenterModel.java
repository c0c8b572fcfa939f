/*
 * Data source for the message center: fetches the contact list and hands the parsed result to the
 * given callback.
 */
package com.mirera.ontheway.im.view.msgcenter;

import com.mirera.ontheway.base.IModel;
import com.mirera.ontheway.entity.ImMsgCenterListAck;
import com.mirera.ontheway.http.JsonCallback;

public interface IMsgCenterModel extends IModel {
    void requestData(JsonCallback<ImMsgCenterListAck> callback);

}
