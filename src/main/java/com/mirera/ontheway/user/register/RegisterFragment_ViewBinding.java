/*
 * Binds the fragment's ten view fields by resource id and later clears them. The constructor looks
 * up each view in the inflated root and assigns it to the matching field. unbind sets the same ten
 * fields back to null. The stored target reference marks the binding as live until unbind runs.
 */
package com.mirera.ontheway.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class RegisterFragment_ViewBinding implements Unbinder
{
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source)
  {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type. The quoted field name is used in that failure's message.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtAuthentic = Utils.findRequiredViewAsType(source, R.id.et_authentic, "field 'mEtAuthentic'", EditText.class);
    target.mBtnSendAnthenCode = Utils.findRequiredViewAsType(source, R.id.btn_send_anthen_code, "field 'mBtnSendAnthenCode'", Button.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_new_pass, "field 'mEtPass'", EditText.class);
    target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'", EditText.class);
    target.layoutEtName = Utils.findRequiredViewAsType(source, R.id.layout_et_name, "field 'layoutEtName'", TextInputLayout.class);
    target.layoutEtAuthentic = Utils.findRequiredViewAsType(source, R.id.layout_et_authentic, "field 'layoutEtAuthentic'", TextInputLayout.class);
    target.layoutEtPass = Utils.findRequiredViewAsType(source, R.id.layout_et_pass, "field 'layoutEtPass'", TextInputLayout.class);
    target.layoutEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.layout_et_confirm_pwd, "field 'layoutEtConfirmPwd'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    RegisterFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the fragment's null checks on mBtnSendAnthenCode skip button
    // updates instead of touching a released view.
    target.mEtName = null;
    target.mEtAuthentic = null;
    target.mBtnSendAnthenCode = null;
    target.mBtnNext = null;
    target.mEtPass = null;
    target.mEtConfirmPwd = null;
    target.layoutEtName = null;
    target.layoutEtAuthentic = null;
    target.layoutEtPass = null;
    target.layoutEtConfirmPwd = null;
  }
}
