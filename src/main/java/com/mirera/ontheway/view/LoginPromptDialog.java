/*
 * Shows at most one login prompt at a time on the current activity. Confirming it clears the RxBus
 * and opens the login screen. A static builder and a weak reference to the activity that showed it
 * act together as the guard. A guard whose activity is gone, finishing or destroyed is dropped so
 * that a new prompt can appear.
 */
package com.mirera.ontheway.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.AppUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.user.login.LoginActivity;
import com.mylhyl.superdialog.SuperDialog;

import java.lang.ref.WeakReference;

public class LoginPromptDialog {

	/**
	 * Non-null while a prompt is pending; blocks further prompts until the positive button resets
	 * it or the activity that showed it is finishing or destroyed.
	 */
	private static SuperDialog.Builder dialogBuilder;

	/**
	 * Held weakly so the guard never keeps a closed activity alive; it is read only to decide
	 * whether a pending prompt is still on screen.
	 */
	private static WeakReference<Activity> promptActivity;


	public static void showLoginPrompt(String msg) {
		if (dialogBuilder != null) {
			Activity shown = promptActivity == null ? null : promptActivity.get();
			if (shown != null && !shown.isFinishing() && !shown.isDestroyed())
				return;
			dialogBuilder = null;
			promptActivity = null;
		}

		final Activity activity = AppUtil.getCurrentActivity();
		if (activity == null)
			return;



		String title = activity.getString(R.string.prompt);
		String cancel = null;
		String accept = activity.getString(R.string.ok);
		if (msg == null || msg.isEmpty()) {
			msg = activity.getString(R.string.login_invaild);
		}
		// Only BaseActivity hosts get a dialog; for any other activity the builder stays null and
		// nothing is shown.
		if (activity instanceof BaseActivity) {
			promptActivity = new WeakReference<Activity>(activity);
			dialogBuilder = DialogFactory.buildDialog((FragmentActivity) activity, title, msg, cancel, null, accept, new SuperDialog.OnClickPositiveListener() {
				@Override
				public void onClick(View v) {	//用户登录信息失效
					cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().clear();
					dialogBuilder = null;
					Intent intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
				}
			},false,false);
		}
		// 当前页面不是BaseActivity时不会创建对话框
		if (dialogBuilder != null) {
			dialogBuilder.build();
		}
	}
}
