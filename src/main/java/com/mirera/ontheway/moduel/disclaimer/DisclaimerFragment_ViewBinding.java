/*
 * Binds the fragment's checkbox, button and WebView fields to views in the inflated layout, and
 * clears those fields again on unbind.
 */
package com.mirera.ontheway.moduel.disclaimer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class DisclaimerFragment_ViewBinding implements Unbinder {
  private DisclaimerFragment target;

  /**
   * Each lookup is required: a missing view or one of the wrong type fails binding immediately and
   * names the field.
   */
  @UiThread
  public DisclaimerFragment_ViewBinding(DisclaimerFragment target, View source) {
    this.target = target;

    target.mRbAgree = Utils.findRequiredViewAsType(source, R.id.rb_agree, "field 'mRbAgree'", CheckBox.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mWebContent = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebContent'", WebView.class);
  }

  /**
   * Nulls the bound fields so they no longer refer to views. A second call throws, because the
   * target is already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    DisclaimerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbAgree = null;
    target.mBtnConfirm = null;
    target.mWebContent = null;
  }
}
