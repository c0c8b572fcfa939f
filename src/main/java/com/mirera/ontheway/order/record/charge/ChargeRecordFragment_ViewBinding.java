/*
 * Wires ChargeRecordFragment's five view fields to views looked up by id in the inflated layout,
 * and clears them again on unbind. findRequiredViewAsType fails when an id is absent or of another
 * type, and names the field in its message. Once unbind has run, the fragment's fields are null,
 * which is why the fragment's view methods check them.
 */
package com.mirera.ontheway.order.record.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class ChargeRecordFragment_ViewBinding implements Unbinder {
    /**
     * Set on construction and nulled by unbind; the null value also marks that unbinding already
     * happened.
     */
    private ChargeRecordFragment target;

    @UiThread
    public ChargeRecordFragment_ViewBinding(ChargeRecordFragment target, View source) {
        this.target = target;

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView
                .class);
        target.llMarker = Utils.findRequiredViewAsType(source, R.id.ll_marker, "field 'llMarker'", LinearLayout
                .class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView
                .class);
        target.rvChargeContent = Utils.findRequiredViewAsType(source, R.id
                .rv_charge_content, "field 'rvChargeContent'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout,
                "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeRecordFragment target = this.target;
        // unbind may run only once. Because target is nulled right after this check, a second call
        // throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesc = null;
        target.llMarker = null;
        target.ivEmpty = null;
        target.rvChargeContent = null;
        target.swipeRefreshLayout = null;
    }
}
