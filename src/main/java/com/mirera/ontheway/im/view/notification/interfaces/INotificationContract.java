/*
 * MVP contract between the notification list screen and its presenter. The view reports loading
 * state and the result of a request, and the presenter owns the item list, fetching either a first
 * page or more items with a given fetch count.
 */
package com.mirera.ontheway.im.view.notification.interfaces;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.im.view.notification.model.NotificationItem;

import java.util.List;

/**
 * MVP contract of the notification list.
 */
public interface INotificationContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showProgressView();

        void closeProgeressView();

        void onDataSuccess();

        void onDataError();
    }

    interface Presenter extends IPresenter {
        /**
         * The list the view displays; presumably filled by requestData and extended by
         * requestMoreData.
         */
        List<NotificationItem> getList();

        void requestData(int fetchCount);

        void requestMoreData(int fetchCount);
    }
}
