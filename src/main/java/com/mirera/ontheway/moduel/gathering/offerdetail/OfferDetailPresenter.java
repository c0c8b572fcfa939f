/*
 * Feeds the offer detail view. It either renders an offer it is given through setData, or asks
 * OfferHttpModel for one by order number and renders the response in ackCallback, setting the same
 * fields in the same order either way. A progress indicator is shown before each request, and
 * destroy drops both the view and the model so that callbacks with null checks skip late UI
 * updates.
 */
package com.mirera.ontheway.moduel.gathering.offerdetail;

import android.support.annotation.NonNull;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;
import com.mirera.ontheway.moduel.gathering.offer.OfferHttpModel;
import com.mirera.ontheway.moduel.gathering.offer.interfaces.IOfferModel;
import com.mirera.ontheway.moduel.gathering.offerdetail.interfaces.IOfferDetailContract;

import okhttp3.Request;

public class OfferDetailPresenter implements IOfferDetailContract.Presenter {

    private OfferBeanAck offerBeanAck;

    public void setOfferBeanAck(OfferBeanAck offerBeanAck) {
        this.offerBeanAck = offerBeanAck;
    }

    /**
     * 请求报价信息
     */
    private JsonCallback<OfferBeanAck> ackCallback = new JsonCallback<OfferBeanAck>(OfferBeanAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            view.showProgressView();
        }

        @Override
        public void onSuccess(OfferBeanAck ack) {
            if (view != null) {
                view.setCarNumber(ack.getAccidentCarNo());
                // The rescue fee is cast to long before MoneyFormat.formatCents turns it into
                // display text, so any fractional part is dropped first.
                view.setRescuePriceTextView(MoneyFormat.formatCents((long) ack.getRescueFee()));
                view.setState(ack);
                view.initAssignFeeRecycleView(ack.getAssignFeeList());
                view.initOhterFeeRecycleView(ack.getOtherFeeList());
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.closeProgeressView();
            }
        }
    };


    /**
     * 报价完成
     */
    private JsonCallback<BaseResponse> finishCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {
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

        // Closes the screen once the submission succeeds.
        @Override
        public void onSuccess(BaseResponse response) {
            view.finishActivity();
        }
    };

    private IOfferDetailContract.View view;
    private IOfferModel model;

    public OfferDetailPresenter(@NonNull IOfferDetailContract.View view) {
        this.view = view;
        // The presenter registers itself with the view at once, which is how the fragment gets its
        // presenter.
        view.setPresenter(this);
        model = new OfferHttpModel();
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // Callbacks read view through this field at call time, so nulling it here makes their null
        // checks skip any UI update.
        view = null;
        model = null;
    }

    @Override
    public void requestMsgData(String orderNo) {
        model.requestData(orderNo, ackCallback);
    }

    @Override
    public void setData(OfferBeanAck offerBeanAck) {
        // A null offer leaves the screen untouched; otherwise the offer is cached and shown
        // without a request or a progress indicator.
        if (offerBeanAck != null) {
            setOfferBeanAck(offerBeanAck);
            view.setCarNumber(offerBeanAck.getAccidentCarNo());
            view.setRescuePriceTextView(MoneyFormat.formatCents((long) offerBeanAck.getRescueFee()));
            view.setState(offerBeanAck);
            view.initAssignFeeRecycleView(offerBeanAck.getAssignFeeList());
            view.initOhterFeeRecycleView(offerBeanAck.getOtherFeeList());

        }
    }

}
