/*
 * Assigns each of SwitchDriverFragment's twelve bound views from the inflated layout, and sets
 * them back to null on unbind. The fragment's setters test these fields for null, so after unbind
 * they skip their work instead of touching views from the old layout. Unbind may run only once.
 */
package com.mirera.ontheway.order.driver.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class SwitchDriverFragment_ViewBinding implements Unbinder {
    private SwitchDriverFragment target;

    @UiThread
    public SwitchDriverFragment_ViewBinding(SwitchDriverFragment target, View source) {
        // Keeping the target lets unbind know which fragment to clear; null here marks the
        // bindings as already cleared.
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing or the view has
        // another class; for example, line1 must be a TextView.
        target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label_1, "field 'mTvLabel1'", TextView.class);
        target.mLine1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'mLine1'", TextView.class);
        target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'mTvLabel2'", TextView.class);
        target.mLine2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'mLine2'", TextView.class);
        target.mTvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label_3, "field 'mTvLabel3'", TextView.class);
        target.mLine3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'mLine3'", TextView.class);
        target.mTvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'mTvLabelName'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvLabelTel = Utils.findRequiredViewAsType(source, R.id.tv_label_tel, "field 'mTvLabelTel'", TextView.class);
        target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
        // These two types matter beyond display: the fragment attaches a click listener to the
        // button and a touch listener to the layout.
        target.mIbTel = Utils.findRequiredViewAsType(source, R.id.ib_tel, "field 'mIbTel'", ImageButton.class);
        target.mRlSwitchDriver = Utils.findRequiredViewAsType(source, R.id.rl_switch_driver, "field 'mRlSwitchDriver'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchDriverFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped through a local copy first, then the fields are cleared through
        // that copy.
        this.target = null;

        // Nulling every field drops the fragment's references to the old view tree and lets its
        // null checks skip updates.
        target.mTvLabel1 = null;
        target.mLine1 = null;
        target.mTvLabel2 = null;
        target.mLine2 = null;
        target.mTvLabel3 = null;
        target.mLine3 = null;
        target.mTvLabelName = null;
        target.mTvName = null;
        target.mTvLabelTel = null;
        target.mTvTel = null;
        target.mIbTel = null;
        target.mRlSwitchDriver = null;
    }
}
