/*
 * Connects the five view fields of DisasterDriverUiFirstFragment (city, area, insurance company,
 * confirm button and navigation button) to the views with matching ids in
 * fragment_disaster_driver_ui_first. unbind sets all five back to null, after which the fragment's
 * null-checked text updates are skipped.
 */
package com.mirera.ontheway.moduel.disaster.disasterdriverstartpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class DisasterDriverUiFirstFragment_ViewBinding implements Unbinder {
    private DisasterDriverUiFirstFragment target;

    @UiThread
    public DisasterDriverUiFirstFragment_ViewBinding(DisasterDriverUiFirstFragment target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws if an id is missing or its view has another type,
        // so the layout must contain all five ids with these types. The quoted field name appears
        // in that error message.
        target.mTvDisasterCity = Utils.findRequiredViewAsType(source, R.id.tv_disaster_city, "field 'mTvDisasterCity'", TextView.class);
        target.mTvDisasterArea = Utils.findRequiredViewAsType(source, R.id.tv_disaster_area, "field 'mTvDisasterArea'", TextView.class);
        target.mTvDisasterInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.tv_disaster_insurance_company, "field 'mTvDisasterInsuranceCompany'", TextView.class);
        target.mBtnConfirmStart = Utils.findRequiredViewAsType(source, R.id.btn_confirm_start, "field 'mBtnConfirmStart'", Button.class);
        target.mBtnNav = Utils.findRequiredViewAsType(source, R.id.btn_nav, "field 'mBtnNav'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisasterDriverUiFirstFragment target = this.target;
        // Unbinding twice throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDisasterCity = null;
        target.mTvDisasterArea = null;
        target.mTvDisasterInsuranceCompany = null;
        target.mBtnConfirmStart = null;
        target.mBtnNav = null;
    }
}
