/*
 * Connects the five view fields of ReasonFragment to views in the inflated layout, and clears them
 * again. The constructor looks up each view by id and type in source; Butter Knife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls the same
 * fields and drops the fragment reference, so it can run only once.
 */
package com.mirera.ontheway.order.reason;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;
import com.mirera.ontheway.view.efedittext.EmojiFilterEditText;

public class ReasonFragment_ViewBinding implements Unbinder {
  private ReasonFragment target;

  @UiThread
  public ReasonFragment_ViewBinding(ReasonFragment target, View source) {
    this.target = target;

    // The quoted field name becomes part of the error message if this lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EmojiFilterEditText.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.rlReasonRemark = Utils.findRequiredViewAsType(source, R.id.rl_reason_remark, "field 'rlReasonRemark'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind call throw.
    this.target = null;

    // Nulling the fields lets the fragment release its destroyed view hierarchy.
    target.recyclerView = null;
    target.editText = null;
    target.textInputLayout = null;
    target.btnLogin = null;
    target.rlReasonRemark = null;
  }
}
