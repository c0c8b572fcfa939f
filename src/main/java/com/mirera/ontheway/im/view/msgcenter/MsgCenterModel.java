/*
 * Posts an empty JSON body to the IM contacts endpoint and lets the caller's callback parse and
 * handle the response.
 */
package com.mirera.ontheway.im.view.msgcenter;

import com.mirera.ontheway.entity.ImMsgCenterListAck;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

public class MsgCenterModel implements IMsgCenterModel {


    @Override
    public void requestData(JsonCallback<ImMsgCenterListAck> callback) {
        String url = "https://www.service.example/extrication/v1/im/contacts";
        HttpHelper.postJson(this, url, "", callback);
    }
}
