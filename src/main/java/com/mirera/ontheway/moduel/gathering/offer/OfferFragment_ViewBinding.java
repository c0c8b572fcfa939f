/*
 * Binds OfferFragment's annotated view fields to views in the inflated layout and releases them
 * again. The constructor looks up each id as a required view of the expected type. unbind sets
 * every field back to null and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package com.mirera.ontheway.moduel.gathering.offer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class OfferFragment_ViewBinding implements Unbinder {

    private OfferFragment target;

    /**
     * Each lookup fails if the id is missing from source or the view has a different type; the
     * quoted string names the field in that error.
     */
    @UiThread
    public OfferFragment_ViewBinding(OfferFragment target, View source) {
        this.target = target;
        target.mAssignFeeRecycleView = Utils.findRequiredViewAsType(source, R.id.mAssignFeeRecycleView, "field 'mAssignFeeRecycleView'", RecyclerView.class);
        target.mAddFeeRecycleView = Utils.findRequiredViewAsType(source, R.id.mAddFeeRecycleView, "field 'mAddFeeRecycleView'", RecyclerView.class);
        target.mCarNumberTextView = Utils.findRequiredViewAsType(source, R.id.mCarNumberTextView, "field 'mCarNumberTextView'", TextView.class);
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
        target.mAddPriceTextView = Utils.findRequiredViewAsType(source, R.id.mAddPriceTextView, "field 'mAddPriceTextView'", TextView.class);
        target.mRescuePriceTextView = Utils.findRequiredViewAsType(source, R.id.mRescuePriceTextView, "field 'mRescuePriceTextView'", TextView.class);
        target.mReasonLinearLayout = Utils.findRequiredViewAsType(source, R.id.mReasonLinearLayout, "field 'mReasonLinearLayout'", LinearLayout.class);
        target.mReasonFlagTextView = Utils.findRequiredViewAsType(source, R.id.mReasonFlagTextView, "field 'mReasonFlagTextView'", TextView.class);
        target.mReasonTextView = Utils.findRequiredViewAsType(source, R.id.mReasonTextView, "field 'mReasonTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfferFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind hit the check above.
        this.target = null;

        // After this the fragment's view fields are null, which is why setCarNumber and
        // setRescuePriceTextView test their view before use.
        target.mAssignFeeRecycleView = null;
        target.mAddFeeRecycleView = null;
        target.mCarNumberTextView = null;
        target.btn_ok = null;
        target.mAddPriceTextView = null;
        target.mRescuePriceTextView = null;
        target.mReasonLinearLayout = null;
        target.mReasonFlagTextView = null;
        target.mReasonTextView = null;
    }
}
