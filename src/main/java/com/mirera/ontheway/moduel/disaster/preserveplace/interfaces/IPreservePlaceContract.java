/*
 * Defines the view and presenter roles for the preserve-place screen. The presenter loads the
 * first page or further pages for a place type and keeps the accumulated list. The view is told
 * only whether the data arrived or failed.
 */
package com.mirera.ontheway.moduel.disaster.preserveplace.interfaces;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.moduel.disaster.bean.GetFixBean;
import com.mirera.ontheway.moduel.disaster.bean.PreservePlaceBeanAck;

import java.util.List;

public interface IPreservePlaceContract {
    interface View extends IView<Presenter>{
        void onDataSuccess();
        void onDataError();
    }

    interface Presenter extends IPresenter{
        void requestData(String placeType);
        void requestMoreData(String placeType);
        List<PreservePlaceBeanAck> getList();

        /**
         * Builds a GetFixBean for the list item at the given position.
         */
        GetFixBean getFixBean(int position);

    }
}
