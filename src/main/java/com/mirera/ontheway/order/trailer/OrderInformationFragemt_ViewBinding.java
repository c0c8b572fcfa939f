/*
 * Connects `OrderInformationFragemt` to its inflated layout. The constructor looks up each of the
 * eight view ids under the root view and assigns the result to the fragment's matching field.
 * `unbind` sets those same fields back to null, and after that the fragment's null checks skip its
 * view updates. The constructor runs once per binding, and `unbind` may succeed only once.
 */
package com.mirera.ontheway.order.trailer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.audio.AudioBar;
import com.mirera.ontheway.R;

public class OrderInformationFragemt_ViewBinding implements Unbinder {
    private OrderInformationFragemt target;

    @UiThread
    public OrderInformationFragemt_ViewBinding(OrderInformationFragemt target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view cannot be cast to the requested
        // type; the message string names the field for that error.
        target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
        target.tvUnfold = Utils.findRequiredViewAsType(source, R.id.tv_unfold, "field 'tvUnfold'", TextView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.rlSummary = Utils.findRequiredViewAsType(source, R.id.rl_summary, "field 'rlSummary'", RelativeLayout.class);
        target.reporterPhoneView = Utils.findRequiredViewAsType(source, R.id.reporter_phone_view, "field 'reporterPhoneView'", LinearLayout.class);
        target.userPhoneView = Utils.findRequiredViewAsType(source, R.id.user_phone_view, "field 'userPhoneView'", LinearLayout.class);
        target.rlVoiceRemark = Utils.findRequiredViewAsType(source, R.id.rl_voice_remark, "field 'rlVoiceRemark'", RelativeLayout.class);
        target.surveyVoice = Utils.findRequiredViewAsType(source, R.id.survey_voice, "field 'surveyVoice'", AudioBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderInformationFragemt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the fields, so a second `unbind` fails the guard
        // above instead of running again.
        this.target = null;

        target.mTvCarNumber = null;
        target.tvUnfold = null;
        target.mIvArrow = null;
        target.rlSummary = null;
        target.reporterPhoneView = null;
        target.userPhoneView = null;
        target.rlVoiceRemark = null;
        target.surveyVoice = null;
    }
}
