/*
 * Defines the two sides of the rescue cost screen. The view shows order details, contact bars and
 * the tip field, and can open the charge standard page. The presenter loads the order, submits the
 * tip and fetches that page's address.
 */
package com.mirera.ontheway.order.rescuecost;

import android.os.Bundle;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

/**
 * 救援费用结算
 */

public interface RescueCostContract {
    interface View extends IView<Presenter> {
        // 获取小费
        String getTipsPrice();

        // 设置小费金额
        void setTipsPrice(String price);

        // 显示事故布局
        void showAccidentLayout();

        // 隐藏非事故布局
        void hideNonAccidentLayout();

        // 显示非事故布局
        void showNonAccidentLayout();

        // 隐藏事故布局
        void hideAccidentLayout();

        // 显示订单类型
        void showOrderType(String type);

        // 显示目的地
        void showDestination(String address);

        // 显示事故地点
        void showAccidentSite(String address);

        // 显示备注
        void showRescueRemark(String rescueRemark);

        // 显示救援内容
        void showRescueContent(String content);

        // 显示联系电话
        void showPhoneUserInfo(String name, String phone);

        // 显示下单人电话
        void showPhoneAddOrderPeople(String roleDesc, String phone);

        // 跳转到收费标准页面
        void intoWebViewActivity(String urlStr);
    }

    /**
     * start depends on setArguments having run first, because it reads the order that setArguments
     * stores.
     */
    interface Presenter extends IPresenter {
        // 提交支付
        void commitPayment();

        // 获取收费标准pdf的url
        void queryPriceStandard();

        // 设置参数
        void setArguments(Bundle bundle);
    }
}
