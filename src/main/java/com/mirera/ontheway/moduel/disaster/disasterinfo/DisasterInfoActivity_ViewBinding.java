/*
 * Connects DisasterInfoActivity to its content view. The constructor finds eight TextViews and one
 * plain View by id in the source and assigns them to the activity's fields. unbind clears all nine
 * fields again.
 */
package com.mirera.ontheway.moduel.disaster.disasterinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class DisasterInfoActivity_ViewBinding implements Unbinder {
  private DisasterInfoActivity target;

  @UiThread
  public DisasterInfoActivity_ViewBinding(DisasterInfoActivity target, View source) {
    this.target = target;

    target.disasterinformation_city = Utils.findRequiredViewAsType(source, R.id.disasterinformation_city, "field 'disasterinformation_city'", TextView.class);
    target.mDisasterinformation_area = Utils.findRequiredViewAsType(source, R.id.disasterinformation_area, "field 'mDisasterinformation_area'", TextView.class);
    target.mDisasterinformation_state = Utils.findRequiredViewAsType(source, R.id.disasterinformation_state, "field 'mDisasterinformation_state'", TextView.class);
    target.disasterinformation_startTime = Utils.findRequiredViewAsType(source, R.id.disasterinformation_startTime, "field 'disasterinformation_startTime'", TextView.class);
    // Unlike its neighbours, this id has no disasterinformation prefix; it is the same
    // disaster_startUsingTimeTextView id that the explanation fragment binds.
    target.disaster_startUsingTimeTextView = Utils.findRequiredViewAsType(source, R.id.disaster_startUsingTimeTextView, "field 'disaster_startUsingTimeTextView'", TextView.class);
    target.disasterinformation_startUsingTime = Utils.findRequiredViewAsType(source, R.id.disasterinformation_startUsingTime, "field 'disasterinformation_startUsingTime'", TextView.class);
    target.mDisasterinformation_company = Utils.findRequiredViewAsType(source, R.id.disasterinformation_company, "field 'mDisasterinformation_company'", TextView.class);
    target.mDisasterinformation_driverneedcnt = Utils.findRequiredViewAsType(source, R.id.disasterinformation_driverneedcnt, "field 'mDisasterinformation_driverneedcnt'", TextView.class);
    // findRequiredView returns a plain View with no type check; the activity only sets a click
    // listener on this layout.
    target.disasterInfo_layout = Utils.findRequiredView(source, R.id.disasterInfo_layout, "field 'disasterInfo_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then clearing the target first makes unbind single-use. A second call throws
    // IllegalStateException rather than touching the activity again.
    DisasterInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, each bound field on the activity is null, so none of them may be read once
    // unbinding has happened.
    target.disasterinformation_city = null;
    target.mDisasterinformation_area = null;
    target.mDisasterinformation_state = null;
    target.disasterinformation_startTime = null;
    target.disaster_startUsingTimeTextView = null;
    target.disasterinformation_startUsingTime = null;
    target.mDisasterinformation_company = null;
    target.mDisasterinformation_driverneedcnt = null;
    target.disasterInfo_layout = null;
  }
}
