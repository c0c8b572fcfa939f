/*
 * Connects MsgCenterActivity's three view fields to views found by id in source, and clears them
 * again on unbind.
 */
package com.mirera.ontheway.im.view.msgcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MsgCenterActivity_ViewBinding implements Unbinder {
  private MsgCenterActivity target;

  @UiThread
  public MsgCenterActivity_ViewBinding(MsgCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view is of another type, so a layout mismatch shows up at bind time.
    target.segmentedGroupTitle = Utils.findRequiredViewAsType(source, R.id.segmented_group_title_msg, "field 'segmentedGroupTitle'", SegmentedGroup.class);
    target.rbNotification = Utils.findRequiredViewAsType(source, R.id.rb_notification, "field 'rbNotification'", RadioButton.class);
    target.rbDialog = Utils.findRequiredViewAsType(source, R.id.rb_dialog, "field 'rbDialog'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCenterActivity target = this.target;
    // unbind works once; the target is cleared first, so a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentedGroupTitle = null;
    target.rbNotification = null;
    target.rbDialog = null;
  }
}
