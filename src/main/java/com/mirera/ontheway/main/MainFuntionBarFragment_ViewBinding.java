/*
 * ButterKnife binding for MainFuntionBarFragment that looks up the five views by id and assigns
 * them to the fragment's annotated fields. findRequiredViewAsType throws when a view is missing or
 * has the wrong type. unbind nulls the fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.mirera.ontheway.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MainFuntionBarFragment_ViewBinding implements Unbinder {
  private MainFuntionBarFragment target;

  @UiThread
  public MainFuntionBarFragment_ViewBinding(MainFuntionBarFragment target, View source) {
    this.target = target;

    target.btnMode = Utils.findRequiredViewAsType(source, R.id.btn_mode, "field 'btnMode'", Button.class);
    target.rbNewOrder = Utils.findRequiredViewAsType(source, R.id.rb_new_order, "field 'rbNewOrder'", RadioButton.class);
    target.rbDoingOrder = Utils.findRequiredViewAsType(source, R.id.rb_doing_order, "field 'rbDoingOrder'", RadioButton.class);
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmented_group, "field 'segmentedGroup'", SegmentedGroup.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFuntionBarFragment target = this.target;
    // Clearing the target first makes any later unbind call fail fast instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMode = null;
    target.rbNewOrder = null;
    target.rbDoingOrder = null;
    target.segmentedGroup = null;
    target.btnAdd = null;
  }
}
