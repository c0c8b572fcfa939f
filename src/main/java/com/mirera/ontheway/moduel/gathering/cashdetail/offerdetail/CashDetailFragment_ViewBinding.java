/*
 * Looks up each view CashDetailFragment needs in the inflated layout by id, stores it in the
 * fragment's fields, and on unbind sets all those fields back to null.
 */
package com.mirera.ontheway.moduel.gathering.cashdetail.offerdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class CashDetailFragment_ViewBinding implements Unbinder {
    private CashDetailFragment target;

    @UiThread
    public CashDetailFragment_ViewBinding(CashDetailFragment target, View source) {
        // The target is kept so unbind can clear its fields; a null target marks the binding as
        // already cleared.
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.mAssignFeeRecycleView=Utils.findRequiredViewAsType(source, R.id.mAssignFeeRecycleView,"field 'mAssignFeeRecycleView'", RecyclerView.class);

        target.mOhterFeeRecycleView=Utils.findRequiredViewAsType(source,R.id.mOhterFeeRecycleView,"field 'mOhterFeeRecycleView'", RecyclerView.class);

        target.mCarNumberTextView=Utils.findRequiredViewAsType(source,R.id.mCarNumberTextView,"field 'mCarNumberTextView'", TextView.class);

        target.btn_ok=Utils.findRequiredViewAsType(source,R.id.btn_ok,"field 'btn_ok'", Button.class);

        target.btn_help_pay=Utils.findRequiredViewAsType(source,R.id.btn_help_pay,"field 'btn_help_pay'", Button.class);

        target.mContactUserLayout=Utils.findRequiredViewAsType(source,R.id.mContactUserLayout,"field 'mContactUserLayout'",RelativeLayout.class);

        target.mRescuePriceTextView=Utils.findRequiredViewAsType(source,R.id.mRescuePriceTextView,"field 'mRescuePriceTextView'",TextView.class);

        target.mRescueContentTextView=Utils.findRequiredViewAsType(source,R.id.mRescueContentTextView,"field 'mRescueContentTextView'",TextView.class);
        target.mCheckStateTextView=Utils.findRequiredViewAsType(source,R.id.mCheckStateTextView,"field 'mCheckStateTextView'", TextView.class);

        target.otherFeeLinearLayout = Utils.findRequiredViewAsType(source, R.id.otherFeeLinearLayout, "field 'otherFeeLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashDetailFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated call hits the check above.
        this.target = null;

        target.mAssignFeeRecycleView = null;

        target.mOhterFeeRecycleView = null;

        target.mCarNumberTextView = null;

        target.btn_ok=null;

        target.btn_help_pay=null;

        target.mContactUserLayout=null;

        target.mRescuePriceTextView=null;

        target.mRescueContentTextView=null;

        target.mCheckStateTextView=null;

        target.otherFeeLinearLayout = null;
    }
}
