/*
 * Declares how the disaster driver screen and its presenter work together. The presenter loads and
 * pages the driver list and sends leave requests. The view hears load results and exposes its
 * adapter so the presenter can redraw rows.
 */
package com.mirera.ontheway.moduel.disaster.disasterinfo.interfaces;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverBeanAck;
import com.mirera.ontheway.moduel.disaster.disasterinfo.adapter.DisasterInfotemViewHolder;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

import java.util.List;

public interface IDisasterInfoContract {
    interface View extends IView<Presenter>{
        void onDataSuccess();
        void onDataError();

        DisasterInfotemViewHolder getHolder();
        RecyclerListAdapter getRecyclerListAdapter();
    }
    interface Presenter extends IPresenter{

        void requestData(String departureId);
        void requestMoreData(String departureId);
        List<SendDriverBeanAck> getList();
        void exitDisaster(String disasterId,String userId,int position);
    }
}
