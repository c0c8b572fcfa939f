/*
 * Pairs the login screen with its presenter: the view exposes the credential fields, the version
 * text and the update dialogs, while the presenter drives login and app installation for a given
 * activity.
 */
package com.mirera.ontheway.user.login;

import android.app.Activity;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

public interface ILoginContract {

    interface View extends IView<Presenter>{
        void showUpdateAlertView(boolean forceUpdate, String content);

        void showDownloadingAlertView();

        String getUserName();

        void setUserName(String userName);

        String getPassword();

        void setPassword(String password);

        void setVersion(String version);

        void intoAssignOrder();

    }
    interface Presenter extends IPresenter{

        void login();

        void installApp(Activity activity);

    }
}
