/*
 * Pairs a presenter that loads first or further pages of GatheringDetailBeanAck by mode and
 * exposes its list with a view told whether each load succeeded or failed.
 */
package com.mirera.ontheway.moduel.gathering.gatherdetail.interfaces;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.moduel.disaster.bean.GatheringDetailBeanAck;

import java.util.List;

public interface IGatheringDetailContract {

    interface Presenter extends IPresenter {
        void requestData( int mode);

        void requestMoreData( int mode);

        List<GatheringDetailBeanAck> getList();
    }

    interface View extends IView<IGatheringDetailContract.Presenter> {

        void onDataSuccess();

        void onDataError();


    }

}
