/*
 * Binds the five views of the order list fragment's layout to its fields and clears them again on
 * unbind. Each lookup fails, naming the quoted field, when its id is missing or has the wrong
 * type.
 */
package com.mirera.ontheway.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class MainOrderFragment_ViewBinding implements Unbinder {
  private MainOrderFragment target;

  @UiThread
  public MainOrderFragment_ViewBinding(MainOrderFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.llTipsEmpty = Utils.findRequiredViewAsType(source, R.id.ll_tips_empty, "field 'llTipsEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOrderFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.refreshLayout = null;
    target.ivIcon = null;
    target.tvDescription = null;
    target.llTipsEmpty = null;
  }
}
