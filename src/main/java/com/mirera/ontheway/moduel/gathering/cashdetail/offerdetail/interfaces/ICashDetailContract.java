/*
 * Declares the two halves of an MVP contract for an order detail screen. The presenter starts
 * fetches by order number, or asks the server for WeChat pay data by an amount string. It then
 * pushes car number, rescue price, phone, state and two fee lists into the view. The view also
 * shows and closes a progress dialog and launches a WeChat payment from the server's reply.
 */
package com.mirera.ontheway.moduel.gathering.cashdetail.offerdetail.interfaces;

import android.support.v7.widget.RecyclerView;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.entity.WeChatPayAck;
import com.mirera.ontheway.moduel.disaster.bean.OfferAssignFeeListBean;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;

import java.util.List;

/**
 * * @描述: MVP 契约类
 * *
 */

public interface ICashDetailContract {


    /**
     * Screen side of the contract: the presenter drives every method here, including the two list
     * initializers, which receive the raw bean lists from the order reply.
     */
    interface View extends IView<Presenter> {

        /*关闭进度框*/
        void closeProgeressView();

        /*初始化指派费用列表*/
        void initAssignFeeRecycleView(List<OfferAssignFeeListBean> list);

        /*初始化其他费用列表*/
        void initOhterFeeRecycleView(List<OfferOtherFeeListBean> list);

        /*获取指派费用列表*/
        RecyclerView getAssignFeeRecycleView();

        /*获取其他费用列表*/
        RecyclerView getOhterFeeRecycleView();

         /*进度框*/
        void showProgressView();

        /*车牌号*/
        void setCarNumber(String carNumber);

        /*救援价格*/
        void setRescuePriceTextView(String rescuePrice);


        /*电话*/
        void setPhone(String phone);

        /**
         * Takes the state as display text, while setStateInt receives the whole order ack and
         * works the state out from it.
         */
        void setState(String state);

        /*发送微信支付*/
        void sendWXPay(WeChatPayAck ack);

        /*状态*/
        void setStateInt(OfferBeanAck ack);

    }

    /**
     * Presenter side: setData accepts an order ack that has already been fetched, while the
     * request methods start new fetches.
     */
    interface Presenter extends IPresenter {

        /*请求订单详情数据*/
        void requestDetailData(String orderNo);

        /*请求消息界面数据*/
        void requestMsgData(String orderNo);

        /*服务器获取微信支付信息*/
        void requestWX(String money);

        /*订单数据*/
        void setData(OfferBeanAck bean);
    }


}
