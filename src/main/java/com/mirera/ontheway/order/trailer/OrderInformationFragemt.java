/*
 * Shows a summary of a trailer order: a car number, two contact bars, an optional voice remark and
 * a collapsible summary panel. A presenter fills these through the view-contract setters after
 * `start()` is called in `onActivityCreated`, so `setPresenter` must run before then. Tapping the
 * label or the arrow runs an Rx animation and toggles the panel. Tapping the panel asks the
 * presenter to open the order detail. Each change of expand state is posted on `RxBus` under
 * "to_fix_expand", and `AudioBar` is released on pause, on collapse and on popup dismiss.
 */
package com.mirera.ontheway.order.trailer;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.audio.AudioBar;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.order.detail.ContactBar;
import com.mirera.ontheway.utils.RxBus;

import razerdp.basepopup.BasePopupWindow;

public class OrderInformationFragemt extends BaseFragment implements View.OnClickListener, ITrailerOrderInfomationContract.View {

    /**
     * fragment 内容
     */
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;   //车牌号
    @BindView(R.id.tv_unfold)
    TextView tvUnfold;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.rl_summary)
    RelativeLayout rlSummary;
    @BindView(R.id.reporter_phone_view)
    LinearLayout reporterPhoneView;
    @BindView(R.id.user_phone_view)
    LinearLayout userPhoneView;
    @BindView(R.id.rl_voice_remark)
    RelativeLayout rlVoiceRemark;
    @BindView(R.id.survey_voice)
    AudioBar surveyVoice;

    // popupwindow animation
    private RotateAnimation showArrowAnima;
    /**
     * Built lazily by `buildDismissArrowAnima`; it rotates the arrow back from 180 to 0 degrees.
     */
    private RotateAnimation dismissArrowAnima;
    /**
     * Set by `setPresenter` and cleared in `onDestroy` after `destroy()`; the click handler
     * null-checks it, but `onActivityCreated` does not.
     */
    private ITrailerOrderInfomationContract.Presenter mPresenter;
    /**
     * True from the start of a toggle until its animation completes or fails; while it is set,
     * `showHideSummary` returns at once.
     */
    private boolean mSummaryAnimating;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_information, container, false);
        // Fills every `@BindView` field from the inflated layout; lookups fail fast if an id is
        // absent or has the wrong type.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvUnfold.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        rlSummary.setOnClickListener(this);
        // Not null-checked, so a fragment created through `newInstance()` without a later
        // `setPresenter` call throws a NullPointerException here.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        AudioBar.release();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nulled after `destroy()`, so a repeated `onDestroy` or a late summary click
        // does not reach a destroyed presenter.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    public static OrderInformationFragemt newInstance() {
        return new OrderInformationFragemt();
    }

    private void initFilter() {

    }

    private void buildShowArrowAnima() {
        // Built once and reused; it pivots at 0.5 of the view's own width and height (its centre)
        // and runs 0→180 degrees over 350 ms. `setFillAfter` keeps the final angle after the
        // animation ends.
        if (showArrowAnima == null) {
            showArrowAnima = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            showArrowAnima.setDuration(350);
            showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
            showArrowAnima.setFillAfter(true);
        }
    }

    private void buildDismissArrowAnima() {
        if (dismissArrowAnima == null) {
            dismissArrowAnima = new RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            dismissArrowAnima.setDuration(350);
            dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
            dismissArrowAnima.setFillAfter(true);
        }
    }

    /**
     * Before a popup dismisses, the arrow turns back and the label resets to "展开"; returning the
     * super result leaves the dismiss decision to the base listener. After the dismiss, audio is
     * released and false is posted on "to_fix_expand".
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {

        @Override
        public boolean onBeforeDismiss() {
            startDismissArrowAnima();
            tvUnfold.setText("展开");
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {
            AudioBar.release();
            RxBus.getInstance().post("to_fix_expand", false);
        }
    };

    private void startShowArrowAnima() {
        if (mIvArrow != null) {
            // Clearing first stops any running rotation, so the new one starts from its own
            // from-angle instead of queuing behind it.
            mIvArrow.clearAnimation();
            mIvArrow.startAnimation(showArrowAnima);
        }
    }

    private void startDismissArrowAnima() {
        if (mIvArrow != null) {
            mIvArrow.clearAnimation();
            mIvArrow.startAnimation(dismissArrowAnima);
        }
    }

    @Override
    public void setPresenter(ITrailerOrderInfomationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setCarNumberText(String carNumber) {
        if (mTvCarNumber != null) {
            mTvCarNumber.setText(carNumber);
        }
    }

    @Override
    public void newNamePhoneHelper(String name, String phone) {
        // The setters null-check their views because the presenter may call back after the views
        // are unbound. The `ContactBar` is not stored, so only what its constructor does to
        // `userPhoneView` remains.
        if (userPhoneView != null) {
            new ContactBar(getActivity(), userPhoneView, name, phone);
        }
    }

    @Override
    public void newUserPhoneView(String name, String phone) {
        if (reporterPhoneView != null) {
            // Same as above, but the bar goes into `reporterPhoneView`.
            new ContactBar(getActivity(), reporterPhoneView, name, phone);
        }
    }

    @Override
    public void setLlCreateOrderVisibility(int i) {

    }

    @Override
    public void setVoiceRemarkVisibility(int visibility) {
        if (rlVoiceRemark != null) {
            rlVoiceRemark.setVisibility(visibility);
        }
    }

    @Override
    public void setRemarkLabelText() {

    }

    @Override
    public void setSurveyVoiceVoice(String url) {
        if (surveyVoice != null) {
            // The audio length is computed from the URL through `StrUtil.getMediaLength`, and the
            // bar is built as non-editable.
            surveyVoice.audioPath(url)
                .audioLength(StrUtil.getMediaLength(url))
                .editable(false)
                .build();
        }
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The label and the arrow share one toggle; `rl_summary` opens the detail instead.
            case R.id.tv_unfold:
            case R.id.iv_arrow:
                showHideSummary();
                break;
            case R.id.rl_summary:
                if (mPresenter != null) {
                    mPresenter.lookOrderDetail();
                }
                break;
        }
    }

    /**
     * 展开/隐藏摘要
     */
    private void showHideSummary() {
        // Visibility changes only in onAnimationEnd, so a tap during the animation is ignored.
        // If the animation reports an error, it is printed and the toggle is allowed again, and
        // neither visibility nor label changes.
        if (mSummaryAnimating) {
            return;
        }
        mSummaryAnimating = true;
        // The direction comes from the current visibility: GONE means expand, anything else means
        // collapse.
        if (rlSummary.getVisibility() == View.GONE) {
            mIvArrow.setRotation(180);
            // On completion the state is committed in `onAnimationEnd`; on error only the guard
            // flag is cleared.
            showAnimation().subscribe(() -> onAnimationEnd(), e -> {
                mSummaryAnimating = false;
                e.printStackTrace();
            });
        } else {
            mIvArrow.setRotation(0);
            hideAnimation().subscribe(() -> onAnimationEnd(), e -> {
                mSummaryAnimating = false;
                e.printStackTrace();
            });
        }
    }

    private void onAnimationEnd() {
        mSummaryAnimating = false;
        // Visibility is read again here. GONE means an expand finished: it posts true, sets the
        // label to "收起" and shows the panel. Otherwise it posts false, sets "展开", hides the panel
        // and releases audio.
        if (rlSummary.getVisibility() == View.GONE) {
            RxBus.getInstance().post("to_fix_expand", true);
            tvUnfold.setText("收起");
            rlSummary.setVisibility(View.VISIBLE);
        } else {
            RxBus.getInstance().post("to_fix_expand", false);
            tvUnfold.setText("展开");
            rlSummary.setVisibility(View.GONE);
            AudioBar.release();
        }
    }

    /**
     * Both animations run in parallel for 350 ms, and the returned `Completable` completes once
     * both finish; nothing starts until it is subscribed.
     */
    private io.reactivex.Completable showAnimation() {
        return oxim.digital.rx2anim.RxAnimations.animateTogether(oxim.digital.rx2anim.RxAnimations.animateBy(mIvArrow, 350, 0, 0, 0, 180),
            oxim.digital.rx2anim.RxAnimations.fadeIn(rlSummary, 350)
        );
    }

    private io.reactivex.Completable hideAnimation() {
        return oxim.digital.rx2anim.RxAnimations.animateTogether(oxim.digital.rx2anim.RxAnimations.animateBy(mIvArrow, 350, 0, 0, 0, 180),
            oxim.digital.rx2anim.RxAnimations.fadeOut(rlSummary, 350)
        );
    }
}
