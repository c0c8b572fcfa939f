/*
 * Binds the non-accident fragment's seven view fields, including the radio group and the hint
 * text, to views found in the inflated layout, and clears them on unbind. Each lookup fails if the
 * id is absent or the view does not have the field's type, and unbind may run only once.
 */
package com.mirera.ontheway.order.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class AddUnaccidentOrderFragment_ViewBinding implements Unbinder {
  private AddUnaccidentOrderFragment target;

  @UiThread
  public AddUnaccidentOrderFragment_ViewBinding(AddUnaccidentOrderFragment target, View source) {
    this.target = target;

    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_accident, "field 'mEtAddress'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mTvRescueHint = Utils.findRequiredViewAsType(source, R.id.tv_rescue_hint, "field 'mTvRescueHint'", TextView.class);
    target.mRgRescueType = Utils.findRequiredViewAsType(source, R.id.rg_rescue, "field 'mRgRescueType'", RadioGroup.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_order, "field 'btnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUnaccidentOrderFragment target = this.target;
    // A repeated unbind throws because the first call already cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first ends the binder's hold on the fragment, and nulling the fields
    // stops the fragment from keeping views alive after they are detached.
    this.target = null;

    target.mEtAddress = null;
    target.mEtRemark = null;
    target.mEtName = null;
    target.mEtMobile = null;
    target.mTvRescueHint = null;
    target.mRgRescueType = null;
    target.btnAdd = null;
  }
}
