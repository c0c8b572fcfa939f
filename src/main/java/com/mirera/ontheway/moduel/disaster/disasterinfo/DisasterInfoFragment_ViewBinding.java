/*
 * Connects DisasterInfoFragment's driver count TextView. The constructor finds mDriverNumber by id
 * in the source view and throws if it is absent or not a TextView. unbind nulls the field and
 * rejects a second call with IllegalStateException.
 */
package com.mirera.ontheway.moduel.disaster.disasterinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class DisasterInfoFragment_ViewBinding implements Unbinder {
  private DisasterInfoFragment target;

  @UiThread
  public DisasterInfoFragment_ViewBinding(DisasterInfoFragment target, View source) {
    this.target = target;

    target.mDriverNumber = Utils.findRequiredViewAsType(source, R.id.mDriverNumber, "field 'mDriverNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisasterInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is null from here on, so onDataSuccess must not run after unbinding.
    target.mDriverNumber = null;
  }
}
