/*
 * Finds each @BindView field of CostDetailFragment in the inflated layout and assigns it, then
 * sets them all back to null on unbind. Utils.findRequiredViewAsType throws if an id is missing or
 * if the view has a different type. The layout must therefore contain all nine views. unbind can
 * run only once, because the fragment reference is cleared first and a second call finds it null.
 */
package com.mirera.ontheway.moduel.gathering.costdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class CostDetailFragment_ViewBinding implements Unbinder {
    private CostDetailFragment fragment;

    /**
     * Runs from ButterKnife.bind in onCreateView, so every field below is set before
     * onActivityCreated uses it.
     */
    @UiThread
    public CostDetailFragment_ViewBinding(CostDetailFragment fragment, View source) {
        this.fragment = fragment;

        // Required fields
        fragment.mAssignFeeRecycleView = Utils.findRequiredViewAsType(source, R.id.mAssignFeeRecycleView, "field 'mAssignFeeRecycleView'", RecyclerView.class);
        fragment.mOhterFeeRecycleView = Utils.findRequiredViewAsType(source, R.id.mOhterFeeRecycleView, "field 'mOhterFeeRecycleView'", RecyclerView.class);
        fragment.mCarNumberTextView = Utils.findRequiredViewAsType(source, R.id.mCarNumberTextView, "field 'mCarNumberTextView'", TextView.class);
        fragment.mSettleFeeTextView = Utils.findRequiredViewAsType(source, R.id.mSettleFeeTextView, "field 'mSettleFeeTextView'", TextView.class);
        fragment.mRescueContentTextView = Utils.findRequiredViewAsType(source, R.id.mRescueContentTextView, "field 'mRescueContentTextView'", TextView.class);
        fragment.otherFeeLinearLayout = Utils.findRequiredViewAsType(source, R.id.otherFeeLinearLayout, "field 'otherFeeLinearLayout'", LinearLayout.class);
        fragment.mRscueFeeTextView = Utils.findRequiredViewAsType(source, R.id.mRscueFeeTextView, "field 'mRscueFeeTextView'", TextView.class);
        fragment.mAuthorizedTextView = Utils.findRequiredViewAsType(source, R.id.mAuthorizedTextView, "field 'mAuthorizedTextView'", TextView.class);
        fragment.mChargeDescTextView = Utils.findRequiredViewAsType(source, R.id.mChargeDescTextView, "field 'mChargeDescTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CostDetailFragment target = fragment;
        // A null target means unbind has already run, and the call fails fast rather than clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields is what makes any second unbind call throw.
        fragment = null;

        target.mAssignFeeRecycleView = null;
        target.mOhterFeeRecycleView = null;
        target.mCarNumberTextView = null;
        target.mSettleFeeTextView = null;
        target.mRescueContentTextView = null;
        target.otherFeeLinearLayout = null;
        target.mRscueFeeTextView = null;
        target.mAuthorizedTextView = null;
        target.mChargeDescTextView = null;
    }
}
