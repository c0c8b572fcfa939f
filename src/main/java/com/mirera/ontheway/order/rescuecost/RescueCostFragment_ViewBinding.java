/*
 * Connects RescueCostFragment's annotated fields to views inside an inflated layout, and later
 * clears them. ButterKnife.bind in the fragment builds this class with the fragment and its root
 * view. The constructor fills every field at once, and unbind sets each one back to null.
 */
package com.mirera.ontheway.order.rescuecost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class RescueCostFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null marks the bindings as cleared.
   */
  private RescueCostFragment target;

  @UiThread
  public RescueCostFragment_ViewBinding(RescueCostFragment target, View source) {
    this.target = target;

    target.mTvRescueType = Utils.findRequiredViewAsType(source, R.id.tv_rescue_type, "field 'mTvRescueType'", TextView.class);
    target.mTvAccidentSite = Utils.findRequiredViewAsType(source, R.id.tv_accident_site, "field 'mTvAccidentSite'", TextView.class);
    target.mTvDestinationSite = Utils.findRequiredViewAsType(source, R.id.tv_destination_site, "field 'mTvDestinationSite'", TextView.class);
    target.mRlAccident = Utils.findRequiredViewAsType(source, R.id.rl_accident, "field 'mRlAccident'", RelativeLayout.class);
    target.mTvRescueContent = Utils.findRequiredViewAsType(source, R.id.tv_rescue_content, "field 'mTvRescueContent'", TextView.class);
    target.mTvRescueRemark = Utils.findRequiredViewAsType(source, R.id.tv_rescue_remark, "field 'mTvRescueRemark'", TextView.class);
    target.mRlNonAccident = Utils.findRequiredViewAsType(source, R.id.rl_non_accident, "field 'mRlNonAccident'", RelativeLayout.class);
    target.mPhoneUserInfo = Utils.findRequiredViewAsType(source, R.id.phone_user_info, "field 'mPhoneUserInfo'", LinearLayout.class);
    target.mPhoneAddOrderPeople = Utils.findRequiredViewAsType(source, R.id.phone_add_people, "field 'mPhoneAddOrderPeople'", LinearLayout.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    target.mEtPayment = Utils.findRequiredViewAsType(source, R.id.et_payment, "field 'mEtPayment'", EditText.class);
    target.mBtnChargeDetail = Utils.findRequiredViewAsType(source, R.id.btn_charge_detail, "field 'mBtnChargeDetail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice. @CallSuper requires any overriding subclass to call this method.
    RescueCostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRescueType = null;
    target.mTvAccidentSite = null;
    target.mTvDestinationSite = null;
    target.mRlAccident = null;
    target.mTvRescueContent = null;
    target.mTvRescueRemark = null;
    target.mRlNonAccident = null;
    target.mPhoneUserInfo = null;
    target.mPhoneAddOrderPeople = null;
    target.mBtnCommit = null;
    target.mEtPayment = null;
    target.mBtnChargeDetail = null;
  }
}
