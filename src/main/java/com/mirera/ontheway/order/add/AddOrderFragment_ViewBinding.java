/*
 * Binds the add-order fragment's eight view fields to views in an inflated layout and clears them
 * again. The constructor finds each id in the source view and casts it to the field's widget type,
 * and fails if a view is missing or has another type. unbind may run only once, and afterwards the
 * binder holds no fragment reference.
 */
package com.mirera.ontheway.order.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class AddOrderFragment_ViewBinding implements Unbinder {
  private AddOrderFragment target;

  @UiThread
  public AddOrderFragment_ViewBinding(AddOrderFragment target, View source) {
    this.target = target;

    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_accident, "field 'mEtAddress'", EditText.class);
    target.mEtFixAddress = Utils.findRequiredViewAsType(source, R.id.et_fix, "field 'mEtFixAddress'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_order, "field 'btnAdd'", Button.class);
    target.mEtCaseNO = Utils.findRequiredViewAsType(source, R.id.et_case_no, "field 'mEtCaseNO'", EditText.class);
    target.mEtCaseSource = Utils.findRequiredViewAsType(source, R.id.et_case_source, "field 'mEtCaseSource'", EditText.class);
    target.mEtFixTel = Utils.findRequiredViewAsType(source, R.id.et_fix_tel, "field 'mEtFixTel'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrderFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared the
    // stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so the binder no longer keeps the
    // fragment reachable.
    this.target = null;

    target.mEtAddress = null;
    target.mEtFixAddress = null;
    target.mEtName = null;
    target.mEtMobile = null;
    target.btnAdd = null;
    target.mEtCaseNO = null;
    target.mEtCaseSource = null;
    target.mEtFixTel = null;
  }
}
