/*
 * Maps four status names to their HTTP codes; isOk is true only for exactly 200, so 201 or 204
 * count as not OK.
 */
package com.mirera.ontheway.http;

public enum MyHttpStatus {
	OK(200), BadRequest(400), Forbidden(403), ServerError(500);

	private int httpStatus;

	private MyHttpStatus(int httpStatusCode) {
		setValue(httpStatusCode);
	}

	public static boolean isOk(int httpStatusCode) {
		return httpStatusCode == MyHttpStatus.OK.getValue();
	}

	public int getValue() {
		return httpStatus;
	}

	public void setValue(int httpStatus) {
		this.httpStatus = httpStatus;
	}
}
