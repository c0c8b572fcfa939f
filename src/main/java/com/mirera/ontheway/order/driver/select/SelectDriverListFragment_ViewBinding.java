/*
 * Binds SelectDriverListFragment's listView to the view with that id in the given root, failing if
 * it is missing or not a ListView. unbind clears the field and drops the target.
 */
package com.mirera.ontheway.order.driver.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class SelectDriverListFragment_ViewBinding implements Unbinder {
  private SelectDriverListFragment target;

  @UiThread
  public SelectDriverListFragment_ViewBinding(SelectDriverListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDriverListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
