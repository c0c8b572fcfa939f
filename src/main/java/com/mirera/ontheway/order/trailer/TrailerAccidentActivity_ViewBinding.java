/*
 * Binds and unbinds the three arrive buttons of TrailerAccidentActivity by view id.
 */
package com.mirera.ontheway.order.trailer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class TrailerAccidentActivity_ViewBinding implements Unbinder {
  private TrailerAccidentActivity target;

  @UiThread
  public TrailerAccidentActivity_ViewBinding(TrailerAccidentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a Button; the quoted
    // field name appears in that error.
    target.mBtnArriveCancel = Utils.findRequiredViewAsType(source, R.id.btn_arrive_cancel, "field 'mBtnArriveCancel'", Button.class);
    target.mBtnArriveConfirm = Utils.findRequiredViewAsType(source, R.id.btn_arrive_confirm, "field 'mBtnArriveConfirm'", Button.class);
    target.mBtnArriveConfirm2 = Utils.findRequiredViewAsType(source, R.id.btn_arrive_confirm2, "field 'mBtnArriveConfirm2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailerAccidentActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnArriveCancel = null;
    target.mBtnArriveConfirm = null;
    target.mBtnArriveConfirm2 = null;
  }
}
