/*
 * Response that adds a single boolean, fix, to the fields inherited from BaseResponse.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

public class AccidentFinishAck extends BaseResponse {
	boolean fix;

	public boolean isFix() {
		return fix;
	}

	public void setFix(boolean fix) {
		this.fix = fix;
	}
	
	
}
