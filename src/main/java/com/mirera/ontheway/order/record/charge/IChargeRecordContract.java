/*
 * Pairs the record screen's view and presenter. The View methods are UI commands the presenter
 * issues. The Presenter adds argument intake and reloading to IPresenter. initRecycler must come
 * before setAdapter, because setAdapter does nothing until an adapter exists.
 */
package com.mirera.ontheway.order.record.charge;

import android.os.Bundle;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.entity.ApplyModifyChargeModeBean;

import java.util.List;

public interface IChargeRecordContract {
    interface View extends IView<Presenter> {

        void initSwipeRefreshLayout();

        void startRefresh();

        void stopRefresh();

        void hideMarker();

        void showMarker();

        void initRecycler(List<ApplyModifyChargeModeBean> chargeModeBeanList);

        void setAdapter(List<ApplyModifyChargeModeBean> chargeModeBeanList);
    }

    interface Presenter extends IPresenter {

        void setArguments(Bundle arguments);

        void loadDatas();
    }
}
