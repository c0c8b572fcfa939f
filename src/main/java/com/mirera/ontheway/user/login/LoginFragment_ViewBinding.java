/*
 * Connects LoginFragment's six view fields to the views in its inflated layout and clears them
 * again on unbind.
 */
package com.mirera.ontheway.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.mBtnForgetPass = Utils.findRequiredViewAsType(source, R.id.btn_forget_pass, "field 'mBtnForgetPass'", TextView.class);
    target.mBtnQuickRegister = Utils.findRequiredViewAsType(source, R.id.btn_quick_register, "field 'mBtnQuickRegister'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind fail with IllegalStateException. After this the
    // fragment's view fields are null, so its getters and setters must not run.
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnForgetPass = null;
    target.mBtnQuickRegister = null;
    target.mEtName = null;
    target.mEtPwd = null;
    target.mBtnLogin = null;
    target.mTvVersion = null;
  }
}
