/*
 * Connects the card fragment's fields to the views of its inflated layout and clears them again.
 * The constructor looks up each required id in the source view and casts it to the field's type.
 * The quoted text names the field in the failure raised when a view is missing or has the wrong
 * type. Only the distance text also gets a click handler, which forwards to the fragment's
 * onClick. unbind may run at most once, and afterwards the fragment's view fields are null.
 */
package com.mirera.ontheway.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirera.audio.AudioBar;
import com.mirera.ontheway.R;

public class MainOrderCardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private MainOrderCardFragment target;

  /**
   * The distance text is kept here so that unbind can still remove its click listener after the
   * fragment's field is cleared.
   */
  private View viewMinDistance;

  @UiThread
  public MainOrderCardFragment_ViewBinding(final MainOrderCardFragment target, View source) {
    this.target = target;

    View view;
    target.btnBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btnBottom'", Button.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvRecuseType = Utils.findRequiredViewAsType(source, R.id.tv_recuse_type, "field 'tvRecuseType'", TextView.class);
    target.tvAccidentAddress = Utils.findRequiredViewAsType(source, R.id.tv_accident_address, "field 'tvAccidentAddress'", TextView.class);
    target.tvFixAddress = Utils.findRequiredViewAsType(source, R.id.tv_fix_address, "field 'tvFixAddress'", TextView.class);
    target.tvRescueContent = Utils.findRequiredViewAsType(source, R.id.tv_rescue_content, "field 'tvRescueContent'", TextView.class);
    target.btnRemark = Utils.findRequiredViewAsType(source, R.id.btn_remark, "field 'btnRemark'", Button.class);
    target.llFixAddress = Utils.findRequiredViewAsType(source, R.id.ll_fix_address, "field 'llFixAddress'", LinearLayout.class);
    target.llRescueContent = Utils.findRequiredViewAsType(source, R.id.ll_rescue_content, "field 'llRescueContent'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.mTvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'mTvCarInfo'", TextView.class);
    target.tvCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'tvCreatorName'", TextView.class);
    target.tvRemarkLabel = Utils.findRequiredViewAsType(source, R.id.tv_remark_label, "field 'tvRemarkLabel'", TextView.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.ivCreatorRole = Utils.findRequiredViewAsType(source, R.id.iv_creator_role, "field 'ivCreatorRole'", ImageView.class);
    target.mSurveyVoice = Utils.findRequiredViewAsType(source, R.id.insurance_survey_voice, "field 'mSurveyVoice'", AudioBar.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // This id backs both a field and a click method, so it is found once as a plain view and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_min_distance, "field 'tvMinDistance' and method 'onClick'");
    target.tvMinDistance = Utils.castView(view, R.id.tv_min_distance, "field 'tvMinDistance'", TextView.class);
    viewMinDistance = view;
    // DebouncingOnClickListener ignores a repeated tap that arrives right after a handled one, so
    // onClick runs once per quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.llMinDistance = Utils.findRequiredViewAsType(source, R.id.ll_min_distance, "field 'llMinDistance'", LinearLayout.class);
    target.tvViewDetail = Utils.findRequiredViewAsType(source, R.id.tv_view_detail, "field 'tvViewDetail'", TextView.class);
    target.llVoiceRemark = Utils.findRequiredViewAsType(source, R.id.ll_voice_remark, "field 'llVoiceRemark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOrderCardFragment target = this.target;
    // The first call nulls target, so any second call throws here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBottom = null;
    target.cardView = null;
    target.tvIndex = null;
    target.tvRecuseType = null;
    target.tvAccidentAddress = null;
    target.tvFixAddress = null;
    target.tvRescueContent = null;
    target.btnRemark = null;
    target.llFixAddress = null;
    target.llRescueContent = null;
    target.llRemark = null;
    target.mTvCarInfo = null;
    target.tvCreatorName = null;
    target.tvRemarkLabel = null;
    target.llOrder = null;
    target.ivCreatorRole = null;
    target.mSurveyVoice = null;
    target.mTvName = null;
    target.tvMinDistance = null;
    target.llMinDistance = null;
    target.tvViewDetail = null;
    target.llVoiceRemark = null;

    // Removing the listener drops the reference to the fragment that the listener holds through
    // target.
    viewMinDistance.setOnClickListener(null);
    viewMinDistance = null;
  }
}
