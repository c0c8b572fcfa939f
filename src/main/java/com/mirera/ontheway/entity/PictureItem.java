/*
 * Serializable order picture with its path, type and uploader id.
 */
package com.mirera.ontheway.entity;

import java.io.Serializable;

/**
 * 订单图片；type 为 PictureType 的序号，userId 为上传的师傅。
 */
public class PictureItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    /**
     * A string, so the PictureType ordinal must be parsed before it can be used as an index.
     */
    private String type;
    private int userId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
