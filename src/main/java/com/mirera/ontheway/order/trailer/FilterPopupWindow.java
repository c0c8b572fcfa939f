/*
 * A drop-down popup built on BasePopupWindow from the item_popup_order_detail_list layout. It
 * slides in from the top and slides back out to the top, with both animations forced to 500 ms. It
 * looks up its child views once at construction and hands them to subclasses through protected
 * getters. Clicks on the root container rl_popup_window are passed to an optional
 * PopupWindowListener as a request to open the order detail.
 */
package com.mirera.ontheway.order.trailer;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirera.audio.AudioBar;
import com.mirera.ontheway.R;

import razerdp.basepopup.BasePopupWindow;

public class FilterPopupWindow extends BasePopupWindow implements View.OnClickListener{
    /**
     * Overrides the duration of both the slide-in and slide-out animations, whatever their XML
     * sets.
     */
    private static final int DROPDOWNMENU_ANMI_DURATION = 500;
    private LinearLayout mReporterPhoneView;
    private LinearLayout mUserPhoneView;
    private AudioBar mSurveyVoice;
    private RelativeLayout mRlVoiceRemark;
    private RelativeLayout mRlPopupWindow;
    /**
     * Optional; while it is null, clicks on the popup container are ignored.
     */
    private PopupWindowListener mListener;

    public void setListener(PopupWindowListener listener) {
        mListener = listener;
    }

    public FilterPopupWindow(Context context) {
        super(context);
        // Runs after super(context) because it looks views up in the popup content, which must
        // exist by then.
        initData();
    }
    private void initData(){
        mReporterPhoneView = (LinearLayout) findViewById(R.id.reporter_phone_view);
        mUserPhoneView = (LinearLayout) findViewById(R.id.user_phone_view);
        mRlVoiceRemark = (RelativeLayout) findViewById(R.id.rl_voice_remark);
        mSurveyVoice = (AudioBar) findViewById(R.id.survey_voice);
        mRlPopupWindow = (RelativeLayout) findViewById(R.id.rl_popup_window);
        // Only the root container forwards clicks; child views such as the phone rows are not
        // wired here.
        mRlPopupWindow.setOnClickListener(this);

    }

    protected View getReporterPhoneView() {
        return mReporterPhoneView;
    }

    protected View getUserPhoneView() {
        return mUserPhoneView;
    }

    protected AudioBar getSurveyVoice() {
        return mSurveyVoice;
    }

    protected RelativeLayout getRlVoiceRemark() {
        return mRlVoiceRemark;
    }

    @Override
    protected Animation initShowAnimation() {
        //从上往下
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top);
        animation.setDuration(DROPDOWNMENU_ANMI_DURATION);
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        //从下往上
        Animation animation=AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top);
        animation.setDuration(DROPDOWNMENU_ANMI_DURATION);
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        // Returns the whole popup view as the area passed to the library for click-to-dismiss.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.item_popup_order_detail_list);
    }

    @Override
    public View initAnimaView() {
        // The same rl_popup_window container that receives clicks is the view the show and exit
        // animations run on.
        return findViewById(R.id.rl_popup_window);
    }

    @Override
    public void onClick(View view) {
        // The guard lets the popup be shown before any listener is attached.
        if(mListener != null){
            mListener.skipOrderDetail();
        }

    }
    public interface PopupWindowListener{
        void skipOrderDetail();
    }
}
