/*
 * Binds the fragment's annotated view fields to views looked up by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.mirera.ontheway.user.modifypassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  /**
   * Each lookup throws if the id is absent or has another view type; the message names the field.
   */
  @UiThread
  public SetPasswordFragment_ViewBinding(SetPasswordFragment target, View source) {
    this.target = target;

    target.mEtOldPass = Utils.findRequiredViewAsType(source, R.id.et_old_pass, "field 'mEtOldPass'", EditText.class);
    target.mLayoutEtOldPwd = Utils.findRequiredViewAsType(source, R.id.layout_et_old_pwd, "field 'mLayoutEtOldPwd'", TextInputLayout.class);
    target.layoutEtNewPwd = Utils.findRequiredViewAsType(source, R.id.layout_et_new_pwd, "field 'layoutEtNewPwd'", TextInputLayout.class);
    target.layoutEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.layout_et_confirm_pwd, "field 'layoutEtConfirmPwd'", TextInputLayout.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_new_pass, "field 'mEtPass'", EditText.class);
    target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordFragment target = this.target;
    // unbind may run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding no longer
    // holds the fragment.
    this.target = null;

    target.mEtOldPass = null;
    target.mLayoutEtOldPwd = null;
    target.layoutEtNewPwd = null;
    target.layoutEtConfirmPwd = null;
    target.mEtPass = null;
    target.mEtConfirmPwd = null;
    target.mBtnConfirm = null;
  }
}
