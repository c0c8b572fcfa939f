/*
 * Connects the fragment's annotated view fields to the views of an inflated layout, and later
 * releases them. The constructor looks up each view by id in the given root and stores it directly
 * in the fragment's package-visible fields. unbind clears those same fields and drops the fragment
 * reference; after that, refreshUI in the fragment sees null views and draws nothing.
 */
package com.mirera.ontheway.moduel.disaster.disasterdriverstartpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class DisasterConfirmGetOrderFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private DisasterConfirmGetOrderFragment target;

    @UiThread
    public DisasterConfirmGetOrderFragment_ViewBinding(DisasterConfirmGetOrderFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.tvRecuseType = Utils.findRequiredViewAsType(source, R.id.tv_recuse_type, "field 'tvRecuseType'", TextView.class);
        target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
        target.ibCustomerTel = Utils.findRequiredViewAsType(source, R.id.ib_customer_tel, "field 'ibCustomerTel'", ImageButton.class);
        target.tvAccidentAddress = Utils.findRequiredViewAsType(source, R.id.tv_accident_address, "field 'tvAccidentAddress'", TextView.class);
        target.tvFixAddress = Utils.findRequiredViewAsType(source, R.id.tv_fix_address, "field 'tvFixAddress'", TextView.class);
        target.llFixAddress = Utils.findRequiredViewAsType(source, R.id.ll_fix_address, "field 'llFixAddress'", LinearLayout.class);
        target.tvRescueContent = Utils.findRequiredViewAsType(source, R.id.tv_rescue_content, "field 'tvRescueContent'", TextView.class);
        target.llRescueContent = Utils.findRequiredViewAsType(source, R.id.ll_rescue_content, "field 'llRescueContent'", LinearLayout.class);
        target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tvCreator'", TextView.class);
        target.ibCreatorTel = Utils.findRequiredViewAsType(source, R.id.ib_creator_tel, "field 'ibCreatorTel'", ImageButton.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
        target.mIv_im = Utils.findRequiredViewAsType(source, R.id.iv_im, "field 'mIv_im'", ImageView.class);
        target.mLlAddOrderPeople = Utils.findRequiredViewAsType(source, R.id.ll_add_order_people, "field 'mLlAddOrderPeople'", LinearLayout.class);
        target.tv_charge_mode = Utils.findRequiredViewAsType(source, R.id.tv_charge_mode, "field 'tv_charge_mode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisasterConfirmGetOrderFragment target = this.target;
        // A second unbind fails here instead of clearing fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field keeps the fragment from holding views of a discarded layout and lets
        // its null checks detect the unbound state.
        target.tvRecuseType = null;
        target.tvCustomer = null;
        target.ibCustomerTel = null;
        target.tvAccidentAddress = null;
        target.tvFixAddress = null;
        target.llFixAddress = null;
        target.tvRescueContent = null;
        target.llRescueContent = null;
        target.tvCreator = null;
        target.ibCreatorTel = null;
        target.btnStart = null;
        target.mIv_im = null;
        target.mLlAddOrderPeople = null;
        target.tv_charge_mode = null;
    }
}
