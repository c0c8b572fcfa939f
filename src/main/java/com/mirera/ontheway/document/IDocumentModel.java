package com.mirera.ontheway.document;

import com.mirera.ontheway.entity.DocumentAck;
import com.mirera.ontheway.http.JsonCallback;

/**
 * 文档查询接口
 */
public interface IDocumentModel {
    /**
     * 按类型和城市查询文档（如收费标准），district 可为 null
     */
    void queryDocument(String type, String city, String district, JsonCallback<DocumentAck> callback);
}
