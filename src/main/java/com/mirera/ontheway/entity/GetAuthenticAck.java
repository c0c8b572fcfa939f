/*
 * Response that adds an authentication code string and an int service_spend_time to the fields
 * inherited from BaseResponse.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

public class GetAuthenticAck extends BaseResponse {
	private String authentiCode;
	/**
	 * The underscore name carries into getService_spend_time and setService_spend_time, so
	 * property-name mapping uses service_spend_time.
	 */
	private int service_spend_time;
	
	
	/**
	 * @return the service_spend_time
	 */
	public int getService_spend_time() {
		return service_spend_time;
	}

	/**
	 * @param service_spend_time the service_spend_time to set
	 */
	public void setService_spend_time(int service_spend_time) {
		this.service_spend_time = service_spend_time;
	}

	public String getAuthentiCode() {
		return authentiCode;
	}

	public void setAuthentiCode(String authentiCode) {
		this.authentiCode = authentiCode;
	}
}
