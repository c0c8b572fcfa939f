/*
 * Puts type, city and district into a JSON object and posts its string form to the document-query
 * URL through HttpHelper, which hands the DocumentAck result to the caller's callback.
 */
package com.mirera.ontheway.document;

import com.alibaba.fastjson.JSONObject;
import com.mirera.ontheway.entity.DocumentAck;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

/**
 * 文档查询Model实现类
 */
public class DocumentModel implements IDocumentModel {

    @Override
    public void queryDocument(String type, String city, String district, JsonCallback<DocumentAck> callback) {
        // A null district is left out of the body.
        JSONObject params = new JSONObject();
        params.put("type", type);
        params.put("city", city);
        params.put("district", district);
        HttpHelper.postString(this, ApiUrls.findDocumentUrl(), params.toJSONString(), callback);
    }
}
