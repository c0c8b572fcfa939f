package com.mirera.ontheway.base;

import android.content.Context;

/**
 * View基类，Presenter与用户之间的交互接口
 */
public interface IView<T extends IPresenter> {
    //初始化presenter
    void setPresenter(T presenter);

    /**
     * BaseFragment gets this from Fragment, which returns null once the fragment is detached, so
     * callers need a null check.
     */
    Context getContext();

    /**
     * 主线程中显示进度对话框
     *
     * @param isCancelable 是否可以取消
     * @param msg          对话框中显示的信息
     */
    void showProgressView(String msg, boolean isCancelable);

    /**
     * 主线程中显示进度对话框
     *
     * @param msg 对话框中显示的信息
     */
    void showProgressView(String msg);

    /**
     * 主线程中关闭进度对话框
     */
    void hideProgressView();

    /**
     * 显示Toast
     */
    void showToast(String message);

    /**
     * 显示Toast
     */
    void showToast(int resId);

    /**
     * @Objective 错误弹窗警告提示
     */
    void showErrAlertView(String content);


    /**
     * 显示定时对话框
     */
    void startupClmDialogFactoryTiming(String message, int time);

    /**
     * @Objective 关闭当前activity
     */
    void finishActivity();
}
