/*
 * Defines how the register and password-reset form's presenter and view talk to each other. The
 * view exposes the four text inputs and an error hint for each field. The presenter reacts to the
 * send-code and next buttons.
 */
package com.mirera.ontheway.user.register;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

public interface IRegisterContract
{
    interface Presenter extends IPresenter
    {
        void getAuthenticCode();
        void next();
        /**
         * Stores the flow tag. The presenter's start, getAuthenticCode and next all branch on it,
         * so it must be set before start is called.
         */
        void saveIntoThisTag(String tag);
    }

    interface View extends IView<Presenter>
    {
        String getPassword();
        String getConfirmPass();

        String getUserName();
        String getAuthenticCode();

        void setGetAuthenticCodeBtn(String text);
        void setGetAuuthenticCodeBtnEnable(boolean isEnable);

        void showBtnText(String text);

        void intoLoginActivity();

        void showPhoneInvalidHint(String content);
        void showAuthenticInvalidHint(String content);
        void showConfirmPassInvalidHint(String content);
        void showNewPassInvalidHint(String content);

        void setShowPhoneInvalidHintEnable(boolean isEnable);
        void setShowAuthenticInvalidHintEnable(boolean isEnable);
        void setShowConfirmPassInvalidHintEnable(boolean isEnable);
        void setShowNewPassInvalidHintEnable(boolean isEnable);
    }
}
