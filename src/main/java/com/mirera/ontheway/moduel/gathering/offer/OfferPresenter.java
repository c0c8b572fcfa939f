/*
 * Connects the quote view to OfferHttpModel. It registers itself with the view on construction,
 * loads the quote by order number or accepts one already at hand, and submits the edited quote.
 * Both ways of obtaining a quote store it in ackBean and fill the view in the same order: car
 * number, total, assigned fees, extra fees, reason. The stored bean's charge mode then decides the
 * message after a successful submit, and destroy drops the view and model so the callbacks skip UI
 * updates.
 */
package com.mirera.ontheway.moduel.gathering.offer;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.OfferAssignFeeListBean;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;
import com.mirera.ontheway.moduel.gathering.offer.interfaces.IOfferContract;
import com.mirera.ontheway.moduel.gathering.offer.interfaces.IOfferModel;

import java.util.List;

import okhttp3.Request;

/**
 * 搜救单报价 Presenter
 */

public class OfferPresenter implements IOfferContract.Presenter {

    private IOfferModel model;
    private IOfferContract.View view;
    /**
     * Last quote received; commitCallback reads its charge mode and order number, so a successful
     * submit does nothing unless this is set.
     */
    private OfferBeanAck ackBean;

    public OfferBeanAck getBeanAck() {
        return ackBean;
    }

    public void setBeanAck(OfferBeanAck ackBean) {
        this.ackBean = ackBean;
    }

    public OfferPresenter(@NonNull IOfferContract.View view) {
        this.view = view;
        // Registration happens here, so the view has a presenter as soon as this object exists.
        this.view.setPresenter(this);
        model = new OfferHttpModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Callbacks still in flight then see a null view and skip UI work in onSuccess and
        // onAfter.
        view = null;
        model = null;
    }


    @Override
    public void requestMsgData(String orderNo) {
        model.requestData(orderNo, requestCallback);
    }

    @Override
    public void commitOffer(String orderNo, String rescueFee, List<OfferAssignFeeListBean> assignFeeList, List<OfferOtherFeeListBean> otherFeeList) {
        model.commitOffer(orderNo, rescueFee, assignFeeList, otherFeeList, commitCallback);
    }

    @Override
    public void setData(OfferBeanAck mAckBean) {
        // A null bean leaves both the view and the stored bean untouched.
        if (mAckBean != null) {
            setBeanAck(mAckBean);
            view.setCarNumber(mAckBean.getAccidentCarNo());
            // The total is shown here with MoneyFormat.formatCents, while the fragment's
            // recalculation uses formatCentsPlain.
            view.setRescuePriceTextView(MoneyFormat.formatCents(mAckBean.getRescueFee()));
            view.initAssignFeeRecycleView(mAckBean.getAssignFeeList());
            view.initAddFeeRecycleView(mAckBean.getOtherFeeList());
            view.setReasonView(mAckBean.getSettleStatusDesc(), mAckBean.getVerifyRemark());
        }
    }


    /**
     * Shared by every detail request: onBefore shows progress and onAfter hides it around
     * onSuccess.
     */
    private JsonCallback<OfferBeanAck> requestCallback
            = new JsonCallback<OfferBeanAck>(OfferBeanAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            view.showProgressView();
        }

        @Override
        public void onSuccess(OfferBeanAck refundAckBean) {
            if (view != null) {

                setBeanAck(refundAckBean);
                view.setCarNumber(refundAckBean.getAccidentCarNo());
                view.setRescuePriceTextView(MoneyFormat.formatCents(refundAckBean.getRescueFee()));
                view.initAssignFeeRecycleView(refundAckBean.getAssignFeeList());
                view.initAddFeeRecycleView(refundAckBean.getOtherFeeList());
                view.setReasonView(refundAckBean.getSettleStatusDesc(), refundAckBean.getVerifyRemark());
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.closeProgeressView();
            }
        }
    };

    private JsonCallback<BaseResponse> commitCallback
            = new JsonCallback<BaseResponse>(BaseResponse.class) {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            view.showProgressView();
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.closeProgeressView();
            }
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (view != null && getBeanAck() != null) {
                // Charge modes 1 and 2 both open the offer detail for the order, each with a
                // different message; any other mode shows nothing, yet the activity is still
                // finished below.
                if (getBeanAck().getChargeMode() == 1) {
                    view.showToast("提交成功");
                    ActivityNavigator.openOfferDetailByOrder((Activity) view.getContext(), ackBean.getOrderNo());
                } else if (getBeanAck().getChargeMode() == 2) {
                    view.showToast("提交成功，等待查勘审核");
                    ActivityNavigator.openOfferDetailByOrder((Activity) view.getContext(), ackBean.getOrderNo());
                }

                view.finishActivity();
            }
        }
    };


}
