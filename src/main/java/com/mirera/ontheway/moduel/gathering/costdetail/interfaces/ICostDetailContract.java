/*
 * Declares the view and presenter contract for a cost breakdown screen. The presenter fetches data
 * for an order number and pushes three price strings, a car number, two fee lists and two
 * authorization flags into the view through its setters. It can also open an authorization web
 * page from a caller-supplied activity.
 */
package com.mirera.ontheway.moduel.gathering.costdetail.interfaces;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.moduel.disaster.bean.OfferAssignFeeListBean;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;

import java.util.List;

/**
 * 费用明细
 */
public interface ICostDetailContract {

    interface View extends IView<Presenter> {

        void showProgressView();

        void closeProgeressView();

        void setChargeDescTextView(String mChargeDesc);

        void setRescuePriceTextView(String mRescuePrice);

        void setSettleFeeTextView(String mSettleFee);

        void setCarNumber(String mOrderNo);

        /**
         * The view exposes the RecyclerView that the assigned-fee list is shown in; the other-fee
         * list has its own getter below.
         */
        RecyclerView getAssignFeeRecycleView();

        RecyclerView getOhterFeeRecycleView();

        void initAssignFeeRecycleView(List<OfferAssignFeeListBean> mAssignFeeList);

        void initOhterFeeRecycleView(List<OfferOtherFeeListBean> mOfferOtherFeeList);

        void setAuthEnable(boolean b);

        void setAuthorized(boolean b);
    }

    interface Presenter extends IPresenter {

        /**
         * Takes the order number as a string, which is the key the presenter fetches the breakdown
         * with.
         */
        void requestMsgData(String mOrderNO);

        void openAuthWebActivity(Activity activity);
    }
}
