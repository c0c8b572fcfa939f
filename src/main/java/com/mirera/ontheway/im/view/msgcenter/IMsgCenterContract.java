/*
 * Contract between the message center list screen and its presenter: the view exposes its list and
 * progress indicator and takes the filtered contacts, while the presenter only offers a request to
 * load them.
 */
package com.mirera.ontheway.im.view.msgcenter;

import android.support.v7.widget.RecyclerView;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.entity.ImMsgCenterAck;

import java.util.List;

public interface IMsgCenterContract {

    interface View extends IView<Presenter> {

        RecyclerView getRecycle();

        void showProgressView();

        void closeProgeressView();

        void initRecycleView(List<ImMsgCenterAck> data);

    }

    interface Presenter extends IPresenter {
        void requestMsgData();
    }

}
