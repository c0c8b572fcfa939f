/*
 * Builds today's finished-order count request from the current date and the logged-in user id,
 * then posts it with the caller's callback. The date parts are formatted into two-digit strings
 * and placed in the URL, not in the body.
 */
package com.mirera.ontheway.order.stat;

import com.mirera.clmutils.DateUtil;
import com.mirera.ontheway.entity.GetOrderStatAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.http.JsonCallback;

public class OrderStatModelImpl implements IOrderStatModel {
	@Override
	public void reqTodayFinishOrderCount(JsonCallback<GetOrderStatAck> callback) {
		int year = DateUtil.getCurYear();
		int month = DateUtil.getCurMonth();
		int day = DateUtil.getCurDay();
		// year % 100 keeps only the last two digits, and %02d pads single digits, so month 3
		// becomes "03" and day 9 becomes "09".
		String yearStr = String.format("%02d", year % 100);
		String monthStr = String.format("%02d", month);
		String dayStr = String.format("%02d", day);
		String url = ApiUrls.assignCountUrl(MyApplication.getLoginUserId(), yearStr, monthStr, dayStr, true);
		// The body is an empty string, because the user id and date go only in the URL built
		// above.
		HttpHelper.postJson(this, url, "", callback);
	}
}
