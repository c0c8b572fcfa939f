/*
 * Connects DisasterExplainFragment to its inflated layout. The constructor looks up each of the
 * ten TextViews by id in the source view and stores it in the matching fragment field. unbind
 * later sets all of those fields back to null.
 */
package com.mirera.ontheway.moduel.disaster.disasterexplain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class DisasterExplainFragment_ViewBinding implements Unbinder {
  private DisasterExplainFragment target;

  @UiThread
  public DisasterExplainFragment_ViewBinding(DisasterExplainFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view is not a
    // TextView; the quoted field name goes into that error message.
    target.disaster_city = Utils.findRequiredViewAsType(source, R.id.disaster_city, "field 'disaster_city'", TextView.class);
    target.disaster_area = Utils.findRequiredViewAsType(source, R.id.disaster_area, "field 'disaster_area'", TextView.class);
    target.disaster_state = Utils.findRequiredViewAsType(source, R.id.disaster_state, "field 'disaster_state'", TextView.class);
    target.disaster_startTime = Utils.findRequiredViewAsType(source, R.id.disaster_startTime, "field 'disaster_startTime'", TextView.class);
    target.disaster_startUsingTimeTextView = Utils.findRequiredViewAsType(source, R.id.disaster_startUsingTimeTextView, "field 'disaster_startUsingTimeTextView'", TextView.class);
    target.disaster_startUsingTime = Utils.findRequiredViewAsType(source, R.id.disaster_startUsingTime, "field 'disaster_startUsingTime'", TextView.class);
    target.disaster_company = Utils.findRequiredViewAsType(source, R.id.disaster_company, "field 'disaster_company'", TextView.class);
    target.disaster_driverneedcnt = Utils.findRequiredViewAsType(source, R.id.disaster_driverneedcnt, "field 'disaster_driverneedcnt'", TextView.class);
    target.disaster_feeDesc = Utils.findRequiredViewAsType(source, R.id.disaster_feeDesc, "field 'disaster_feeDesc'", TextView.class);
    target.disaster_remark = Utils.findRequiredViewAsType(source, R.id.disaster_remark, "field 'disaster_remark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // IllegalStateException instead of running twice.
    DisasterExplainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views; any use of them after
    // this point sees null.
    target.disaster_city = null;
    target.disaster_area = null;
    target.disaster_state = null;
    target.disaster_startTime = null;
    target.disaster_startUsingTimeTextView = null;
    target.disaster_startUsingTime = null;
    target.disaster_company = null;
    target.disaster_driverneedcnt = null;
    target.disaster_feeDesc = null;
    target.disaster_remark = null;
  }
}
