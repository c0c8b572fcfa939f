/*
 * Shows the details of one rescue order as the passive View of OrderDetailContract. The presenter
 * pushes data in through the show, hide and set methods, and the fragment sends button clicks back
 * to the presenter. setPresenter has to run before onActivityCreated, which hands over the
 * fragment arguments, starts the presenter and asks it to load the order. Most setters skip their
 * update when the bound view is null. The navigation methods open other screens, and two of them
 * may first store an "assigning_order" flag in shared preferences.
 */
package com.mirera.ontheway.order.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.mirera.audio.AudioBar;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.VideoBeanAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.moduel.video.videorecycleview.GalleryVideoRecycle;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.view.SendDriverPhotoView;
import com.mirera.ontheway.view.galleryrecycleview.GalleryRecycleCrossWise;
import com.mirera.ontheway.view.galleryrecycleview.other.GalleryType;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the View side of OrderDetailContract and as its own click listener, so one
 * onClick method handles all six buttons and links wired in setListener.
 */
public class OrderDetailFragment_New extends BaseFragment implements OrderDetailContract.View, View.OnClickListener {

    @BindView(R.id.tv_order_status)
    TextView mTvStatus;                             // 订单状态
    @BindView(R.id.btn_handle)
    Button mBtnHandle;                             // 接单

    @BindView(R.id.ll_status)
    LinearLayout mLLStatus;// 订单状态布局

    @BindView(R.id.tv_rescue_type)
    TextView mTvRescueType;                         // 救援类型
    @BindView(R.id.tv_rescue_content)
    TextView mTvRescueContent;                      // 救援内容

    @BindView(R.id.tv_rescue_remark)
    TextView mTvRescueRemark;                       // 救援备注

    @BindView(R.id.tv_accident_site)
    TextView mTvAccidentSite;                       // 救援地点
    @BindView(R.id.tv_destination_site)
    TextView mTvDestinationSite;                    // 目的地

    /**
     * An empty container that showGrabMaster fills by building a ContactBar on it; mLLPhoneCarOwn,
     * mLLSurvey, mTvLookPersonnel and mTvConfirmPersonnel are used the same way.
     */
    @BindView(R.id.phone_grab_master)
    LinearLayout mLLPhoneGrabMaster;                // 接单主管
    @BindView(R.id.tv_rescue_fleet)
    TextView mTvRescueFleet;                        // 救援车所属车队
    @BindView(R.id.phone_car_own)
    LinearLayout mLLPhoneCarOwn;                    // 车主
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;                          // 车牌号
    @BindView(R.id.tv_car_info)
    TextView mTvCarInfo;                            // 车辆信息
    @BindView(R.id.tv_add_order_from)
    TextView mTvAddOrderFrom;                       // 建单来源
    @BindView(R.id.tv_add_order_time)
    TextView mTvAddOrderTime;                       // 建单时间
    @BindView(R.id.tv_case_source)
    TextView mTvCaseSource;                         // 案件来源
    @BindView(R.id.tv_case_number)
    TextView mTvCaseNumber;                         // 案件号
    @BindView(R.id.tv_car_insurance_type)
    TextView mTvCarInsuranceType;                   // 车险类型
    @BindView(R.id.tv_recommend_car_type)
    TextView mTvRecommendCarType;                   // 推荐车型

    @BindView(R.id.phone_survey)
    LinearLayout mLLSurvey;                         // 查勘人员
    /**
     * A read-only gallery for the order's pictures; initViewState sets READ mode and turns off
     * deletion, and showOrderPicturesView fills it.
     */
    @BindView(R.id.layout_order_pictures)
    GalleryRecycleCrossWise mGalleryRecycleCrossWise;  // 订单图片
    @BindView(R.id.ll_order_pics)
    LinearLayout llOrderPics;
    @BindView(R.id.mGalleryRecycleCrossWise_text)
    TextView mGalleryRecycleCrossWisetext;
    @BindView(R.id.ll_order_video)
    LinearLayout mLmOrderVideo;
    @BindView(R.id.galleryVideoRecycle)
    GalleryVideoRecycle mGalleryVideoRecycle;   //视频附件
    @BindView(R.id.galleryVideoRecycle_text)
    TextView mGalleryVideoRecyclerText;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;


    /**
     * A gallery for photos uploaded at the repair factory; no setter here fills it, and the
     * presenter reaches it directly through getCarArrivedPhotoGalleryRecycleCrossWise.
     */
    @BindView(R.id.mGalleryRecycleCrossWise_pushTheRepairFactory)
    GalleryRecycleCrossWise mGalleryRecycleCrossWisePushTheRepairFactory;             //送修工厂上传的图片

    @BindView(R.id.ll_car_arrived_photo)
    LinearLayout mLlCarArrivedPhoto;                                                  //送修工厂上传的图片布局


    @BindView(R.id.rl_non_accident)
    RelativeLayout mRlNonAccident;      // 非事故救援部分
    @BindView(R.id.rl_accident)
    RelativeLayout mRlAccident;         // 事故救援部分

    @BindView(R.id.tv_survey_people)
    TextView mTvSurveyPeople;           //查勘人员
    @BindView(R.id.tv_remark_name)
    TextView mTvRemarkName;

    @BindView(R.id.insurance_survey_voice)
    AudioBar mInsuranceSurveyVoice;     // 保险人员查勘音频
    @BindView(R.id.rl_rescue_remark)
    RelativeLayout rlRescueRemark;

    @BindView(R.id.btn_add_patch)
    Button mBtnAddPatch;                // 补单
    @BindView(R.id.finish_order)
    Button mBtnFinish;
    @BindView(R.id.mChargeModeTextView) //收费方式
            TextView mChargeModeTextView;

    @BindView(R.id.tv_repair_site)
    TextView mTvRepairSite;//送修工厂地点

    @BindView(R.id.tv_ultimately_site)
    TextView mTvUltimatelySite;//最终事故点地点

    /**
     * Declared as a LinearLayout despite the Tv prefix, it is used as a ContactBar container in
     * showLookPersonnel; mTvConfirmPersonnel below works the same way.
     */
    @BindView(R.id.tv_look_personnel)
    LinearLayout mTvLookPersonnel;//查看人员
    @BindView(R.id.tv_look_time)
    TextView mTvLookTime;//查看时间

    @BindView(R.id.tv_confirm_personnel)
    LinearLayout mTvConfirmPersonnel;//确认切换终点人员
    @BindView(R.id.tv_confirm_time)
    TextView mTvConfirmTime;//确认切换终点时间

    @BindView(R.id.tv_impower_authorize)
    TextView tvImpowerAuthorize;//授权委托书

    @BindView(R.id.btn_destination_record)
    TextView mBtnDestinationRecord; //目的地修改记录
    @BindView(R.id.tv_charge_modify_record)
    TextView mTvChargeModifyRecord;//收费方式修改记录

    /**
     * Gets one new SendDriverPhotoView for each addViewTomSendDriverContainer call.
     */
    @BindView(R.id.fl_send_driver_container)
    LinearLayout mFlSendDriverContainer;//送修工厂司机容器


    /**
     * Creates the fragment without a Bundle; onActivityCreated later forwards getArguments(),
     * which stays null unless the caller sets arguments before the fragment is attached.
     */
    public static OrderDetailFragment_New newInstance(){
        return new OrderDetailFragment_New();
    }
    /**
     * Assigned by setPresenter and null until then; the guards in onClick and onDestroy allow for
     * null, but onActivityCreated does not.
     */
    private OrderDetailContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it a second time.
        View view = inflater.inflate(R.layout.fragment_order_detail_new, container, false);
        // Binding has to run first, because setListener and initViewState use the bound fields and
        // would throw on null before it.
        ButterKnife.bind(this,view);
        setListener();
        initViewState();
        return view;
    }

    /**
     * Puts each gallery in read-only mode with deletion turned off; only the repair-factory
     * gallery is null-checked, and the other two are assumed to be bound.
     */
    void initViewState() {
        mGalleryRecycleCrossWise.setmType(GalleryType.READ);
        mGalleryRecycleCrossWise.setDeleteAble(false);

        mGalleryVideoRecycle.setmType(GalleryType.READ);
        mGalleryVideoRecycle.setDeleteAble(false);

        if(mGalleryRecycleCrossWisePushTheRepairFactory !=null){
            mGalleryRecycleCrossWisePushTheRepairFactory.setmType(GalleryType.READ);
            mGalleryRecycleCrossWisePushTheRepairFactory.setDeleteAble(false);
        }
    }

    private void setListener() {
        mBtnHandle.setOnClickListener(this);
        mBtnAddPatch.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
        mBtnDestinationRecord.setOnClickListener(this);
        tvImpowerAuthorize.setOnClickListener(this);
        mTvChargeModifyRecord.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are handed over before start and loadOrderDetail, so both calls run with
        // them in place; if setPresenter has not yet been called, this line throws a
        // NullPointerException.
        mPresenter.setArguments(getArguments());
        mPresenter.start();
        mPresenter.loadOrderDetail();
    }

    @Override
    public void setPresenter(OrderDetailContract.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void intoSelectDriverActivity(OrderBasic orderBasic) {
        OrderNavigator.openSelectDriver(getActivity(),orderBasic,false);
    }

    @Override
    public void showOrderStatus(String orderStatus) {
        // Like most setters below, this skips the update instead of throwing when the bound view
        // is null, so a presenter call that arrives while views are unbound is dropped without
        // notice.
        if(mTvStatus!=null){
            mTvStatus.setText(orderStatus);
        }
    }

    @Override
    public void showLayoutBtnHandle() {
        if(mBtnHandle!=null){
            mBtnHandle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLayoutBtnHandle() {
        if(mBtnHandle!=null){
            mBtnHandle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBtnText(String text) {
        if(mBtnHandle!=null){
            mBtnHandle.setText(text);
        }
    }

    /**
     * color must be a resolved color value for TextView.setTextColor(int), not an R.color resource
     * id; passing an id would show an arbitrary color.
     */
    @Override
    public void setOrderStatusTextColor(int color) {
        if(mTvStatus!=null){
            mTvStatus.setTextColor(color);
        }
    }

    @Override
    public void hideOrderStatusLayout() {
        if(mLLStatus!=null){
            mLLStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideNonAccidentLayout() {
        if(mRlNonAccident!=null){
            mRlNonAccident.setVisibility(View.GONE);
        }
    }
    @Override
    public void showNonAccidentLayout() {
        if(mRlNonAccident!=null){
            mRlNonAccident.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAccidentLayout() {
        if(mRlAccident!=null){
            mRlAccident.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideAccidentLayout() {
        if(mRlAccident!=null){
            mRlAccident.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshModifySiteHelper(String str) {
    }

    @Override
    public void showOrderType(String text) {
        if(mTvRescueType!=null){
            mTvRescueType.setText(text);
        }
    }

    @Override
    public void showRescueContent(String content) {
        if(mTvRescueContent!=null){
            mTvRescueContent.setText(content);
        }
    }

    @Override
    public void showRescueRemark(String remark) {
        if(mTvRescueRemark!=null){
            mTvRescueRemark.setText(remark);
        }
    }

    @Override
    public void showAccidentSite(String site) {
        if(mTvAccidentSite!=null){
            mTvAccidentSite.setText(site);
        }
    }

    @Override
    public void showDestination(String destinationSite) {
        if(mTvDestinationSite!=null){
            mTvDestinationSite.setText(destinationSite);
        }
    }

    @Override
    public void showGrabMaster(String name, String phone, int colorName, int colorPhone) {
        if(mLLPhoneGrabMaster!=null){
            // The ContactBar reference is never read after construction, so whatever appears in
            // the container has to come from the constructor acting on the layout passed to it.
            ContactBar mCBGrabMaster=new ContactBar(getContext(),mLLPhoneGrabMaster,name,phone,colorName,colorPhone);
        }
    }

    @Override
    public void showRescueCarFleet(String fleet) {
        if(mTvRescueFleet!=null){
            mTvRescueFleet.setText(fleet);
        }
    }

    @Override
    public void showCarOwn(String name, String phone, int colorName, int colorPhone) {
        if(mLLPhoneCarOwn!=null){
            ContactBar mCBCarOwn=new ContactBar(getContext(),mLLPhoneCarOwn,name,phone,colorName,colorPhone);
        }
    }

    @Override
    public void showCarNum(String carNum) {
        if(mTvCarNumber!=null){
            mTvCarNumber.setText(carNum);
        }
    }

    @Override
    public void showCarInfo(String carInfo) {
        if(mTvCarInfo!=null){
            mTvCarInfo.setText(carInfo);
        }
    }

    @Override
    public void showAddPeople(String addPeople) {
        if(mTvAddOrderFrom!=null){
            mTvAddOrderFrom.setText(addPeople);
        }
    }

    @Override
    public void showAddTime(String addTime) {
        if(mTvAddOrderTime!=null){
            mTvAddOrderTime.setText(addTime);
        }
    }

    @Override
    public void showCaseSource(String caseSource) {
        if(mTvCaseSource!=null){
            mTvCaseSource.setText(caseSource);
        }
    }

    @Override
    public void showCaseNo(String caseNo) {
        if(mTvCaseNumber!=null){
            mTvCaseNumber.setText(caseNo);
        }
    }

    @Override
    public void showCarInsuranceType(String carInsuranceType) {
        if(mTvCarInsuranceType!=null){
            mTvCarInsuranceType.setText(carInsuranceType);
        }
    }
    @Override
    public void showSurveyPeople(String name,String phone,int colorName, int colorPhone) {
        if(mLLSurvey!=null){
            ContactBar mCBSurvey=new ContactBar(getContext(),mLLSurvey,name,phone,colorName,colorPhone);
        }
    }

    @Override
    public void showSurveyRemark(String remark) {

    }

    @Override
    public void showRecommendCarType(String recommendCarType) {
        if(mTvRecommendCarType!=null){
            mTvRecommendCarType.setText(recommendCarType);
        }
    }

    @Override
    public void showGalleryVideoRecycle(List<VideoBeanAck> videoBeans) {
        if (mGalleryVideoRecycle != null) {
            mGalleryVideoRecycle.setVideoDataList(videoBeans);
        }
    }

    @Override
    public void setOrderVideoText(int visibility) {
        if (mGalleryVideoRecyclerText != null) {
            mGalleryVideoRecyclerText.setVisibility(visibility);
        }
    }

    @Override
    public void setRepairSite(String repairSite) {
        if (mTvRepairSite != null){
            mTvRepairSite.setText(repairSite);
        }
    }

    @Override
    public void setUltimatelySite(String ultimatelySite) {
        if (mTvUltimatelySite != null){
            mTvUltimatelySite.setText(ultimatelySite);
        }
    }

    @Override
    public void setLookTime(String lookTime) {
        if (mTvLookTime != null){
            mTvLookTime.setText(lookTime);
        }
    }

    @Override
    public void showLookPersonnel(String name,String phone,int colorName,int colorPhone) {
        if (mTvLookPersonnel != null){
            // Each call builds a new ContactBar on the same container; whether repeated calls add
            // entries or replace them depends on ContactBar.
            new ContactBar(getContext(), mTvLookPersonnel,name,phone,colorName,colorPhone);
        }
    }

    @Override
    public void setConfirmTime(String confirmTime) {
        if (mTvConfirmTime != null){
            mTvConfirmTime.setText(confirmTime);
        }
    }

    @Override
    public void showConfirmPersonnel(String name, String phone, int colorName, int colorPhone) {
        if (mTvConfirmPersonnel != null){
            new ContactBar(getContext(), mTvConfirmPersonnel,name,phone,colorName,colorPhone);
        }
    }

    @Override
    public void setArrivedPic(int visibility) {
        // Both views must be bound; if either one is null, neither visibility changes, which keeps
        // the wrapper and its gallery in step.
        if (mLlCarArrivedPhoto != null && mGalleryRecycleCrossWisePushTheRepairFactory != null){
            mLlCarArrivedPhoto.setVisibility(visibility);
            mGalleryRecycleCrossWisePushTheRepairFactory.setVisibility(visibility);
        }
    }

    @Override
    public GalleryRecycleCrossWise getCarArrivedPhotoGalleryRecycleCrossWise() {
        // Returns the bound gallery itself so the caller can fill it; the caller gets null if the
        // view is not bound.
        return mGalleryRecycleCrossWisePushTheRepairFactory;
    }

    @Override
    public void showOrderPicturesView(ArrayList<MediaBean> picturesUrls) {
        if(llOrderPics !=null){
            // The wrapper is made visible before the list is set; the gallery inside is used
            // without a null check.
            llOrderPics.setVisibility(View.VISIBLE);
        }
        mGalleryRecycleCrossWise.setPicDataList(picturesUrls);
    }

    @Override
    public void hideOrderPicturesView() {
        if(llOrderPics !=null){
            llOrderPics.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddPatch() {
        if(mBtnAddPatch!=null){
            mBtnAddPatch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFinish() {
        if(mBtnFinish!=null){
            mBtnFinish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideFinish() {
        if(mBtnFinish!=null){
            mBtnFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideAddPatch() {
        if(mBtnAddPatch!=null){
            mBtnAddPatch.setVisibility(View.GONE);
        }
    }


    @Override
    public void setAuthText(int resId) {
        if(tvImpowerAuthorize!=null){
            // resId must name a string resource, because TextView.setText(int) looks it up and
            // throws Resources.NotFoundException when the id is not one.
            tvImpowerAuthorize.setText(resId);
        }
    }

    @Override
    public void setAuthEnable(boolean enable) {
        if(tvImpowerAuthorize!=null){
            // A disabled view does not fire its click listener, so while enable is false the
            // authorization case in onClick is never reached.
            tvImpowerAuthorize.setEnabled(enable);
        }
    }

    @Override
    public void addViewTomSendDriverContainer(OrderBasic orderBasic, String alertMsgFor, int index, AssignDriver assignDriver, boolean showEdit) {
        if(mFlSendDriverContainer!=null){
            // A new view is appended on every call and nothing in this class removes earlier
            // children, so two calls with the same driver produce two entries.
            SendDriverPhotoView sendDriverPhotoView=new SendDriverPhotoView(getContext());
            sendDriverPhotoView.refreshView(orderBasic,alertMsgFor,index,getActivity(),assignDriver,showEdit);
            mFlSendDriverContainer.addView(sendDriverPhotoView);
        }
    }

    @Override
    public void toAddPaymentActivity(OrderBasic orderBasic) {
        // The flag is written before the cost screen opens, so it is already stored when that
        // screen starts.
        SharedPreferenceUtil.putBoolean(MyApplication.getContext(),"assigning_order",true);
        OrderNavigator.openRescueCost(getActivity(),orderBasic);
    }

    @Override
    public void toSelectDriverActivity(OrderBasic orderBasic) {
        // The numeric status is compared with the enum's ordinal, so the match depends on the
        // declaration order of OrderStatus; reordering the enum changes which status sets the
        // flag. For any other status, the flag keeps its previous value and only the driver screen
        // opens.
        if(orderBasic.getStatus()== OrderStatus.Waitting.ordinal()){
            SharedPreferenceUtil.putBoolean(MyApplication.getContext(),"assigning_order", true);
        }
        OrderNavigator.openSelectDriver(getActivity(),orderBasic,false);
    }

    @Override
    public void setInsuranceVoice(String voiceUrl) {
        if (rlRescueRemark != null){
            // TextUtils.isEmpty treats null and "" the same way, so both hide the remark row.
            if (!TextUtils.isEmpty(voiceUrl)) {
                rlRescueRemark.setVisibility(View.VISIBLE);
            }
            else {
                rlRescueRemark.setVisibility(View.GONE);
            }
        }
        if (mInsuranceSurveyVoice != null){
            // The AudioBar is still configured with voiceUrl when it is empty, even though its row
            // is then hidden; editable(false) builds it as non-editable.
            mInsuranceSurveyVoice
                    .audioPath(voiceUrl)
                    .audioLength(StrUtil.getMediaLength(voiceUrl))
                    .editable(false)
                    .build();
        }

    }

    @Override
    public void setNoPhotoVisibility(int visibility) {

        mGalleryRecycleCrossWisetext.setVisibility(visibility);
    }

    @Override
    public void setmChargeModeTextString(String text) {
        mChargeModeTextView.setText(text);
    }

    @Override
    public void onPause() {
        // AudioBar.release() is a static call on the class, not on mInsuranceSurveyVoice, and it
        // runs before super.onPause.
        AudioBar.release();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop this view, so late callbacks leave the closed screen alone.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void intoDestinationActivity(String orderId) {
        // Only the order id is passed to the destination screen, not the whole OrderBasic.
        ActivityNavigator.openDestination(getActivity(),orderId);
    }

    @Override
    public void intoChargeModifyActivity(String orderId) {
        ActivityNavigator.openChargeRecord(getActivity(), orderId);
    }

    @Override
    public void onClick(View v) {
        // Only the six ids registered in setListener reach this switch, and any other id matches
        // no case and does nothing. Each case forwards to the presenter and does nothing while the
        // presenter is unset.
        switch (v.getId()){
            case R.id.btn_destination_record:
                if(mPresenter!=null){
                    mPresenter.intoDestinationActivity();
                }
                break;
            case R.id.tv_impower_authorize:
                if(mPresenter!=null){
                    // This is the only case that passes the hosting activity to the presenter; the
                    // other cases call the presenter with no arguments.
                    mPresenter.openAuthWebActivity(getActivity());
                }
                break;
            case R.id.tv_charge_modify_record:
                if (mPresenter != null){
                    mPresenter.intoChargeModifyActivity();
                }
                break;
            case R.id.btn_handle:
                if(mPresenter!=null){
                    mPresenter.grabOrder();
                }
                break;
            case R.id.btn_add_patch:
                if(mPresenter!=null){
                    mPresenter.addPatch();
                }
                break;
            case R.id.finish_order:
                if(mPresenter!=null){
                    mPresenter.finishOrder();
                }
                break;
        }
    }
}
