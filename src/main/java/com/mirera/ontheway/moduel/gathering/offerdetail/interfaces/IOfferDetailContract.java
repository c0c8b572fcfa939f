/*
 * Declares the paired view and presenter contract for an offer detail screen. The presenter either
 * takes an OfferBeanAck directly through setData or loads one by offer id through requestMsgData.
 * The view receives the results: two fee lists in their own RecyclerViews, a car number, a rescue
 * price text and a state taken from the whole OfferBeanAck. It also shows and closes a progress
 * indicator around loading.
 */
package com.mirera.ontheway.moduel.gathering.offerdetail.interfaces;

import android.support.v7.widget.RecyclerView;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.moduel.disaster.bean.OfferAssignFeeListBean;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;

import java.util.List;

public interface IOfferDetailContract {
    public interface View extends IView<Presenter> {

        void initAssignFeeRecycleView(List<OfferAssignFeeListBean> fees);

        RecyclerView getAssignFeeRecycleView();

        void setCarNumber(String value);

        void initOhterFeeRecycleView(List<OfferOtherFeeListBean> fees);

        RecyclerView getOhterFeeRecycleView();

        void setRescuePriceTextView(String value);

        void showProgressView();

        void closeProgeressView();

        void setState(OfferBeanAck mOfferBeanAck);

    }

    public interface Presenter extends IPresenter {

        void setData(OfferBeanAck mOfferBeanAck);

        void requestMsgData(String offerId);

    }
}
