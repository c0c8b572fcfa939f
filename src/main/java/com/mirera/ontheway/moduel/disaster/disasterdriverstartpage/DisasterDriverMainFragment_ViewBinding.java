/*
 * Connects the three view fields of DisasterDriverMainFragment to the views with matching ids in
 * its inflated layout. On unbind it sets them back to null, which the fragment's null checks
 * depend on.
 */
package com.mirera.ontheway.moduel.disaster.disasterdriverstartpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class DisasterDriverMainFragment_ViewBinding implements Unbinder {
    private DisasterDriverMainFragment target;

    @UiThread
    public DisasterDriverMainFragment_ViewBinding(DisasterDriverMainFragment target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws if the id is missing or the view is of another
        // type, so the layout must contain all three ids.
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.llTipsEmpty = Utils.findRequiredViewAsType(source, R.id.ll_tips_empty, "field 'llTipsEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisasterDriverMainFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNum = null;
        target.refreshLayout = null;
        target.llTipsEmpty = null;
    }
}
