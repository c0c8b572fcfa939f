/*
 * Binds the three FrameLayout containers of the normal-mode dispatcher layout into
 * DispatcherNormalMainFragment fields and clears them again in unbind. A missing or mistyped
 * container makes the constructor throw with a message naming the field.
 */
package com.mirera.ontheway.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class DispatcherNormalMainFragment_ViewBinding implements Unbinder {
  private DispatcherNormalMainFragment target;

  @UiThread
  public DispatcherNormalMainFragment_ViewBinding(DispatcherNormalMainFragment target,
      View source) {
    this.target = target;

    target.flContainer1 = Utils.findRequiredViewAsType(source, R.id.fl_container1, "field 'flContainer1'", FrameLayout.class);
    target.flContainer2 = Utils.findRequiredViewAsType(source, R.id.fl_container2, "field 'flContainer2'", FrameLayout.class);
    target.flContainer3 = Utils.findRequiredViewAsType(source, R.id.fl_container3, "field 'flContainer3'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatcherNormalMainFragment target = this.target;
    // A second unbind finds target null and throws; target is cleared before the containers are
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer1 = null;
    target.flContainer2 = null;
    target.flContainer3 = null;
  }
}
