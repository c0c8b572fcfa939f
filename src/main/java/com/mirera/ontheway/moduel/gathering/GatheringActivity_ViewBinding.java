/*
 * Assigns the activity's pager, title, tab strip, status switch and status text fields from the
 * given root view, and sets them back to null on unbind. It keeps the activity only between
 * construction and unbind, and refuses a second unbind.
 */
package com.mirera.ontheway.moduel.gathering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class GatheringActivity_ViewBinding implements Unbinder {
  private GatheringActivity target;

  /**
   * Every lookup is required and type-checked: a view that is missing or of the wrong class stops
   * binding and names the field.
   */
  @UiThread
  public GatheringActivity_ViewBinding(GatheringActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mOrderStatusRl = Utils.findRequiredViewAsType(source, R.id.mOrderStatusRl, "field 'mOrderStatusRl'", LinearLayout.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
  }

  /**
   * Clears the target first, so that a repeated call throws instead of silently re-running.
   */
  @Override
  @CallSuper
  public void unbind() {
    GatheringActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tv_title = null;
    target.mTabLayout = null;
    target.mOrderStatusRl = null;
    target.tv_order_status = null;
  }
}
