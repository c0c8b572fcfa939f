/*
 * Shows a finished order's details in read-only form, acting as the passive view of a presenter
 * that supplies every value. onCreateView binds the views, hands the fragment's arguments to the
 * presenter, asks it to load the order, and then wires three click targets. The presenter pushes
 * text, visibility flags, contact rows, media lists and per-driver item views back through the
 * contract methods. Most of those methods check their view for null, so a call that arrives before
 * binding is ignored. Clicks go back to the presenter, which calls intoDestinationActivity or
 * intoChargeModifyActivity here to open the matching screen.
 */
package com.mirera.ontheway.order.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.mirera.audio.AudioBar;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.PictureItem;
import com.mirera.ontheway.entity.VideoBeanAck;
import com.mirera.ontheway.moduel.video.videorecycleview.GalleryVideoRecycle;
import com.mirera.ontheway.view.DriverInformationItemView;
import com.mirera.ontheway.view.SendDriverPhotoView;
import com.mirera.ontheway.view.galleryrecycleview.GalleryRecycleCrossWise;
import com.mirera.ontheway.view.galleryrecycleview.other.GalleryType;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史单详情
 */

public class HistoryOrderDetailFragment extends BaseFragment
        implements HistoryOrderDetailContract.View, View.OnClickListener {

    @BindView(R.id.tv_order_status)
    TextView mTvStatus;
    @BindView(R.id.tv_rescue_type)
    TextView mTvRescueType;
    @BindView(R.id.tv_rescue_content)
    TextView mTvRescueContent;
    @BindView(R.id.tv_rescue_remark)
    TextView mTvRescueRemark;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_accident_site)
    TextView mTvAccidentSite;
    @BindView(R.id.tv_destination_site)
    TextView mTvDestinationSite;
    @BindView(R.id.tv_recommend_car_type)
    TextView mTvRecommendCarType;
    /**
     * The three phone LinearLayouts here and the two personnel LinearLayouts further down are not
     * filled with text. Each is handed as a container to a new ContactBar.
     */
    @BindView(R.id.phone_grab_master)
    LinearLayout mLLPhoneGrabMaster;
    @BindView(R.id.tv_rescue_fleet)
    TextView mTvRescueFleet;
    @BindView(R.id.phone_car_own)
    LinearLayout mLLPhoneCarOwn;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.tv_car_info)
    TextView mTvCarInfo;
    @BindView(R.id.tv_car_insurance_type)
    TextView mTvCarInsuranceType;
    @BindView(R.id.tv_impower_authorize)
    TextView tvImpowerAuthorize;
    @BindView(R.id.tv_case_number)
    TextView mTvCaseNumber;
    @BindView(R.id.tv_add_order_from)
    TextView mTvAddOrderFrom;
    @BindView(R.id.tv_add_order_time)
    TextView mTvAddOrderTime;
    @BindView(R.id.tv_case_source)
    TextView mTvCaseSource;
    @BindView(R.id.phone_survey)
    LinearLayout mLLSurvey;
    @BindView(R.id.tv_charge_modify_record)
    TextView mTvChargeModifyRecord;
    /**
     * This field is set through setPresenter. onCreateView uses it without a null check, so
     * setPresenter must run before the fragment's view is created or a NullPointerException
     * follows.
     */
    private HistoryOrderDetailContract.Presenter mPresenter;
    @BindView(R.id.mChargeModeTextView)
    TextView mChargeModeTextView;
    @BindView(R.id.rl_non_accident)
    RelativeLayout mRlNonAccident;
    @BindView(R.id.rl_accident)
    RelativeLayout mRlAccident;
    //音频
    @BindView(R.id.insurance_survey_voice)
    AudioBar mInsuranceSurveyVoice;
    @BindView(R.id.btn_destination_record)
    TextView mBtnDestinationRecord;
    @BindView(R.id.tv_remark_name)
    TextView mTvRemarkVoiceName;
    @BindView(R.id.tv_survey_people)
    TextView mTvSurveyPeople;

    /**
     * This is the order-picture gallery. initViewState makes it read-only, and
     * showOrderPicturesView fills it.
     */
    @BindView(R.id.mGalleryRecycleCrossWise)
    GalleryRecycleCrossWise mGalleryRecycleCrossWise;
    @BindView(R.id.mGalleryRecycleCrossWise_text)
    TextView mGalleryRecycleCrossWisetext;
    /**
     * This is the arrived-photo gallery. The presenter can fetch it directly through
     * getCarArrivedPhotoGalleryRecycleCrossWise, and setArrivedPic toggles it together with
     * mLlCarArrivedPhoto.
     */
    @BindView(R.id.mGalleryRecycleCrossWise_pushTheRepairFactory)
    GalleryRecycleCrossWise mGalleryRecycleCrossWisePushTheRepairFactory;
    /**
     * Both driver add methods append their item views here, and removeView clears everything in
     * it.
     */
    @BindView(R.id.fl_send_driver_container)
    LinearLayout mFlSendDriverContainer;
    @BindView(R.id.galleryVideoRecycle)
    GalleryVideoRecycle mGalleryVideoRecycle;
    @BindView(R.id.galleryVideoRecycle_text)
    TextView mGalleryVideoRecyclerText;

    @BindView(R.id.ll_status)
    LinearLayout mLLStatus;
    @BindView(R.id.ll_order_video)
    LinearLayout mLmOrderVideo;
    @BindView(R.id.ll_car_arrived_photo)
    LinearLayout mLlCarArrivedPhoto;
    @BindView(R.id.ll_order_pics)
    LinearLayout llOrderPics;
    @BindView(R.id.rl_rescue_remark)
    RelativeLayout rlRescueRemark;
    @BindView(R.id.tv_repair_site)
    TextView mTvRepairSite;
    @BindView(R.id.tv_ultimately_site)
    TextView mTvUltimatelySite;
    @BindView(R.id.tv_look_time)
    TextView mTvLookTime;
    @BindView(R.id.tv_look_personnel)
    LinearLayout mTvLookPersonnel;
    @BindView(R.id.tv_confirm_time)
    TextView mTvConfirmTime;
    @BindView(R.id.tv_confirm_personnel)
    LinearLayout mTvConfirmPersonnel;

    public HistoryOrderDetailFragment() {
    }

    /**
     * No argument bundle is set here. Whatever getArguments returns when the view is created, null
     * included, is passed to the presenter unchanged.
     */
    public static HistoryOrderDetailFragment newInstance() {
        return new HistoryOrderDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_history_order_detail, container, false);
        // Binding must come before the steps below: setListener and initViewState use bound views
        // without null checks.
        ButterKnife.bind(this, root);
        mPresenter.setArguments(getArguments());
        // The load is requested before the click listeners and the read-only gallery modes are
        // applied, so those two steps run after this call returns.
        mPresenter.loadOrderDetail();
        setListener();
        initViewState();
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start runs once the host activity exists, which is after the loadOrderDetail request
        // made in onCreateView.
        mPresenter.start();
    }

    @Override
    public void setPresenter(HistoryOrderDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The fragment is the listener for exactly these three views, and onClick has one case for
     * each of their ids.
     */
    private void setListener() {
        mBtnDestinationRecord.setOnClickListener(this);
        tvImpowerAuthorize.setOnClickListener(this);
        mTvChargeModifyRecord.setOnClickListener(this);
    }

    /**
     * Puts both galleries into GalleryType.READ with deletion off, so the history view shows media
     * without letting the user remove items.
     */
    void initViewState() {
        mGalleryRecycleCrossWise.setmType(GalleryType.READ);
        mGalleryRecycleCrossWise.setDeleteAble(false);

        mGalleryVideoRecycle.setmType(GalleryType.READ);
        mGalleryVideoRecycle.setDeleteAble(false);

        // Unlike the two galleries above, this one is null-checked before its mode is set.
        if (mGalleryRecycleCrossWisePushTheRepairFactory != null) {
            mGalleryRecycleCrossWisePushTheRepairFactory.setmType(GalleryType.READ);
            mGalleryRecycleCrossWisePushTheRepairFactory.setDeleteAble(false);
        }
    }

    @Override
    public void showOrderStatus(String status) {
        if (mTvStatus != null) {
            mTvStatus.setText(status);
        }
    }

    @Override
    public void showBtnHandle() {

    }

    @Override
    public void hideLayoutSendDriver() {

    }

    @Override
    public void setOrderStatusTextColor(int color) {
        if (mTvStatus != null) {
            mTvStatus.setTextColor(color);
        }
    }

    @Override
    public void hideOrderStatusLayout() {
        if (mLLStatus != null) {
            mLLStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideNonAccidentLayout() {
        if (mRlNonAccident != null) {
            mRlNonAccident.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNonAccidentLayout() {
        if (mRlNonAccident != null) {
            mRlNonAccident.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAccidentLayout() {
        if (mRlAccident != null) {
            mRlAccident.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideAccidentLayout() {
        if (mRlAccident != null) {
            mRlAccident.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrderType(String type) {
        if (mTvRescueType != null) {
            mTvRescueType.setText(type);
        }
    }

    @Override
    public void showRescueContent(String content) {
        if (mTvRescueContent != null) {
            mTvRescueContent.setText(content);
        }
    }

    @Override
    public void showRescueRemark(String remark) {
        if (mTvRescueRemark != null) {
            mTvRescueRemark.setText(remark);
        }
    }

    @Override
    public void showAccidentSite(String site) {
        if (mTvAccidentSite != null) {
            mTvAccidentSite.setText(site);
        }
    }

    @Override
    public void showDestination(String site) {
        if (mTvDestinationSite != null) {
            mTvDestinationSite.setText(site);
        }
    }

    @Override
    public void showGrabMaster(String name, String phone) {
        // The ContactBar instance is not stored, so any effect on the container must come from its
        // constructor. Each call builds a new instance for the same container.
        if (mLLPhoneGrabMaster != null) {
            new ContactBar(getContext(), mLLPhoneGrabMaster,
                    name, phone);
        }
    }

    @Override
    public void showRescueCarFleet(String fleet) {
        if (mTvRescueFleet != null) {
            mTvRescueFleet.setText(fleet);
        }
    }

    @Override
    public void showCarOwn(String name, String phone) {
        if (mLLPhoneCarOwn != null) {
            // This follows the same pattern as showGrabMaster, using the car owner's name and
            // phone and the car-owner container.
            new ContactBar(getContext(), mLLPhoneCarOwn,
                    name, phone);
        }
    }

    @Override
    public void showCarNum(String number) {
        if (mTvCarNumber != null) {
            mTvCarNumber.setText(number);
        }
    }

    @Override
    public void showCarInfo(String info) {
        if (mTvCarInfo != null) {
            mTvCarInfo.setText(info);
        }
    }

    @Override
    public void showAddPeople(String people) {
        if (mTvAddOrderFrom != null) {
            mTvAddOrderFrom.setText(people);
        }
    }

    @Override
    public void showAddTime(String time) {
        if (mTvAddOrderTime != null) {
            mTvAddOrderTime.setText(time);
        }
    }

    @Override
    public void showCaseSource(String source) {
        if (mTvCaseSource != null) {
            mTvCaseSource.setText(source);
        }
    }

    @Override
    public void showCaseNo(String caseNo) {
        if (mTvCaseNumber != null) {
            mTvCaseNumber.setText(caseNo);
        }
    }

    @Override
    public void onPause() {
        // AudioBar.release is a static call, so it works at class level rather than on
        // mInsuranceSurveyVoice. It runs before super.onPause.
        AudioBar.release();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showCarInsuranceType(String type) {
        if (mTvCarInsuranceType != null) {
            mTvCarInsuranceType.setText(type);
        }
    }

    @Override
    public void showSurveyPeople(String name, String phone) {
        if (mLLSurvey != null) {
            // This fills the survey container through a new ContactBar, as the other contact rows
            // do.
            new ContactBar(getContext(), mLLSurvey,
                    name, phone);
        }
    }

    @Override
    public void showRecommendCarType(String type) {
        if (mTvRecommendCarType != null) {
            mTvRecommendCarType.setText(type);
        }
    }

    @Override
    public void setAuthText(int textRes) {
        if (tvImpowerAuthorize != null) {
            tvImpowerAuthorize.setText(textRes);
        }
    }

    @Override
    public void setAuthEnable(boolean enabled) {
        if (tvImpowerAuthorize != null) {
            tvImpowerAuthorize.setEnabled(enabled);
        }
    }

    @Override
    public void showSurveyRemark(String remark) {

    }

    /**
     * The list is passed to the video gallery as given, and the gallery's read-only mode comes
     * from initViewState.
     */
    @Override
    public void showGalleryVideoRecycle(List<VideoBeanAck> videos) {
        if (mGalleryVideoRecycle != null) {
            mGalleryVideoRecycle.setVideoDataList(videos);
        }
    }

    @Override
    public void setOrderVideoText(int visibility) {
        if (mGalleryVideoRecyclerText != null) {
            mGalleryVideoRecyclerText.setVisibility(visibility);
        }
    }

    @Override
    public void setRepairSite(String site) {
        if (mTvRepairSite != null) {
            mTvRepairSite.setText(site);
        }
    }

    @Override
    public void setUltimatelySite(String site) {
        if (mTvUltimatelySite != null) {
            mTvUltimatelySite.setText(site);
        }
    }


    @Override
    public void setLookTime(String time) {
        if (mTvLookTime != null) {
            mTvLookTime.setText(time);
        }
    }

    @Override
    public void showLookPersonnel(String name, String phone, int firstIcon, int secondIcon) {
        if (mTvLookPersonnel != null) {
            new ContactBar(getContext(), mTvLookPersonnel,
                    name, phone, firstIcon, secondIcon);
        }
    }

    @Override
    public void setConfirmTime(String time) {
        if (mTvConfirmTime != null) {
            mTvConfirmTime.setText(time);
        }
    }

    @Override
    public void showConfirmPersonnel(String name, String phone, int firstIcon, int secondIcon) {
        if (mTvConfirmPersonnel != null) {
            new ContactBar(getContext(), mTvConfirmPersonnel,
                    name, phone, firstIcon, secondIcon);
        }
    }

    @Override
    public void setArrivedPic(int visibility) {
        // Both views must be bound. If either is null, neither visibility changes, so the label
        // and the gallery never get out of step.
        if (mLlCarArrivedPhoto != null && mGalleryRecycleCrossWisePushTheRepairFactory != null) {
            mLlCarArrivedPhoto.setVisibility(visibility);
            mGalleryRecycleCrossWisePushTheRepairFactory.setVisibility(visibility);
        }

    }

    @Override
    public GalleryRecycleCrossWise getCarArrivedPhotoGalleryRecycleCrossWise() {
        // The field is returned directly so the presenter can fill the gallery itself. It is null
        // until onCreateView has bound the views.
        return mGalleryRecycleCrossWisePushTheRepairFactory;
    }

    @Override
    public void showOrderPicturesView(ArrayList<MediaBean> pictures) {
        // The section is made visible before it is filled. If llOrderPics is null, the gallery is
        // still filled.
        if (llOrderPics != null) {
            llOrderPics.setVisibility(View.VISIBLE);
        }
        if (mGalleryRecycleCrossWise != null) {
            mGalleryRecycleCrossWise.setPicDataList(pictures);
        }
    }

    @Override
    public void hideOrderPicturesView() {
        if (llOrderPics != null) {
            llOrderPics.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeView() {
        // This removes every child of the driver container, whichever add method created it.
        if (mFlSendDriverContainer != null) {
            mFlSendDriverContainer.removeAllViews();
        }
    }

    @Override
    public void addViewTomSendDriverContainer(
            OrderBasic basic,
            String orderNo,
            int position, AssignDriver driver,
            List<PictureItem> pictures,
            boolean editable) {
        // A new SendDriverPhotoView is built and appended on every call, so calling repeatedly
        // without removeView stacks the entries.
        if (mFlSendDriverContainer != null) {
            SendDriverPhotoView view = new SendDriverPhotoView(getContext());
            // refreshView gets the order basics, order number, position, host activity, driver and
            // editable flag. The pictures list is not passed on.
            view.refreshView(basic, orderNo, position,
                    getActivity(), driver, editable);
            mFlSendDriverContainer.addView(view);
        }
    }

    @Override
    public void addViewTommDriverInformationItemView(OrderBasic basic,
                                                     String orderNo,
                                                     int position,
                                                     AssignDriver driver,
                                                     List<PictureItem> pictures,
                                                     boolean editable) {
        if (mFlSendDriverContainer != null) {
            DriverInformationItemView view = new DriverInformationItemView(getContext());
            // refreshView gets the driver and pictures, fixed values false, false and false, the
            // host activity, 0 and the order basics. The caller's position and editable arguments
            // are not forwarded.
            view.refreshView(driver, pictures, false
                    , false, false, getActivity(),
                    0, basic);
            mFlSendDriverContainer.addView(view);
        }
    }

    @Override
    public void setInsuranceVoice(String voicePath) {
        if (rlRescueRemark != null) {
            // TextUtils.isEmpty is true for both null and "", so either one hides the remark row.
            if (!TextUtils.isEmpty(voicePath)) {
                rlRescueRemark.setVisibility(View.VISIBLE);
            } else {
                rlRescueRemark.setVisibility(View.GONE);
            }
        }
        if (mInsuranceSurveyVoice != null) {
            // The AudioBar builder is configured with the path, a length that
            // StrUtil.getMediaLength works out from the same path, and editable set to false, and
            // then build applies it. This runs even when the path is empty.
            mInsuranceSurveyVoice.audioPath(voicePath)
                    .audioLength(StrUtil.getMediaLength(voicePath))
                    .editable(false)
                    .build();
        }
    }

    @Override
    public void setNoPhotoVisibility(int visibility) {
        // There is no null check here, so the method must only be called after onCreateView has
        // bound the views, or it throws a NullPointerException.
        mGalleryRecycleCrossWisetext.setVisibility(visibility);
    }

    @Override
    public void setmChargeModeTextString(String text) {
        // Like setNoPhotoVisibility, this needs the views to be bound before it is called.
        mChargeModeTextView.setText(text);
    }

    @Override
    public void intoDestinationActivity(String s) {
        // The presenter chooses the string, and it is passed to ActivityNavigator with the host
        // activity without change.
        ActivityNavigator.openDestination(getActivity(), s);
    }

    @Override
    public void intoChargeModifyActivity(String s) {
        // This mirrors intoDestinationActivity, opening the charge-record screen with the string
        // the presenter supplies.
        ActivityNavigator.openChargeRecord(getActivity(), s);
    }

    @Override
    public void onClick(View view) {
        // Each case only forwards the click to the presenter, and the null check skips the call if
        // no presenter has been set. Views with any other id fall through without effect.
        switch (view.getId()) {
            case R.id.btn_destination_record:
                if (mPresenter != null) {
                    mPresenter.intoDestinationActivity();
                }
                break;
            case R.id.tv_impower_authorize:
                if (mPresenter != null) {
                    // The host activity is passed so the presenter can start the authorisation
                    // screen from it.
                    mPresenter.openAuthWebActivity(getActivity());
                }
                break;
            case R.id.tv_charge_modify_record:
                if (mPresenter != null) {
                    mPresenter.intoChargeModifyActivity();
                }
                break;
        }
    }
}
