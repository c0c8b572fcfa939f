/*
 * Loads one order's cost detail through OfferHttpModel and pushes it into the cost detail view.
 * requestMsgData sends the request with ackCallback. That callback shows progress in onBefore,
 * fills the view and stores the order number in onSuccess, and closes progress in onAfter.
 * openAuthWebActivity later uses the stored order number, with the logged-in user id and token, to
 * build the authorization page address. destroy drops the view and the model.
 */
package com.mirera.ontheway.moduel.gathering.costdetail;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.document.WebViewActivity;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.gathering.costdetail.interfaces.ICostDetailContract;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;
import com.mirera.ontheway.moduel.gathering.offer.OfferHttpModel;
import com.mirera.ontheway.moduel.gathering.offer.interfaces.IOfferModel;

import java.util.Locale;

import okhttp3.Request;

public class CostDetailPresenter implements ICostDetailContract.Presenter {
    private ICostDetailContract.View view;
    private IOfferModel offerModel;
    /**
     * Set from the server reply rather than from the request argument, so it stays null until the
     * first detail load succeeds.
     */
    String orderNo;

    /*订单详情*/
    private JsonCallback<OfferBeanAck> ackCallback = new JsonCallback<OfferBeanAck>(OfferBeanAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            view.showProgressView();
        }

        @Override
        public void onSuccess(OfferBeanAck ack) {
            if (view != null) {
                orderNo = ack.getOrderNo();
                view.setCarNumber(ack.getAccidentCarNo());
                // The settle and rescue fees are cast to long and formatted as cents by
                // MoneyFormat; the rescue text also gets the yuan suffix.
                view.setSettleFeeTextView(MoneyFormat.formatCents((long) ack.getSettleFee()));
                view.initAssignFeeRecycleView(ack.getAssignFeeList());
                view.initOhterFeeRecycleView(ack.getOtherFeeList());
                view.setRescuePriceTextView(MoneyFormat.formatCents((long) ack.getRescueFee()) + "元");
                // Both the label and the enabled state come from the same isAuthorized flag.
                view.setAuthorized(ack.isAuthorized());
                view.setAuthEnable(ack.isAuthorized());
                view.setChargeDescTextView(ack.getChargeDesc());
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null)
                view.closeProgeressView();
        }
    };

    /*请求成功后关闭界面*/
    private JsonCallback<BaseResponse> finishCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {

        @Override
        public void onBefore(Request request, int id) {
            // Unlike ackCallback, this one calls the base onBefore before showing progress.
            super.onBefore(request, id);
            view.showProgressView();
        }

        @Override
        public void onAfter(int id) {
            if (view != null)
                view.closeProgeressView();
        }

        @Override
        public void onSuccess(BaseResponse response) {
            // A successful response through this callback closes the host screen.
            view.finishActivity();
        }
    };

    public CostDetailPresenter(@NonNull ICostDetailContract.View view) {
        this.view = view;
        // Registers itself during construction, so building the presenter is what gives the
        // fragment its presenter before onActivityCreated.
        this.view.setPresenter(this);
        offerModel = new OfferHttpModel();
    }


    @Override
    public void start() {
        //显示进度
        view.showProgressView();
    }

    @Override
    public void destroy() {
        view = null;
        offerModel = null;
    }

    /*发出请求 - 订单详情*/
    @Override
    public void requestMsgData(String disasterOrderNo) {
        offerModel.requestData(disasterOrderNo, ackCallback);
    }

    @Override
    public void openAuthWebActivity(Activity activity) {
        // Locale.US keeps the numeric user id in ASCII digits whatever the device locale. If no
        // detail has loaded yet, orderNo is null and %s prints it as the text null.
        if (activity != null) {
            WebViewActivity.open(activity,
                    String.format(Locale.US, "https://www.rescue-portal.example/auth.html?userId=%d&token=%s&orderNo=%s",
                            MyApplication.getLoginUserId(), MyApplication.getToken(), orderNo),
                    activity.getString(R.string.authorize_letter), false, null, null);
        }

    }
}
