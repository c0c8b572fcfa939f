/*
 * Binds the activity's two required TextViews from the given root view in the constructor and
 * nulls them in unbind.
 */
package com.mirera.ontheway.order.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class OrderQueryActivity_ViewBinding implements Unbinder {
  private OrderQueryActivity target;

  @UiThread
  public OrderQueryActivity_ViewBinding(OrderQueryActivity target, View source) {
    this.target = target;

    target.mTvShowTime = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'mTvShowTime'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderQueryActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShowTime = null;
    target.mTvOrderStatus = null;
  }
}
