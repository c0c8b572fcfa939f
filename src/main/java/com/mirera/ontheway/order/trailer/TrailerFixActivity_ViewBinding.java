/*
 * Binds TrailerFixActivity's arrive button by view id and clears it on unbind.
 */
package com.mirera.ontheway.order.trailer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class TrailerFixActivity_ViewBinding implements Unbinder {
  private TrailerFixActivity target;

  @UiThread
  public TrailerFixActivity_ViewBinding(TrailerFixActivity target, View source) {
    this.target = target;

    // Throws if btn_arrive is missing or the view is not a Button.
    target.mBtnArrive = Utils.findRequiredViewAsType(source, R.id.btn_arrive, "field 'mBtnArrive'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailerFixActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnArrive = null;
  }
}
