/*
 * Base fragment that gives its subclasses one shared progress dialog, toasts and alert dialogs, so
 * views built on IView can run them from any thread. The progress methods post their work to the
 * host activity's UI thread and silently do nothing while the fragment is detached. The dialog is
 * created lazily on first show, reused afterwards with a new message, only dismissed by
 * hideProgressView, and dismissed and dropped for good in onDestroy. The alert and timed dialogs
 * appear only when the host is a BaseActivity, and onDestroy hands the fragment to a leak watcher.
 */
package com.mirera.ontheway.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;
import com.mylhyl.superdialog.SuperDialog;
import com.squareup.leakcanary.RefWatcher;

public class BaseFragment extends Fragment {

    /**
     * @目的 加载等待对话框
     */
    protected ProgressDialog mProgressDialog;

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消等待对话框
        releaseProgressDialog();
        // Runs after the dialog is dismissed and released, so the dialog no longer refers to the
        // fragment's activity; the watcher then reports this fragment if it is still reachable
        // after destruction.
        RefWatcher refWatcher = MyApplication.getRefWatcher(getActivity());
        refWatcher.watch(this);
    }

    /**
     * 取消等待对话框
     */
    private void releaseProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later call after destruction cannot
        // reuse a dialog tied to a dead activity.
        mProgressDialog = null;
    }

    public void showProgressView(final String message) {
        //在主线程中更新UI
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog == null) {
                        // Cancelable with an empty listener: back or an outside touch only
                        // dismisses it, and the kept instance is shown again on the next call.
                        mProgressDialog = ProgressDialog.show(
                                getActivity(), "", message, true, true,
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {

                                    }
                                });
                    } else {
                        mProgressDialog.setMessage(message);
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                    }
                }
            });
        }
    }

    public void showProgressView(final String message, final boolean isCancelable) {
        //在主线程中更新UI
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog == null) {
                        // isCancelable only applies when the dialog is created; if an earlier call
                        // made a cancelable dialog, a later call with false reuses it and it stays
                        // cancelable.
                        mProgressDialog = ProgressDialog.show(getActivity(), "", message, true, isCancelable);
                    } else {
                        mProgressDialog.setMessage(message);
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                    }
                }
            });
        }

    }

    public void hideProgressView() {
        //在主线程中更新UI
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only dismisses and keeps the instance, so showProgressView("A"),
                    // hideProgressView(), showProgressView("B") shows the same dialog again with
                    // "B".
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 显示Toast
     */
    public void showToast(final String message) {
        // Null or empty messages are skipped; the application context keeps the toast working even
        // after the fragment is detached.
        if (!StrUtil.isEmpty(message)) {
            ToastUtil.showToast(MyApplication.getContext(), message);
        }
    }

    /**
     * 显示Toast
     */
    public void showToast(int resId) {
        ToastUtil.showToast(MyApplication.getContext(), resId);
    }

    public void showErrAlertView(String content) {
        final FragmentActivity activity = getActivity();

        // Hosts that are not a BaseActivity get no dialog at all, because the dialog factory needs
        // one.
        if (activity != null && activity instanceof BaseActivity) {
            DialogFactory.buildPositiveDialog(((BaseActivity) activity), getString(R.string.on_the_way_prompt), content, getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    // The only button closes the host activity, not just the dialog.
                    finishActivity();
                }
            }, false, false).build();
        }
    }

    /**
     * 显示定时对话框
     */
    public void startupClmDialogFactoryTiming(String message, int time) {

        final Activity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            // The time value is passed straight to the factory, which decides when the dialog
            // closes.
            DialogFactory.showAutoDismissDialog((BaseActivity) activity, activity.getString(R.string.on_the_way_prompt),
                    message, time, true, true).build();
        }
    }

    /**
     * 结束当前Activity
     */
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }
}
