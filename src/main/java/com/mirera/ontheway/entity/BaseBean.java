/*
 * Base for the request and response beans. It holds an HTTP status, a code, a message, a detail
 * string and a server time. fastjson JSONField annotations bind the accessors to the JSON keys
 * http_status, http_code, message and detail.
 */
package com.mirera.ontheway.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.mirera.ontheway.http.MyHttpStatus;

public class BaseBean {

	private int http_status;
	protected String code;
	protected String message;
	protected String detail;
	protected long serverTime;

	@JSONField(name = "http_status")
	public int getHttpStatus() {
		return http_status;
	}

	@JSONField(name = "http_status")
	public void setHttpStatus(int http_status) {
		this.http_status = http_status;
	}

	/**
	 * The code field is read and written under the JSON key http_code through the Errcode
	 * accessors, not under "code".
	 */
	@JSONField(name = "http_code")
	public String getErrcode() {
		return code;
	}

	@JSONField(name = "http_code")
	public void setErrcode(String code) {
		this.code = code;
	}

	@JSONField(name = "message")
	public String getErrmsg() {
		return message;
	}

	@JSONField(name = "message")
	public void setErrmsg(String message) {
		this.message = message;
	}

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

	/**
	 * True only when http_status equals MyHttpStatus.OK's value. A status never set compares as 0.
	 */
	public boolean isHttpOk() {
		return http_status == MyHttpStatus.OK.getValue();
	}

}
