/*
 * Turns a raw string response into a BaseResponse subclass with fastjson, checks it, and passes it
 * to onSuccess, which subclasses override. onResponse calls parseResponse, which parses with the
 * class given to the constructor and then runs checkAck. Transport failures go to onError, which
 * shows a toast chosen by whether the device has connectivity.
 */
package com.mirera.ontheway.http;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.WifiUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.view.LoginPromptDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Call;

public class JsonCallback<T extends BaseResponse> extends StringCallback
{
	private static final String logTag = JsonCallback.class.getSimpleName();
	private Type dataType;

	@Override
	public void onResponse(String response, int id)
	{
		parseResponse(response, id);
	}

	public JsonCallback(Class<T> dataType) {
		this.dataType = dataType;
	}

	@Override
	public void onError(Call call, Exception e, final int id)
	{
		e.printStackTrace();
		String errorToastString;
		if (!WifiUtil.isConnectivity(MyApplication.getContext()))
		{
			errorToastString = MyApplication.getContext().getString(R.string.net_error);
		} else
		{
			errorToastString = MyApplication.getContext().getString(R.string.server_error);
		}
		Toast.makeText(MyApplication.getContext(), errorToastString, Toast.LENGTH_SHORT).show();
	}
	
	public void showErrorToast(String errcode,String errmsg,String detail)
	{
		String errorMsg = errmsg;
		// A null or empty errmsg shows nothing, and errcode and detail are never displayed.
		if(errmsg==null||errmsg.isEmpty()){
			return;
		}
		Toast.makeText(MyApplication.getContext(),errorMsg,Toast.LENGTH_SHORT).show();
	}

	public void parseResponse(String response, int id)
	{
		// onSuccess runs inside this try, so an exception thrown by a subclass's onSuccess is only
		// logged, just like a parse failure.
		try
		{
			T t = JSON.parseObject(response, dataType);
			if (checkAck(t)) {
				onSuccess(t);
			}
		} catch (Exception e)
		{
			LoggerUtil.e("sb", e.getMessage());
		}
	}

	public void onSuccess(T ack) {
	}

	private boolean checkAck(T ack) {
		if (ack == null)
		{
			showErrorToast("unknow", "ack = null", "detail = null");
			return false;
		}

		// 登录失效：退出登录并提示重新登录
		if ("token.error".equals(ack.getErrcode()))
		{
			// This check runs before isHttpOk, so an expired token leads to logout and a login
			// prompt instead of the generic error toast.
			YMLoginHelper.getInstance().logout2();
			LoginPromptDialog.showLoginPrompt(ack.getErrmsg());

			return false;
		}

		if (!ack.isHttpOk()) {
			showErrorToast(ack.getErrcode(), ack.getErrmsg(), ack.getErrDetail());
			return false;
		}

		return true;
	}
}
