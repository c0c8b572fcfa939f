/*
 * Connects the fragment's annotated fields to the views of its inflated layout and later releases
 * them. The constructor looks up each id in the given root view and stores the typed view in the
 * matching field. unbind clears those fields so the fragment stops holding the view tree.
 */
package com.mirera.ontheway.moduel.gathering.offerdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class OfferDetailFragment_ViewBinding implements Unbinder {
  private OfferDetailFragment fragment;

  @UiThread
  public OfferDetailFragment_ViewBinding(OfferDetailFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws an exception naming the quoted field if an id is missing from
    // the layout or has another view type, so a layout mismatch shows up at bind time.
    fragment.mAssignFeeRecycleView = Utils.findRequiredViewAsType(source, R.id.mAssignFeeRecycleView, "field 'mAssignFeeRecycleView'", RecyclerView.class);
    fragment.mOhterFeeRecycleView = Utils.findRequiredViewAsType(source, R.id.mOhterFeeRecycleView, "field 'mOhterFeeRecycleView'", RecyclerView.class);
    fragment.mCarNumberTextView = Utils.findRequiredViewAsType(source, R.id.mCarNumberTextView, "field 'mCarNumberTextView'", TextView.class);
    fragment.mRescuePriceTextView = Utils.findRequiredViewAsType(source, R.id.mRescuePriceTextView, "field 'mRescuePriceTextView'", TextView.class);
    fragment.mRescueContentTextView = Utils.findRequiredViewAsType(source, R.id.mRescueContentTextView, "field 'mRescueContentTextView'", TextView.class);
    fragment.mCheckStateTextView = Utils.findRequiredViewAsType(source, R.id.mCheckStateTextView, "field 'mCheckStateTextView'", TextView.class);
    fragment.otherFeeLinearLayout = Utils.findRequiredViewAsType(source, R.id.otherFeeLinearLayout, "field 'otherFeeLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferDetailFragment fragment = this.fragment;
    // The fragment reference is cleared before the fields, so a second unbind call throws instead
    // of clearing the fields twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mAssignFeeRecycleView = null;
    fragment.mOhterFeeRecycleView = null;
    fragment.mCarNumberTextView = null;
    fragment.mRescuePriceTextView = null;
    fragment.mRescueContentTextView = null;
    fragment.mCheckStateTextView = null;
    fragment.otherFeeLinearLayout = null;
  }
}
