/*
 * Adds a single string result to BaseResponse's fields for DocumentModel's query.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

/**
 * 文档查询应答，object 为文档地址。
 */
public class DocumentAck extends BaseResponse {
    private String object;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
