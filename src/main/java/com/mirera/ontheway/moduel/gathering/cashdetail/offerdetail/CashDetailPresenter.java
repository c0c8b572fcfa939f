/*
 * Loads one order's fee detail over HTTP through OfferHttpModel, pushes its fields into the view,
 * and fetches WeChat pay parameters for the view to send. The constructor registers itself with
 * the view, so the view has its presenter as soon as this object exists. Three callbacks route the
 * replies: msgCallback renders the order, detailCallback renders it only if it is paid and
 * otherwise starts a pay request, and wxPayCallback forwards the pay parameters. destroy clears
 * view and model, after which the success and after hooks skip the view.
 */
package com.mirera.ontheway.moduel.gathering.cashdetail.offerdetail;

import android.support.annotation.NonNull;

import com.mirera.ontheway.entity.WeChatPayAck;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.gathering.bean.SettleStatus;
import com.mirera.ontheway.moduel.gathering.cashdetail.offerdetail.interfaces.ICashDetailContract;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;
import com.mirera.ontheway.moduel.gathering.offer.OfferHttpModel;
import com.mirera.ontheway.moduel.gathering.offer.interfaces.IOfferModel;

import okhttp3.Request;

public class CashDetailPresenter implements ICashDetailContract.Presenter {
    private ICashDetailContract.View view;
    private IOfferModel model;

    public CashDetailPresenter(@NonNull ICashDetailContract.View view) {
        this.view = view;
        // The fragment must be created and passed in here before its onActivityCreated, which
        // calls mPresenter.
        this.view.setPresenter(this);//注意这里设置Presenter，就传递给了具体实现，代码当然有相应设置
        model = new OfferHttpModel();
    }


    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // The callbacks check view for null, so replies that arrive after this skip the UI.
        view = null;
        model = null;
    }

    /**
     * Sets the text fields first and calls setStateInt last, so the status text is in place before
     * its colour and the buttons are set; the rescue fee is cast to long and formatted by
     * MoneyFormat.formatCents, so it is treated as a count of cents.
     */
    private void fillView(OfferBeanAck ack) {

        //资料
        //车牌号
        view.setCarNumber(ack.getAccidentCarNo());


        //救援费合计
        view.setRescuePriceTextView(MoneyFormat.formatCents((long) ack.getRescueFee()));

        //结账状态
        view.setState(ack.getSettleStatusDesc());

        //分配费用
        view.initAssignFeeRecycleView(ack.getAssignFeeList());
        //费用清单
        view.initOhterFeeRecycleView(ack.getOtherFeeList());



        //phone
        view.setPhone(ack.getAccidentDriverPhone());
        /**
         * 设置是否付款
         */

        view.setStateInt(ack);
    }



    /**
     * 获取详细费用回调时的callback
     */
    private JsonCallback<OfferBeanAck> msgCallback = new JsonCallback<OfferBeanAck>(OfferBeanAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            view.showProgressView();
        }

        @Override
        public void onSuccess(OfferBeanAck msg) {
            // The view is null after destroy, so a late reply is dropped.
            if (view != null) {
                fillView(msg);
            }

        }

        @Override
        public void onAfter(int id) {
            // Runs after the request ends, so the progress view closes whether or not it
            // succeeded.
            if (view != null) {
                view.closeProgeressView();
            }
        }
    };

    /**
     * 调用详细费用时的用户提示
     *
     */
    private JsonCallback<OfferBeanAck> detailCallback = new JsonCallback<OfferBeanAck>(OfferBeanAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            view.showProgressView();
        }

        @Override
        public void onSuccess(OfferBeanAck offerBeanAck) {
            if (view != null) {
                // A paid order is only shown; any other status starts a pay request for the
                // returned order number, whose reply goes through wxPayCallback.
                if (SettleStatus.USER_PAYED.bossDesc.equals(offerBeanAck.getSettleStatusDesc())) {
                    //显示信息
                    fillView(offerBeanAck);
                } else {
                    requestWX(offerBeanAck.getOrderNo());
                }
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
     * 调用微信支付时的用户提示
     *
     */
    private JsonCallback<WeChatPayAck> wxPayCallback = new JsonCallback<WeChatPayAck>(WeChatPayAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            view.showProgressView();
        }

        @Override
        public void onSuccess(WeChatPayAck ack) {
            if (view != null) {
                // Reaches the fragment's WXPay, which builds the PayReq and sends it.
                view.sendWXPay(ack);
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.closeProgeressView();
            }
        }
    };

    /*********************  实现ICashDetailContract.Presenter的方法  ****************************/
    @Override
    public void requestMsgData(String mOrderNo) {
        // Used by the fragment on first load when the host has no bean, and on every type 0 bus
        // event.
        model.requestData(mOrderNo, msgCallback);
    }

    @Override
    public void setData(OfferBeanAck ack) {
        fillView(ack);
    }


    @Override
    public void requestDetailData(String mOrderNo) {

        // Same model call as requestMsgData, but the reply goes to detailCallback, which may start
        // payment.
        model.requestData(mOrderNo, detailCallback);
    }

    @Override
    public void requestWX(String mOrderNo) {

        // Asks the server for the signed WeChat pay parameters for this order.
        model.WXPay(mOrderNo, wxPayCallback);
    }


}
