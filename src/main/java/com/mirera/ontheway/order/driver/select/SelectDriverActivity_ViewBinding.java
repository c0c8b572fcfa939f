/*
 * Binds SelectDriverActivity's mBtnHelp and tvCreatorName to views in the given root, failing if
 * either is missing or of another type. unbind clears both fields and drops the target.
 */
package com.mirera.ontheway.order.driver.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class SelectDriverActivity_ViewBinding implements Unbinder {
  private SelectDriverActivity target;

  @UiThread
  public SelectDriverActivity_ViewBinding(SelectDriverActivity target, View source) {
    this.target = target;

    target.mBtnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'mBtnHelp'", TextView.class);
    target.tvCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'tvCreatorName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDriverActivity target = this.target;
    // Clearing the target on the first unbind makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnHelp = null;
    target.tvCreatorName = null;
  }
}
