/*
 * Declares the paired presenter and view roles of an offer screen. The presenter loads offer data
 * by order number or accepts an already loaded OfferBeanAck, and it submits a rescue price
 * together with the assigned-fee and other-fee lists. The view exposes the two fee RecyclerViews
 * and fills them, toggles a progress indicator, and shows the car number, the price and the reason
 * text.
 */
package com.mirera.ontheway.moduel.gathering.offer.interfaces;

import android.support.v7.widget.RecyclerView;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.moduel.disaster.bean.OfferAssignFeeListBean;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;

import java.util.List;

public interface IOfferContract {
    interface Presenter extends IPresenter {
        void requestMsgData(String orderNo);

        void commitOffer(String orderNo, String rescuePrice,
                         List<OfferAssignFeeListBean> assignFeeListBeans,
                         List<OfferOtherFeeListBean> otherFeeListBeans);

        /**
         * Lets a caller that already holds the offer skip the request that requestMsgData would
         * make.
         */
        void setData(OfferBeanAck offerBeanAck);
    }

    interface View extends IView<Presenter> {
        RecyclerView getAssignFeeRecycleView();

        RecyclerView getOhterFeeRecycleView();

        void initAddFeeRecycleView(List<OfferOtherFeeListBean> otherFeeListBeans);

        void initAssignFeeRecycleView(List<OfferAssignFeeListBean> assignFeeListBeans);

        void showProgressView();

        void closeProgeressView();

        void setCarNumber(String carNumber);

        void setRescuePriceTextView(String rescuePriceTextView);

        void setReasonView(String reason, String content);
    }
}
