/*
 * Binds the accident-address fragment's navigation button and address text from its inflated view,
 * and nulls those fields on unbind.
 */
package com.mirera.ontheway.order.trailer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class OrderAccidentAddressFragment_ViewBinding implements Unbinder {
  private OrderAccidentAddressFragment target;

  @UiThread
  public OrderAccidentAddressFragment_ViewBinding(OrderAccidentAddressFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the requested type.
    target.mBtnNav = Utils.findRequiredViewAsType(source, R.id.btn_nav, "field 'mBtnNav'", Button.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAccidentAddressFragment target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNav = null;
    target.mTvAddress = null;
  }
}
