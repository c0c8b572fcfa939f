/*
 * Pairs the gathering list presenter and view: the presenter loads data for a status, asks for
 * more pages and exposes the loaded list, and the view is told of success or failure.
 */
package com.mirera.ontheway.moduel.gathering.gatherlist.interfaces;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.moduel.disaster.bean.GatheringBeanAck;

import java.util.List;

/**
 * 公共方法接口 list 和 Fragment
 */

public interface IGatheringListContract {

    interface Presenter extends IPresenter {
        void requestData(String status);

        void requestMoreData(String status);

        List<GatheringBeanAck> getList();
    }

    interface View extends IView<Presenter> {

        void onDataSuccess();

        void onDataError();
    }
}
