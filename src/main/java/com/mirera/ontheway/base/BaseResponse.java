/*
 * Base type for server responses mapped by fastjson: accessor annotations bind the fields to the
 * JSON keys "http_code", "message" and "detail", independent of the field and method names.
 * http_status can be read in from JSON but is left out when writing, serverTime is marked to be
 * skipped when writing, and isHttpOk compares the stored status with the OK value.
 */
package com.mirera.ontheway.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.mirera.ontheway.http.MyHttpStatus;

/**
 * 服务器HTTP响应基类
 */
public class BaseResponse extends BaseBean {

    protected String code;
    protected String message;
    //报错时候才会出现的错误的具体信息
    protected String detail;
    // 服务器时间
    @JSONField(serialize=false)
    protected long serverTime;

    /** HTTP 响应状态码 */
    private int http_status;


    @JSONField(name = "http_status", serialize = false)
    public int getHttpStatus() {
        return http_status;
    }

    @JSONField(name = "http_status")
    public void setHttpStatus(int httpStatus) {
        this.http_status = httpStatus;
    }

    @JSONField(name = "http_code")
    public String getErrcode() {
        return code;
    }

    @JSONField(name = "http_code")
    public void setErrcode(String errcode) {
        code = errcode;
    }

    @JSONField(name = "message")
    public String getErrmsg() {
        return message;
    }

    @JSONField(name = "message")
    public void setErrmsg(String errmsg) {
        message = errmsg;
    }

    /**
     * 错误的详细信息
     */
    @JSONField(name = "detail")
    public String getErrDetail() {
        return detail;
    }

    @JSONField(name = "detail")
    public void setErrDetail(String detail) {
        this.detail = detail;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }


    @JSONField(serialize = false)
    public boolean isHttpOk() {
        return this.http_status == MyHttpStatus.OK.getValue();
    }
}
