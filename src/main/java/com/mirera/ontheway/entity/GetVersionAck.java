/*
 * Version-check response: the server's version string, whether an update exists and whether it is
 * forced, a content text and a url. It holds values only, and there is no comparison logic here.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

/**
 * 版本检查应答。
 */
public class GetVersionAck extends BaseResponse {
    private String version;
    private boolean force;
    /**
     * update and force are separate flags, and nothing here ties one to the other.
     */
    private boolean update;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
