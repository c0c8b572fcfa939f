/*
 * Links the cancel-order fragment's annotated fields to their views inside an inflated layout,
 * then clears them again. The constructor looks up each view by id, checks its type and stores it
 * in the matching field. unbind() sets all those fields back to null, and it may be called only
 * once per binding.
 */
package com.mirera.ontheway.moduel.disaster.cancelorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class CancelOrderFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It becomes null once unbind runs, which marks the
     * binding as spent.
     */
    private CancelOrderFragment target;

    @UiThread
    public CancelOrderFragment_ViewBinding(CancelOrderFragment target, View source) {
        this.target = target;

        // Each lookup is required. The field description in the string names the failing field if
        // the id is missing or the view has a different type.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mBtnConfirmCancle = Utils.findRequiredViewAsType(source, R.id.btn_confirm_cancle, "field 'mBtnConfirmCancle'", Button.class);
        target.mEtCancleOrderInfo = Utils.findRequiredViewAsType(source, R.id.cancel_order_info, "field 'mEtCancleOrderInfo'", EditText.class);
        target.mLLNamePhoneView = Utils.findRequiredViewAsType(source, R.id.user_phone_view, "field 'mLLNamePhoneView'", LinearLayout.class);
        target.mLLNamePhoneViewAddOrderPeople = Utils.findRequiredViewAsType(source, R.id.name_phone_view_add_order_people, "field 'mLLNamePhoneViewAddOrderPeople'", LinearLayout.class);
        target.mTvAccidentSite = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order_accident_address, "field 'mTvAccidentSite'", TextView.class);
        target.mTvFixSite = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order_destination_address, "field 'mTvFixSite'", TextView.class);
        target.mLlLookOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_look_order_detail, "field 'mLlLookOrderDetail'", LinearLayout.class);
        target.mLlAddOrderPeople = Utils.findRequiredViewAsType(source, R.id.ll_add_order_people, "field 'mLlAddOrderPeople'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelOrderFragment target = this.target;
        // A second unbind finds no target and fails right away instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so this binding holds no reference to
        // the fragment once it finishes.
        this.target = null;

        // These references are dropped so the fragment no longer points at the views of a layout
        // that has been torn down.
        target.mRv = null;
        target.mBtnConfirmCancle = null;
        target.mEtCancleOrderInfo = null;
        target.mLLNamePhoneView = null;
        target.mLLNamePhoneViewAddOrderPeople = null;
        target.mTvAccidentSite = null;
        target.mTvFixSite = null;
        target.mLlLookOrderDetail = null;
        target.mLlAddOrderPeople = null;
    }
}
