/*
 * Binds and clears AssignFragment's view fields. The constructor looks up each required view in
 * the inflated root by id and casts it to the field's type, failing with the quoted field name
 * when a view is missing or has another type. unbind sets every field back to null and drops the
 * target. The ids and types listed here must match the @BindView declarations in AssignFragment,
 * because each one appears in both places.
 */
package com.mirera.ontheway.order.assign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.audio.AudioBar;
import com.mirera.ontheway.R;

public class AssignFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private AssignFragment target;

  @UiThread
  public AssignFragment_ViewBinding(AssignFragment target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing view stops the bind, leaving every later
    // field unset.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIbTel = Utils.findRequiredViewAsType(source, R.id.ib_tel, "field 'mIbTel'", ImageButton.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvNonAccidentType = Utils.findRequiredViewAsType(source, R.id.tv_non_accident_type, "field 'mTvNonAccidentType'", TextView.class);
    target.mTvNonAccidentContent = Utils.findRequiredViewAsType(source, R.id.tv_non_accident_content, "field 'mTvNonAccidentContent'", TextView.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
    target.mLlNonAccident = Utils.findRequiredViewAsType(source, R.id.ll_non_accident, "field 'mLlNonAccident'", LinearLayout.class);
    target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
    target.mLlDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'mLlDistance'", LinearLayout.class);
    target.llVoiceRemark = Utils.findRequiredViewAsType(source, R.id.ll_voice_remark, "field 'llVoiceRemark'", LinearLayout.class);
    target.mLlCarType = Utils.findRequiredViewAsType(source, R.id.ll_car_type, "field 'mLlCarType'", LinearLayout.class);
    target.mRgTrainerType = Utils.findRequiredViewAsType(source, R.id.rg_trailer_type, "field 'mRgTrainerType'", RadioGroup.class);
    target.mRbTrainerBig = Utils.findRequiredViewAsType(source, R.id.rb_trainer_big, "field 'mRbTrainerBig'", RadioButton.class);
    target.mRbTrainerSmall = Utils.findRequiredViewAsType(source, R.id.rb_trainer_small, "field 'mRbTrainerSmall'", RadioButton.class);
    target.mRb_crane = Utils.findRequiredViewAsType(source, R.id.rb_crane, "field 'mRb_crane'", RadioButton.class);
    target.mEtTonnage = Utils.findRequiredViewAsType(source, R.id.et_tonnage, "field 'mEtTonnage'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mBtnAssign = Utils.findRequiredViewAsType(source, R.id.btn_assign, "field 'mBtnAssign'", Button.class);
    // R.id.mAudioBar must be an AudioBar in fragment_assign, or the bind fails on this line.
    target.mAudioBar = Utils.findRequiredViewAsType(source, R.id.mAudioBar, "field 'mAudioBar'", AudioBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's guarded getters (tonnage, remark, audio path and length)
    // and hideVoiceRemarkLayout return their fallback values or do nothing.
    target.mTvName = null;
    target.mIbTel = null;
    target.mTvStatus = null;
    target.mTvDistance = null;
    target.mTvNonAccidentType = null;
    target.mTvNonAccidentContent = null;
    target.mTvCarType = null;
    target.mLlNonAccident = null;
    target.mLlStatus = null;
    target.mLlDistance = null;
    target.llVoiceRemark = null;
    target.mLlCarType = null;
    target.mRgTrainerType = null;
    target.mRbTrainerBig = null;
    target.mRbTrainerSmall = null;
    target.mRb_crane = null;
    target.mEtTonnage = null;
    target.mEtRemark = null;
    target.mBtnAssign = null;
    target.mAudioBar = null;
  }
}
