/*
 * Declares both sides of the password change screen. The view supplies the three entered strings
 * and shows per-field error hints; the presenter checks them when confirm is pressed.
 */
package com.mirera.ontheway.user.modifypassword;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

/**
 * 修改密码业务接口类
 */
public interface ISetPasswordContract {
    interface Presenter extends IPresenter {
        //确定修改密码
        void registerConfirm();
    }

    interface View extends IView<Presenter> {
        //获取密码
        String getPassword();

        //获取确认密码
        String getConfirmPass();

        //获取旧密码
        String getOldPass();
        //显示确认密码错误提示
        void showConfirmPassInvalidHint(String alertText, boolean visible);

        //显示新密码错误提示
        void showNewPassInvalidHint(String alertText, boolean visible);

        //显示旧密码错误提示
        void showOldPassInvalidHint(String alertText, boolean visible);

        /**
         * Opens the login screen.
         */
        void intoLoginActivity();

    }
}
