/*
 * Wires the activity's annotated view fields for ButterKnife. The constructor looks up each id
 * under the source view and assigns the result to the matching field. unbind clears those fields
 * and detaches the target, so a second unbind is rejected.
 */
package com.mirera.ontheway.moduel.gathering.gatherdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class GatherDetailActivity_ViewBinding implements Unbinder {
  private GatherDetailActivity target;

  @UiThread
  public GatherDetailActivity_ViewBinding(GatherDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView.
    target.tv_invoice_name = Utils.findRequiredViewAsType(source, R.id.tv_invoice_name, "field 'tv_invoice_name'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_total_gather_price = Utils.findRequiredViewAsType(source, R.id.tv_total_gather_price, "field 'tv_total_gather_price'", TextView.class);
    target.top_layout = Utils.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GatherDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_invoice_name = null;
    target.tv_order_number = null;
    target.tv_total_gather_price = null;
    target.top_layout = null;
  }
}
