/*
 * Fills the trailer order's information panel from the OrderBasic passed in the bundle: the
 * accident driver's name and phone, the car number, who created the order and the current driver's
 * voice remark. start() draws everything once. lookOrderDetail opens the order detail screen,
 * passing the same order in a new bundle. destroy() drops the view, after which only
 * lookOrderDetail checks it.
 */
package com.mirera.ontheway.order.trailer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.user.UserType;

public class TrailerOrderInfomationPresenter implements ITrailerOrderInfomationContract.Presenter {
    private ITrailerOrderInfomationContract.View view;
    private OrderBasic orderBasic;

    public TrailerOrderInfomationPresenter(@NonNull ITrailerOrderInfomationContract.View view, Bundle bundle) {
        this.view = view;
        this.view.setPresenter(this);
        orderBasic = (OrderBasic) bundle.getSerializable("OrderBasic");
    }

    @Override
    public void start() {
        showOrderInfo();
    }


    @Override
    public void destroy() {
        view = null;
    }


    private Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderBasic", orderBasic);
        return bundle;
    }


    @Override
    public void lookOrderDetail() {
        if (view != null)
            OrderNavigator.openOrderDetailFromBundle(view.getThisActivity(), createBundle());

    }


    /**
     * The view is used without a null check, so this must run only while the view is attached, as
     * it does from start().
     */
    public void showOrderInfo() {
        view.newUserPhoneView(orderBasic.getAccidentDriverName(), orderBasic.getAccidentDriverPhone());
        if (!TextUtils.isEmpty(orderBasic.getAccidentCarNo())) {
            view.setCarNumberText(StrUtil.getValidString(orderBasic.getAccidentCarNo()));
        }

        String name = StrUtil.getValidString(orderBasic.getCreateRoleDesc());
        String phone = "";
        // The creator role id is compared with UserType ordinals: Boss gets the grab phone,
        // Surveyor and admin get the inspector phone, and Customer gets the accident driver phone.
        // Any other role keeps an empty phone.
        if (orderBasic.getCreateRoleId() == UserType.Boss.ordinal()) {
            phone = orderBasic.getGrabPhone();
        } else if (orderBasic.getCreateRoleId() == UserType.Surveyor.ordinal()) {
            phone = orderBasic.getInspectorPhone();
        } else if (orderBasic.getCreateRoleId() == UserType.Customer.ordinal()) {
            phone = orderBasic.getAccidentDriverPhone();
        } else if(orderBasic.getCreateRoleId() == UserType.admin.ordinal()){
            phone = orderBasic.getInspectorPhone();
        }

        // The creator row is shown for every order without a disaster id; for disaster orders it
        // appears only when a surveyor created the order.
        if(TextUtils.isEmpty(orderBasic.getDisasterId())){
            view.setLlCreateOrderVisibility(View.VISIBLE);
        }else{
            if(orderBasic.getCreateRoleId() == UserType.Surveyor.ordinal()){
                view.setLlCreateOrderVisibility(View.VISIBLE);
            }else {
                view.setLlCreateOrderVisibility(View.GONE);
            }
        }

        view.newNamePhoneHelper(name, phone);

        // Only the current driver's remark among the assigned drivers is shown; an empty result
        // hides the whole remark row.
        String remark = OrderNavigator.findCurrentDriverVoiceRemark(orderBasic.getAssignDriverses());
        if (StrUtil.isEmpty(remark)) {
            view.setVoiceRemarkVisibility(View.GONE);
        } else {
            view.setVoiceRemarkVisibility(View.VISIBLE);
            view.setRemarkLabelText();
            view.setSurveyVoiceVoice(remark);
        }
    }

}
