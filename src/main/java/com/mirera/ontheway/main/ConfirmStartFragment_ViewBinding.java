/*
 * Binds the views of the confirm-start layout into the fields of a ConfirmStartFragment and later
 * releases them, in ButterKnife's binding pattern. The constructor looks up each id under the
 * given source view, casts it to the field's type and stores it on the target, and unbind clears
 * the same fields. The constructor must run before any of these fields is read, and unbind may be
 * called only once per binding.
 */
package com.mirera.ontheway.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.audio.AudioBar;
import com.mirera.ontheway.R;

public class ConfirmStartFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is held only until unbind, which sets it to null so
   * that a second call can be detected.
   */
  private ConfirmStartFragment target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws an IllegalStateException naming the
   * quoted field when the id is absent from source or its view is not of the given class. A layout
   * that drops or retypes one of these views therefore fails here rather than at a later read.
   */
  @UiThread
  public ConfirmStartFragment_ViewBinding(ConfirmStartFragment target, View source) {
    this.target = target;

    target.llVoiceRemark = Utils.findRequiredViewAsType(source, R.id.ll_voice_remark, "field 'llVoiceRemark'", LinearLayout.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.tvRecuseType = Utils.findRequiredViewAsType(source, R.id.tv_recuse_type, "field 'tvRecuseType'", TextView.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    target.ibCustomerTel = Utils.findRequiredViewAsType(source, R.id.ib_customer_tel, "field 'ibCustomerTel'", ImageButton.class);
    target.tvAccidentAddress = Utils.findRequiredViewAsType(source, R.id.tv_accident_address, "field 'tvAccidentAddress'", TextView.class);
    target.tvFixAddress = Utils.findRequiredViewAsType(source, R.id.tv_fix_address, "field 'tvFixAddress'", TextView.class);
    target.llFixAddress = Utils.findRequiredViewAsType(source, R.id.ll_fix_address, "field 'llFixAddress'", LinearLayout.class);
    target.tvRescueContent = Utils.findRequiredViewAsType(source, R.id.tv_rescue_content, "field 'tvRescueContent'", TextView.class);
    target.llRescueContent = Utils.findRequiredViewAsType(source, R.id.ll_rescue_content, "field 'llRescueContent'", LinearLayout.class);
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tvCreator'", TextView.class);
    target.ibCreatorTel = Utils.findRequiredViewAsType(source, R.id.ib_creator_tel, "field 'ibCreatorTel'", ImageButton.class);
    target.tvDriverInfo = Utils.findRequiredViewAsType(source, R.id.tv_driver_info, "field 'tvDriverInfo'", TextView.class);
    target.llDriverInfo = Utils.findRequiredViewAsType(source, R.id.ll_driver_info, "field 'llDriverInfo'", LinearLayout.class);
    target.tvAssignCar = Utils.findRequiredViewAsType(source, R.id.tv_assign_car, "field 'tvAssignCar'", TextView.class);
    target.llRescueCar = Utils.findRequiredViewAsType(source, R.id.ll_rescue_car, "field 'llRescueCar'", LinearLayout.class);
    target.tvRemarkLabel = Utils.findRequiredViewAsType(source, R.id.tv_remark_label, "field 'tvRemarkLabel'", TextView.class);
    target.btnRemark = Utils.findRequiredViewAsType(source, R.id.btn_remark, "field 'btnRemark'", Button.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    // This field is filled from an id whose name differs from the field's, and its view type is
    // AudioBar from the audio package.
    target.mSurveyVoice = Utils.findRequiredViewAsType(source, R.id.insurance_survey_voice, "field 'mSurveyVoice'", AudioBar.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIv_im = Utils.findRequiredViewAsType(source, R.id.iv_im, "field 'mIv_im'", ImageView.class);
    target.tv_charge_mode = Utils.findRequiredViewAsType(source, R.id.tv_charge_mode, "field 'tv_charge_mode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmStartFragment target = this.target;
    // A second unbind on the same binding finds target already null and throws, so callers must
    // keep to one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that the check above trips on any later call,
    // while the local copy is still used below.
    this.target = null;

    // Each field set in the constructor is set back to null, so the fragment holds none of these
    // views after unbind.
    target.llVoiceRemark = null;
    target.tvPrompt = null;
    target.tvRecuseType = null;
    target.tvCustomer = null;
    target.ibCustomerTel = null;
    target.tvAccidentAddress = null;
    target.tvFixAddress = null;
    target.llFixAddress = null;
    target.tvRescueContent = null;
    target.llRescueContent = null;
    target.tvCreator = null;
    target.ibCreatorTel = null;
    target.tvDriverInfo = null;
    target.llDriverInfo = null;
    target.tvAssignCar = null;
    target.llRescueCar = null;
    target.tvRemarkLabel = null;
    target.btnRemark = null;
    target.llRemark = null;
    target.btnStart = null;
    target.mSurveyVoice = null;
    target.mTvName = null;
    target.mIv_im = null;
    target.tv_charge_mode = null;
  }
}
