/*
 * Pairs the presenter and the view for the dispatched-driver list. The presenter loads pages,
 * dispatches a driver and exposes its backing list. The view exposes its adapter and holder and
 * receives success or error callbacks.
 */
package com.mirera.ontheway.moduel.disaster.dispatcheddriver.interfaces;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverBeanAck;
import com.mirera.ontheway.moduel.disaster.dispatcheddriver.adapter.DispatchedDriverItemViewHolder;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

import java.util.List;

/**
 * 已派遣司机界面的契约
 */
public interface IDispatchedDriverContract {
    interface Presenter extends IPresenter{

        /**
         * The position lets the presenter point back at the row that started the dispatch once the
         * request completes.
         */
        void disasterDriver(String disasterId, String driverId, final int position);

        void requestData();

        void requestMoreData();

        /**
         * Returns the list the view's adapter renders.
         */
        List<SendDriverBeanAck> getList();
    }

    interface View extends IView<Presenter>{
        RecyclerListAdapter getRecyclerListAdapter();

        DispatchedDriverItemViewHolder getHolder();

        void onDataSuccess();


        void onDataError();
    }
}
