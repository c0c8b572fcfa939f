/*
 * Pairs a list view with its presenter: the presenter loads or appends pages into the list it
 * returns from getList and reports each result through onDataSuccess or onDataError.
 */
package com.mirera.ontheway.moduel.gathering.waitgathering.interfaces;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.moduel.disaster.bean.WaitGatheringBeanAck;

import java.util.List;

public interface IWaitGatheringContract {
    interface View extends IView<Presenter> {
        void onDataSuccess();

        void onDataError();
    }

    interface Presenter extends IPresenter {
        /**
         * 更新数据
         */
        void requestData();

        /**
         * 分页获取加载更多
         */
        void requestMoreData();

        /**
         * 获取敬请期待数据对象
         */
        List<WaitGatheringBeanAck> getList();
    }
}
