/*
 * Binds the views of a LocationDemo to its fields by looking up each resource id in a source view,
 * and clears those fields again on unbind. The constructor stores the target and fills every
 * field. unbind uses that stored target to null each field, so calling it a second time throws.
 */
package com.mirera.ontheway.baidu.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.mirera.ontheway.R;

/**
 * Holds the bound target until unbind, which is the only place the reference is dropped.
 */
public class LocationDemo_ViewBinding implements Unbinder {
  private LocationDemo target;

  @UiThread
  public LocationDemo_ViewBinding(LocationDemo target, View source) {
    this.target = target;

    // A required lookup fails with a message naming the field if the id is absent from source or
    // the view has a different class.
    target.ibMLLocate = Utils.findRequiredViewAsType(source, R.id.ibMLLocate, "field 'ibMLLocate'", ImageButton.class);
    target.etMLCityPoi = Utils.findRequiredViewAsType(source, R.id.etMLCityPoi, "field 'etMLCityPoi'", EditText.class);
    target.tvShowLocation = Utils.findRequiredViewAsType(source, R.id.tvShowLocation, "field 'tvShowLocation'", TextView.class);
    // The field names do not match the ids here: lvAroundPoi reads R.id.lvPoiList and lvSearchPoi
    // reads R.id.lvMLCityPoi.
    target.lvAroundPoi = Utils.findRequiredViewAsType(source, R.id.lvPoiList, "field 'lvAroundPoi'", ListView.class);
    target.lvSearchPoi = Utils.findRequiredViewAsType(source, R.id.lvMLCityPoi, "field 'lvSearchPoi'", ListView.class);
    target.ivMLPLoading = Utils.findRequiredViewAsType(source, R.id.ivMLPLoading, "field 'ivMLPLoading'", ImageView.class);
    target.llMLMain = Utils.findRequiredViewAsType(source, R.id.llMLMain, "field 'llMLMain'", LinearLayout.class);
    target.mEtIcon = Utils.findRequiredViewAsType(source, R.id.et_icon, "field 'mEtIcon'", LinearLayout.class);
    // Bound as a plain View, so no class check is made for this field.
    target.mbgMarker = Utils.findRequiredView(source, R.id.iv_marker, "field 'mbgMarker'");
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationDemo target = this.target;
    // A null target marks bindings that were already cleared; the reference is dropped before the
    // fields, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibMLLocate = null;
    target.etMLCityPoi = null;
    target.tvShowLocation = null;
    target.lvAroundPoi = null;
    target.lvSearchPoi = null;
    target.ivMLPLoading = null;
    target.llMLMain = null;
    target.mEtIcon = null;
    target.mbgMarker = null;
    target.mMapView = null;
  }
}
