/*
 * Looks up the four views DriverMainFragment needs and assigns them to its fields.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind clears
 * the same fields and may run only once, because it drops the target reference first; a second
 * call throws.
 */
package com.mirera.ontheway.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class DriverMainFragment_ViewBinding implements Unbinder {
  private DriverMainFragment target;

  @UiThread
  public DriverMainFragment_ViewBinding(DriverMainFragment target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.flConfirmStart = Utils.findRequiredViewAsType(source, R.id.fl_confirm_start, "field 'flConfirmStart'", FrameLayout.class);
    target.llTipsEmpty = Utils.findRequiredViewAsType(source, R.id.ll_tips_empty, "field 'llTipsEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, which is what makes a second unbind fail at the
    // check above.
    this.target = null;

    target.tvNum = null;
    target.refreshLayout = null;
    target.flConfirmStart = null;
    target.llTipsEmpty = null;
  }
}
