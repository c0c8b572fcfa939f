/*
 * Pairs a disaster list view, which is told when a load succeeds or fails, with a presenter that
 * loads a first page, loads further pages and exposes the list of records it holds.
 */
package com.mirera.ontheway.moduel.disaster.disasterlist.interfaces;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.moduel.disaster.bean.DisasterBeanAck;

import java.util.List;

public interface IDisasterListContract {
    interface View extends IView<Presenter> {
        void onDataSuccess();
        void onDataError();
    }
    interface Presenter extends IPresenter {
        void requestData();
        void requestMoreData();
        List<DisasterBeanAck> getList();
    }
}
