/*
 * Connects DestinationFragment's annotated fields to views in the inflated layout and later
 * releases them. The constructor looks up each id in source and requires the view to exist with
 * the field's type, otherwise Utils.findRequiredViewAsType throws. unbind nulls every field and
 * the target so the views can be released, and a second unbind throws IllegalStateException.
 */
package com.mirera.ontheway.order.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class DestinationFragment_ViewBinding implements Unbinder {
  private DestinationFragment target;

  @UiThread
  public DestinationFragment_ViewBinding(DestinationFragment target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llMarker = Utils.findRequiredViewAsType(source, R.id.ll_marker, "field 'llMarker'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.rvChargeContent = Utils.findRequiredViewAsType(source, R.id.rv_charge_content, "field 'rvChargeContent'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvDesc = null;
    target.llMarker = null;
    target.ivEmpty = null;
    target.rvChargeContent = null;
    target.swipeRefreshLayout = null;
  }
}
