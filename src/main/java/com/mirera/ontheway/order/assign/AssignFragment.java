/*
 * Renders the assignment form and implements AssignContract.View. The presenter reads the chosen
 * trailer or crane, tonnage, text remark and recorded voice through the getters, and fills in
 * driver name, status, distance and phone through the setters. Views are bound in onCreateView;
 * listeners are attached and the presenter is started in onActivityCreated; onDestroy destroys and
 * drops the presenter. Choosing the crane makes the tonnage field editable and opens the keyboard,
 * while choosing a trailer locks it. The presenter's confirmation dialog ends the flow by closing
 * the screen.
 */
package com.mirera.ontheway.order.assign;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.audio.AudioBar;
import com.mirera.audio.AudioCallback;
import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.KeyboardUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.event.CloseEvent;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.order.CarType;
import com.mirera.ontheway.order.TrainerType;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.utils.PhoneUtil;
import com.mylhyl.superdialog.SuperDialog;

public class AssignFragment extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        AssignContract.View {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ib_tel)
    ImageButton mIbTel;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_non_accident_type)
    TextView mTvNonAccidentType;
    @BindView(R.id.tv_non_accident_content)
    TextView mTvNonAccidentContent;
    @BindView(R.id.tv_car_type)
    TextView mTvCarType;
    @BindView(R.id.ll_non_accident)
    LinearLayout mLlNonAccident;
    @BindView(R.id.ll_status)
    LinearLayout mLlStatus;
    @BindView(R.id.ll_distance)
    LinearLayout mLlDistance;

    @BindView(R.id.ll_voice_remark)
    LinearLayout llVoiceRemark;

    @BindView(R.id.ll_car_type)
    LinearLayout mLlCarType;
    @BindView(R.id.rg_trailer_type)
    RadioGroup mRgTrainerType;
    @BindView(R.id.rb_trainer_big)
    RadioButton mRbTrainerBig;
    @BindView(R.id.rb_trainer_small)
    RadioButton mRbTrainerSmall;
    @BindView(R.id.rb_crane)
    RadioButton mRb_crane;
    @BindView(R.id.et_tonnage)
    EditText mEtTonnage;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.btn_assign)
    Button mBtnAssign;
    @BindView(R.id.mAudioBar)
    AudioBar mAudioBar;

    /**
     * Set through setPresenter. It must be non-null by onActivityCreated, which calls start()
     * without a check, and it is null again after onDestroy.
     */
    private AssignContract.Presenter mPresenter;

    public static AssignFragment newInstance() {
        return new AssignFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_assign, container, false);
        ButterKnife.bind(this, root);

        mAudioBar.callback(new AudioCallback() {
            @Override
            public void onRecorded(String filePath, int length) {

            }

            @Override
            public void onDeleted(String filePath) {
                // The presenter is null after onDestroy, so a late deletion callback is ignored.
                if (mPresenter != null) {
                    mPresenter.delectRemark();
                }
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The tonnage field starts unfocusable and stays that way until onCheckedChanged sees the
        // crane option.
        hideTextViewFoucus(mEtTonnage);
        mRgTrainerType.setOnCheckedChangeListener(this);
        mEtTonnage.setOnClickListener(this);
        mBtnAssign.setOnClickListener(this);
        mIbTel.setOnClickListener(this);
        // Called after the listeners are attached, so the presenter's first set, show and hide
        // calls reach bound views.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            // Nulling the presenter after destroy turns the guarded callers (assign and the
            // audio-deletion callback) into no-ops from here on.
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on the AudioBar class rather than on mAudioBar, and on every pause.
        AudioBar.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_tel:
                // The number is the tag stored under tag_first by setDriverPhoneTag; an empty
                // phone hides the button instead of setting the tag.
                PhoneUtil.callPhone((BaseActivity)getActivity(),(String)v.getTag(R.id.tag_first));
                break;
            case R.id.btn_assign:
                AppUtil.closeSoftInput(getContext());
                assign();
                break;
        }
    }

    private void assign() {
        if (mPresenter != null) {
            mPresenter.assign();
        }
    }

    /**
     * Closes the soft keyboard and makes the view unfocusable, undoing getEditTextViewFoucus.
     */
    private void hideTextViewFoucus(View view){
        AppUtil.closeSoftInput(getContext());
        view.setFocusable(false);
    }
    /**
     * Makes the view focusable in both modes, moves focus to it and opens the soft keyboard; the
     * cast requires the view to be an EditText.
     */
    private void getEditTextViewFoucus(View view){
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
        KeyboardUtil.showSoftInput(getActivity(),(EditText) view);
    }

    @Override
    public void setPresenter(AssignContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Maps the radio selection to a TrainerType ordinal; for example rb_trainer_big gives
     * bigTrailer.ordinal(). Anything else, including the crane or no selection, yields
     * smallTrailer.
     */
    @Override
    public int getTrainerType() {
        int trainerType = TrainerType.smallTrailer.ordinal();
        switch (mRgTrainerType.getCheckedRadioButtonId()) {
            case R.id.rb_trainer_small:
                trainerType = TrainerType.smallTrailer.ordinal();
                break;
            case R.id.rb_trainer_big:
                trainerType = TrainerType.bigTrailer.ordinal();
                break;
        }
        return trainerType;
    }

    /**
     * Both trailer buttons give CarType.trainer and rb_crane gives CarType.crane. With nothing
     * checked the group reports -1, no case matches, and undefine is returned.
     */
    @Override
    public int getCarType() {
        int type = CarType.undefine.ordinal();
        switch (mRgTrainerType.getCheckedRadioButtonId()) {
            case R.id.rb_trainer_small:
                type = CarType.trainer.ordinal();
                break;
            case R.id.rb_trainer_big:
                type = CarType.trainer.ordinal();
                break;
            case R.id.rb_crane:
                type = CarType.crane.ordinal();
                break;
        }
        return type;
    }

    @Override
    public String getTonnage() {
        // Returns the trimmed text, so "  5 " becomes "5"; once the views are unbound it returns
        // an empty string.
        return mEtTonnage == null ? "" : mEtTonnage.getText().toString().trim();
    }

    @Override
    public String getRemark() {
        return mEtRemark == null ? "" : mEtRemark.getText().toString().trim();
    }

    @Override
    public void setDriverName(String name) {
        mTvName.setText(name);
    }

    @Override
    public void setDriverStatus(String status) {
        mTvStatus.setText(status);
    }

    @Override
    public void setDistance(String distance) {
        mTvDistance.setText(distance);
    }

    /**
     * A null or empty phone hides the call button; otherwise the number is stored as its tag for
     * onClick. Nothing in this method makes the button visible again.
     */
    @Override
    public void setDriverPhoneTag(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mIbTel.setVisibility(View.GONE);
        } else {
            mIbTel.setTag(R.id.tag_first,phone);
        }
    }

    @Override
    public void setNonAccidentRescueContentHint(String type) {
        mTvCarType.setText(type);
    }

    @Override
    public void setNonAccidentRescueContent(String content) {
        mTvNonAccidentContent.setText(content);
    }

    @Override
    public void showNonAccidentLayout() {
        mLlNonAccident.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNonAccidentLayout() {
        mLlNonAccident.setVisibility(View.GONE);
    }

    @Override
    public void hideAccidentLayout() {
        mLlCarType.setVisibility(View.GONE);
    }

    @Override
    public void showAccidentLayout() {
        mLlCarType.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the prompt only when the host is a BaseActivity; otherwise nothing appears. Confirming
     * posts CloseEvent, which AssignActivity answers with finish(), then calls finishActivity and
     * clears the assigning_order preference flag.
     */
    @Override
    public void showConfirmDialog(String msg) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            DialogFactory.buildPositiveDialog((BaseActivity)activity, activity.getString(
                    R.string.on_the_way_prompt), msg,
                    activity.getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.post(new CloseEvent());
                    finishActivity();

                    SharedPreferenceUtil.putBoolean(MyApplication.getContext(),
                            "assigning_order", false);
                }
            }, false, false).build();
        }
    }

    @Override
    public void hideLayoutStatus() {
        mLlStatus.setVisibility(View.GONE);
    }

    @Override
    public void hideLayoutDistance() {
        mLlDistance.setVisibility(View.GONE);
    }

    @Override
    public void hideVoiceRemarkLayout() {
        // Null-checked, unlike the other setters, so the call does nothing after unbind.
        if (llVoiceRemark != null) {
            llVoiceRemark.setVisibility(View.GONE);
        }
    }

    @Override
    public String getRemarkFilePath() {
        // Null when the views are unbound, otherwise the path the audio bar reports; the length
        // getter returns 0 in the same case.
        return mAudioBar == null ? null : mAudioBar.getAudioPath();
    }

    @Override
    public int getRemarkVoiceLength() {
        return mAudioBar == null ? 0 : mAudioBar.getAudioLength();
    }

    /**
     * The crane option makes tonnage focusable and focused with the keyboard up, while either
     * trailer locks the field and hides the keyboard. Text already typed into tonnage is not
     * cleared in either case.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_trainer_small:
                hideTextViewFoucus(mEtTonnage);
                break;
            case R.id.rb_trainer_big:
                hideTextViewFoucus(mEtTonnage);
                break;
            case R.id.rb_crane:
                getEditTextViewFoucus(mEtTonnage);
                break;
        }
    }
}
