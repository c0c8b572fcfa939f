/*
 * Binds the activity's two text labels to their views by id and clears them again on unbind.
 */
package com.mirera.ontheway.order.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class HistoryListActivity_ViewBinding implements Unbinder {
  private HistoryListActivity target;

  @UiThread
  public HistoryListActivity_ViewBinding(HistoryListActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the view is missing or of another type, naming the field
    // in the message.
    target.mTvShowTime = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'mTvShowTime'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryListActivity target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShowTime = null;
    target.mTvOrderStatus = null;
  }
}
