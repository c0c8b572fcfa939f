/*
 * Binds the fix-address fragment's eight view fields from its inflated layout by id and type, and
 * nulls all of them on unbind. findRequiredViewAsType throws if any view is missing or of another
 * type, so the layout must contain every id listed here.
 */
package com.mirera.ontheway.order.trailer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.audio.AudioBar;
import com.mirera.ontheway.R;

public class OrderFixAddressFragment_ViewBinding implements Unbinder {
  private OrderFixAddressFragment target;

  @UiThread
  public OrderFixAddressFragment_ViewBinding(OrderFixAddressFragment target, View source) {
    this.target = target;

    target.mBtnGetLocation = Utils.findRequiredViewAsType(source, R.id.btn_get_location, "field 'mBtnGetLocation'", TextView.class);
    // The et_case_no view is bound as a TextView and is the field the fragment uses for the chosen
    // address.
    target.mTVChoseAddress = Utils.findRequiredViewAsType(source, R.id.et_case_no, "field 'mTVChoseAddress'", TextView.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.but_submit, "field 'mBtSubmit'", Button.class);
    // survey_voice must be an AudioBar in the layout, or binding fails.
    target.mSurveyVoice = Utils.findRequiredViewAsType(source, R.id.survey_voice, "field 'mSurveyVoice'", AudioBar.class);
    target.llVoiceRemark = Utils.findRequiredViewAsType(source, R.id.ll_voice_remark, "field 'llVoiceRemark'", RelativeLayout.class);
    target.mTextOuditTips = Utils.findRequiredViewAsType(source, R.id.text_audit_tips, "field 'mTextOuditTips'", TextView.class);
    target.mImageOuditTips = Utils.findRequiredViewAsType(source, R.id.image_audit_tips, "field 'mImageOuditTips'", ImageView.class);
    target.rlFixAddressStatus = Utils.findRequiredViewAsType(source, R.id.rl_fix_address_status, "field 'rlFixAddressStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFixAddressFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the fragment's null guards in its setters skip work once views are
    // gone.
    target.mBtnGetLocation = null;
    target.mTVChoseAddress = null;
    target.mBtSubmit = null;
    target.mSurveyVoice = null;
    target.llVoiceRemark = null;
    target.mTextOuditTips = null;
    target.mImageOuditTips = null;
    target.rlFixAddressStatus = null;
  }
}
