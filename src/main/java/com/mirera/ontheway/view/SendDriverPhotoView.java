/*
 * Renders one assigned driver's record inside an order detail: status, driver and car, the
 * boss-mode apply and verify history, voice remarks, read-only accident and destination photos and
 * videos, a chat button and a cancel-assignment button. init inflates the layout and caches the
 * child views once. The host then calls refreshView with the order, driver index, activity and
 * assignment, and stores them in fields that the click handlers and network callbacks read later.
 * Cancelling goes through AssignRemoteDataSource and shows a progress dialog while the request
 * runs. On success it marks the row cancelled, reloads the order and posts an OrderUpdateEvent.
 */
package com.mirera.ontheway.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.mirera.audio.AudioBar;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.baidu.track.BaiduTrackHelper;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.PictureAndVideoBean;
import com.mirera.ontheway.entity.PictureAndVideoDetailBean;
import com.mirera.ontheway.entity.VideoBeanAck;
import com.mirera.ontheway.event.OrderUpdateEvent;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.moduel.video.videorecycleview.GalleryVideoRecycle;
import com.mirera.ontheway.moduel.video.util.VideoTimeFormatter;
import com.mirera.ontheway.order.CarType;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.order.OrderType;
import com.mirera.ontheway.order.TaskFlag;
import com.mirera.ontheway.order.TaskStatus;
import com.mirera.ontheway.order.assign.AssignDataSource;
import com.mirera.ontheway.order.assign.AssignRemoteDataSource;
import com.mirera.ontheway.order.detail.HistoryOrderDetailModelImpl;
import com.mirera.ontheway.order.detail.IHistoryOrderDetailModel;
import com.mirera.ontheway.user.UserType;
import com.mirera.ontheway.utils.DateUtil2;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.view.galleryrecycleview.GalleryRecycleCrossWise;
import com.mirera.ontheway.view.galleryrecycleview.other.GalleryType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * Acts as its own OnClickListener, so the chat icon and the cancel button share onClick, which
 * dispatches by view id.
 */
public class SendDriverPhotoView extends LinearLayout implements View.OnClickListener{
    private TextView mTvTaskFlag;
    private TextView mTvSendDriver;
    private TextView mTvSendCar;
    private Button mBtnCancelAssign;
    private GalleryRecycleCrossWise mAccidentRecycleView;
    private GalleryRecycleCrossWise mDestinationRecycleView;
    private LinearLayout mLlAccidentPhoto;
    private LinearLayout mLlDestinationPhoto;
    private LinearLayout mLlGrabRemark;
    private AudioBar mBossVoiceView;
    private RelativeLayout mRlSendCar;
    private TextView mTvAssignApplyTime;
    private TextView mTvAssignApply;
    private TextView mTvRefuseApply;
    private TextView mTvRefuseApplyTime;
    private LinearLayout mLlCheckRecord;
    private RelativeLayout mRlVerifyResponse;
    private LinearLayout mLlLookTrack;//查看轨迹
    private LinearLayout mRlSurveyorRemark;//查勘员备注
    private AudioBar mVoiceRemark;
    private TextView mBtnLookTrack;//单独的查看轨迹按钮
    /**
     * These fields are set by refreshView; the track, chat and cancel handlers read them at click
     * time, so they always reflect the most recent refresh.
     */
    private OrderBasic mOrderBasic;
    private AssignDriver mAssignDriver;
    /**
     * Created only when refreshView shows the cancel button; while it is null, cancelAssign does
     * nothing.
     */
    private AssignDataSource mAssignModel;
    private String mOrderNo;
    private int mDriverIndex;
    /**
     * Tracks at most one dialog, because showProgressBar dismisses any previous dialog before it
     * shows a new one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * mActivity comes from refreshView and is used for strings and track navigation; mContext is
     * the constructor context, which onClick casts to Activity to open chat.
     */
    private Activity mActivity;
    private Context mContext;
    private GalleryVideoRecycle mGalleryVideoRecycleAccident, mGalleryVideoRecycleFix;
    private ImageView mImBtn;
    private LinearLayout mSendLlInfo;
    private LinearLayout ll_accident_video, ll_fix_video;
    /**
     * Recreated on every refreshView and used only to reload the order after a successful cancel.
     */
    IHistoryOrderDetailModel mModel;
    private RelativeLayout mRlSendSiteDifference;
    private TextView mTvDifferenceDesc;
    private RelativeLayout mRlSendSiteSame;

    /**
     * Both constructors keep the context and inflate at once, so the cached child views exist
     * before refreshView is called.
     */
    public SendDriverPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        init();
    }

    public SendDriverPhotoView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Inflates with attachToRoot set to true, so the layout becomes a child of this LinearLayout,
     * and each find call searches that subtree.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_send_driver_photo, this, true);
        mTvTaskFlag = (TextView) view.findViewById(R.id.tv_status);
        mTvSendDriver = (TextView) view.findViewById(R.id.tv_assign_driver);
        mTvSendCar = (TextView) view.findViewById(R.id.tv_assign_car);
        // Wires the cancel and track buttons to this view's onClick; refreshView later replaces
        // the listener on the track button.
        mBtnCancelAssign = (Button) findViewById(R.id.btn_cancel_assign);
        mBtnCancelAssign.setOnClickListener(this);
        mBtnLookTrack = (TextView) findViewById(R.id.btn_look_track);
        mBtnLookTrack.setOnClickListener(this);
        mLlAccidentPhoto = (LinearLayout) findViewById(R.id.ll_accident_photo);
        mLlDestinationPhoto = (LinearLayout) findViewById(R.id.ll_destination_photo);
        mLlGrabRemark = (LinearLayout) findViewById(R.id.grab_remark);
        mBossVoiceView = (AudioBar) findViewById(R.id.voice_driver);
        mAccidentRecycleView = (GalleryRecycleCrossWise) findViewById(R.id.accident_recyclerView);
        mDestinationRecycleView = (GalleryRecycleCrossWise) findViewById(R.id.destination_recyclerView);
        mGalleryVideoRecycleAccident = (GalleryVideoRecycle) findViewById(R.id.mGalleryVideoRecycleAccident);
        // All four galleries are put in READ mode with deletion turned off, because this view only
        // displays media that was already uploaded.
        mGalleryVideoRecycleAccident.setmType(GalleryType.READ);
        mGalleryVideoRecycleAccident.setDeleteAble(false);
        mGalleryVideoRecycleFix = (GalleryVideoRecycle) findViewById(R.id.mGalleryVideoRecycleFix);
        mGalleryVideoRecycleFix.setmType(GalleryType.READ);
        mGalleryVideoRecycleFix.setDeleteAble(false);
        mAccidentRecycleView.setmType(GalleryType.READ);
        mAccidentRecycleView.setDeleteAble(false);
        mDestinationRecycleView.setmType(GalleryType.READ);
        mDestinationRecycleView.setDeleteAble(false);
        mRlSendCar = (RelativeLayout) findViewById(R.id.rl_send_car);
        mTvAssignApplyTime = (TextView) findViewById(R.id.tv_assign_apply_time);
        mTvAssignApply = (TextView) findViewById(R.id.tv_assign_apply);
        mTvRefuseApply = (TextView) findViewById(R.id.tv_refuse_apply);
        mTvRefuseApplyTime = (TextView) findViewById(R.id.tv_refuse_time);
        mLlCheckRecord = (LinearLayout) findViewById(R.id.ll_check_record);
        mRlSurveyorRemark = (LinearLayout) findViewById(R.id.rl_surveyor_mark);
        mVoiceRemark = (AudioBar) findViewById(R.id.voice_remark);
        mLlLookTrack = (LinearLayout) findViewById(R.id.ll_look_track);
        mRlVerifyResponse = (RelativeLayout) findViewById(R.id.rl_verify_response);
        mImBtn = (ImageView) findViewById(R.id.iv_im);
        mSendLlInfo = (LinearLayout) findViewById(R.id.send_ll_info);
        ll_accident_video = (LinearLayout) findViewById(R.id.ll_accident_video);
        ll_fix_video = (LinearLayout) findViewById(R.id.ll_fix_video);
        mRlSendSiteDifference = (RelativeLayout) findViewById(R.id.send_site_difference);
        mTvDifferenceDesc = (TextView) findViewById(R.id.tv_difference_desc);
        mRlSendSiteSame = (RelativeLayout) findViewById(R.id.send_site_same);

    }

    /**
     * Must run before any click, because the handlers read the fields it sets. When isApprove is
     * true, the visibility of the cancel button is left as the layout or an earlier refresh set
     * it.
     */
    public void refreshView(OrderBasic orderBasic,String orderNo, int driverIndex, Activity activity, AssignDriver assignDriver, boolean isApprove) {
        mAssignDriver = assignDriver;
        mOrderNo = orderNo;
        mOrderBasic = orderBasic;
        mDriverIndex = driverIndex;
        mActivity = activity;
        //初始化model层，撤销指派后用于重新加载订单
        mModel = new HistoryOrderDetailModelImpl();
        // Boss role mode is a stored preference flag that defaults to false. It decides whether
        // the check record, the surveyor voice remark, the track button and the cancel button can
        // appear.
        boolean bossRoleMode = SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "boss_role_mode", false);
        if (bossRoleMode){
            //boss身份进入
            if (CarType.isCrane(assignDriver.getCarType()) && OrderType.isAccidentType(orderBasic.getOrderType()) &&
                    UserType.Surveyor.ordinal() == orderBasic.getCreateRoleId()){
                // createTime is a millisecond timestamp; it is wrapped in Date and formatted as
                // day of month plus hour and minute.
                mTvAssignApplyTime.setText(DateUtil2.format3(new Date(assignDriver.getCreateTime()),"dd日 HH:mm"));
                String grabUserName = orderBasic.getGrabUserName();
                String userName = "";
                // A null grab user name and a null car remark become empty strings, so
                // String.format never prints null. All spaces are stripped from the car remark, so
                // "a b" becomes "ab".
                if (grabUserName == null) {
                    grabUserName = userName;
                }
                String carRemark = assignDriver.getCarRemark();
                if (carRemark == null) {
                    carRemark = "";
                }
                String replace = carRemark.replaceAll(" ", "");
                String string = String.format(mActivity.getString(R.string.boss_apply), grabUserName, replace);
                mTvAssignApply.setText(string);
                mTvRefuseApplyTime.setText(DateUtil2.format3(new Date(assignDriver.getVerifyTime()),"dd日 HH:mm"));
                String verifyRemark = assignDriver.getVerifyName();
                // The verify line names the verifier and shows accept or refuse according to
                // TaskStatus.isTaskCheckPassed; with no verifier name the whole response row is
                // hidden.
                if (!TextUtils.isEmpty(verifyRemark)){
                    String resStr = TaskStatus.isTaskCheckPassed(assignDriver.getStatus()) ? mActivity.getString(R.string.accept) : mActivity.getString(R.string.refuse);
                    String s2 = String.format(mActivity.getString(R.string.survey_refuse), verifyRemark, resStr);
                    mTvRefuseApply.setText(s2);
                }else{
                    mRlVerifyResponse.setVisibility(GONE);
                }
            }else{
                mLlCheckRecord.setVisibility(GONE);
            }
            // The surveyor voice row shows only when a voice path exists; its AudioBar is built
            // non-editable, with the length that StrUtil reads from that same path.
            String verifyRemarkOfVoice = assignDriver.getVerifyRemarkOfVoice();
            if (TextUtils.isEmpty(verifyRemarkOfVoice)){
                mRlSurveyorRemark.setVisibility(GONE);
            }else{
                mRlSurveyorRemark.setVisibility(VISIBLE);
                if (mVoiceRemark != null){
                    mVoiceRemark.audioPath(verifyRemarkOfVoice)
                            .audioLength(StrUtil.getMediaLength(verifyRemarkOfVoice))
                            .editable(false)
                            .build();
                }

            }
        }else{
            mLlCheckRecord.setVisibility(GONE);
        }
        // In boss mode only the standalone track button is made visible; outside boss mode both
        // the track row and the button are hidden.
        if (bossRoleMode){
            mBtnLookTrack.setVisibility(VISIBLE);
        }else{
            mLlLookTrack.setVisibility(GONE);
            mBtnLookTrack.setVisibility(GONE);
        }
        //撤销指派按钮
        if (!isApprove){
            // Cancel is offered only in boss mode, while TaskFlag.isAssignDoing holds and the
            // status is not refused. Creating mAssignModel here is what lets cancelAssign act
            // later.
            if (bossRoleMode && TaskFlag.isAssignDoing(assignDriver.getTaskFlag()) && TaskStatus.taskNotRefused(assignDriver.getStatus())){
                mBtnCancelAssign.setVisibility(VISIBLE);
                mAssignModel = new AssignRemoteDataSource();
            }else{
                mBtnCancelAssign.setVisibility(GONE);
            }
        }
        //绑定查看轨迹事件
        mBtnLookTrack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderBasic", mOrderBasic);
                bundle.putInt("CurrentIndex", mDriverIndex);
                // Live track is the default query; finished, cancelled and system-cancelled orders
                // switch to history. The choice is sent as the enum ordinal under QueryType,
                // together with the order and the driver index.
                int queryType = BaiduTrackHelper.TrackType.current.ordinal();//查询实时轨迹
                if (mOrderBasic.getStatus() == OrderStatus.Finish.ordinal()
                         || mOrderBasic.getStatus() == OrderStatus.Cancel.ordinal() || mOrderBasic.getStatus() == OrderStatus.SystemCancel.ordinal()){
                    queryType = BaiduTrackHelper.TrackType.history.ordinal();
                }
                bundle.putInt("QueryType", queryType);
                // 查看轨迹
                ActivityNavigator.openDriverTrack(mActivity, bundle);
            }
        });
        // Photos are set up before videos. initPhotoView hides all four media sections when the
        // bundle is null, and initVideoView then skips a null bundle, so those sections stay
        // hidden.
        if (assignDriver != null) {
            //初始化司机信息
            initDriverInfo();
            //初始化图片
            initPhotoView(assignDriver.getPictureAndVideo());
            //初始化视频
            initVideoView(assignDriver.getPictureAndVideo());
            //初始化语音
            if (!TextUtils.isEmpty(assignDriver.getRemarkOfVoice())) {
                initBossVoice();
            } else {
                mLlGrabRemark.setVisibility(GONE);
            }
        }
        initImBtn();
        // Runs after the boss branch, so a disaster order hides the info block and the check
        // record whatever that branch decided.
        showDisaster();
        showSendSiteSame(assignDriver);
    }

    /**
     * The site comparison rows apply only to car type "2" once TaskFlag.isOrderFinish holds. An
     * empty remark hides all three rows. A remark equal to the literal checked below shows only
     * the same-site row, and any other text shows the difference row with that text.
     */
    private void showSendSiteSame(AssignDriver assignDriver){
        boolean orderFinish = TaskFlag.isOrderFinish(assignDriver.getTaskFlag());
        if (assignDriver.getCarType().equals("2") && orderFinish){
            if (TextUtils.isEmpty(assignDriver.getNotFixAddrRemark())){
                mRlSendSiteDifference.setVisibility(GONE);
                mTvDifferenceDesc.setVisibility(GONE);
                mRlSendSiteSame.setVisibility(GONE);
            }else{
                if (assignDriver.getNotFixAddrRemark().equals("一致")){
                    mRlSendSiteDifference.setVisibility(GONE);
                    mTvDifferenceDesc.setVisibility(GONE);
                    mRlSendSiteSame.setVisibility(VISIBLE);
                }else{
                    mRlSendSiteDifference.setVisibility(VISIBLE);
                    mTvDifferenceDesc.setVisibility(VISIBLE);
                    mRlSendSiteSame.setVisibility(GONE);
                    mTvDifferenceDesc.setText(assignDriver.getNotFixAddrRemark());
                }
            }
        }else{
            mRlSendSiteDifference.setVisibility(GONE);
            mTvDifferenceDesc.setVisibility(GONE);
            mRlSendSiteSame.setVisibility(GONE);
        }
    }

    /**
     * A non-empty disaster id hides the driver info block and the check record; otherwise their
     * visibility is left unchanged.
     */
    private void showDisaster() {

        if (!StrUtil.isEmpty(mOrderBasic.getDisasterId())){
            mSendLlInfo.setVisibility(GONE);
            mLlCheckRecord.setVisibility(GONE);
        }
    }

    /**
     * Chat shows only while the assignment is in progress and its driver id is non-zero and
     * differs from the logged-in user. Nothing here hides the button, so otherwise it keeps its
     * previous visibility.
     */
    private void initImBtn() {
        if (TaskFlag.isAssignDoing(mAssignDriver.getTaskFlag()) && MyApplication.getLoginUserId() != mAssignDriver.getDriverUserId() && mAssignDriver.getDriverUserId()!=0){
            mImBtn.setVisibility(VISIBLE);
            mImBtn.setOnClickListener(this);
        }
    }

    /**语音*/
    private void initBossVoice() {
        // Plays the assignment's voice remark in read-only mode; the length comes from
        // StrUtil.getMediaLength on the same path.
        mBossVoiceView
                .audioPath(mAssignDriver.getRemarkOfVoice())
                .audioLength(StrUtil.getMediaLength(mAssignDriver.getRemarkOfVoice()))
                .editable(false)
                .build();
    }

    /**初始化司机信息*/
    private void initDriverInfo() {
        final String taskFlag = mAssignDriver.getTaskFlag();
        String driverName = mAssignDriver.getDriverName();
            String driverCarNo = mAssignDriver.getCarType();
        int color = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_grey);
        String txtTaskFlagDesc = StrUtil.getValidString(mAssignDriver.getTaskFlagDesc());
        int taskFlagColor;
        // While the task waits to go, the flag colour follows the assignment status; otherwise it
        // follows the task flag itself.
        if(TaskFlag.isTaskWaittingGo(taskFlag)){
            taskFlagColor = TaskStatus.getTaskStatusColor(mAssignDriver.getStatus());
        }else{
            taskFlagColor = TaskFlag.getTaskFlagColor(taskFlag);
        }
        // Text and colour are set only for a non-empty description, so an empty one leaves the
        // existing text in place.
        if (!TextUtils.isEmpty(txtTaskFlagDesc)) {
            mTvTaskFlag.setText(txtTaskFlagDesc);
            mTvTaskFlag.setTextColor(taskFlagColor);
        }
        if (!TextUtils.isEmpty("")) {
            mTvTaskFlag.setText("");
            mTvTaskFlag.setTextColor(taskFlagColor);
        }
        // An empty driver name leaves the existing text.
        if (!TextUtils.isEmpty(driverName)) {
            mTvSendDriver.setText(driverName);
        }
        String orderType = mOrderBasic.getOrderType();
        // Non-accident orders hide the car row. Every other type, including an empty one, shows
        // the car remark.
        if (!TextUtils.isEmpty(orderType) && orderType.equals(OrderType.nonAccident.type)){
            mRlSendCar.setVisibility(GONE);
        } else{
            mTvSendCar.setText(mAssignDriver.getCarRemark());
        }
    }
    /**初始化事故和修复视频*/
    private void initVideoView(PictureAndVideoBean bean) {
        // A null bundle skips both video sections, which keeps the hidden state that initPhotoView
        // set for that case.
        if (bean != null ){
            ArrayList<VideoBeanAck> accidentDatas = new ArrayList<>();
            ArrayList<VideoBeanAck> fixDatas = new ArrayList<>();
            setAccidentVideo(bean, accidentDatas);
            setFixVideo(bean, fixDatas);
        }
    }

    private void setFixVideo(PictureAndVideoBean bean, ArrayList<VideoBeanAck> fixDatas) {
        // Each fix video becomes a VideoBeanAck holding the preview, the path and a duration
        // string read from the file at that path. If there are no items, the fix video section is
        // hidden instead of showing an empty gallery.
        List<PictureAndVideoDetailBean> fixVideos = bean.getFixVideos();
        for (PictureAndVideoDetailBean fixVideo : fixVideos) {
            VideoBeanAck videoBeanAck = new VideoBeanAck();
            videoBeanAck.setPreviewPath(fixVideo.getZoomOutView());
            videoBeanAck.setPath(fixVideo.getPath());
            videoBeanAck.setTimeStr(VideoTimeFormatter.formatDuration(VideoTimeFormatter.getVideoDuration(fixVideo.getPath())));
            fixDatas.add(videoBeanAck);
        }
        if (fixDatas.size()>0){
            mGalleryVideoRecycleFix.setVideoDataList(fixDatas);
        }else{
            ll_fix_video.setVisibility(GONE);
        }
    }

    /**
     * Hides both video sections and both photo sections; used only when there is no media bundle.
     */
    private void hidePictureLayoutAndVideoLayout() {
        ll_fix_video.setVisibility(GONE);
        ll_accident_video.setVisibility(GONE);
        mLlDestinationPhoto.setVisibility(GONE);
        mLlAccidentPhoto.setVisibility(GONE);
    }

    /**
     * Maps accident videos the same way setFixVideo maps fix videos; an empty list hides the
     * accident video section.
     */
    private void setAccidentVideo(PictureAndVideoBean bean, ArrayList<VideoBeanAck> accidentDatas) {
        List<PictureAndVideoDetailBean> accidentVideos = bean.getAccidentVideos();
        for (PictureAndVideoDetailBean accidentVideo : accidentVideos) {
            VideoBeanAck videoBeanAck = new VideoBeanAck();
            videoBeanAck.setPreviewPath(accidentVideo.getZoomOutView());
            videoBeanAck.setPath(accidentVideo.getPath());
            videoBeanAck.setTimeStr(VideoTimeFormatter.formatDuration(VideoTimeFormatter.getVideoDuration(accidentVideo.getPath())));
            accidentDatas.add(videoBeanAck);
        }
        if (accidentDatas.size() > 0){
            mGalleryVideoRecycleAccident.setVideoDataList(accidentDatas);
        }else{
            ll_accident_video.setVisibility(GONE);
        }
    }

    /**初始化事故和修复图片，无数据时隐藏图片和视频布局*/
    private void initPhotoView(PictureAndVideoBean bean) {
        if (bean == null) {
            hidePictureLayoutAndVideoLayout();
            return;
        }

        // New lists on each refresh, so media from an earlier assignment is never added to.
        ArrayList<MediaBean> accidentDatas = new ArrayList<>();
        ArrayList<MediaBean> fixDatas = new ArrayList<>();

        setAccidentPicture(bean, accidentDatas);

        setFixPicture(bean, fixDatas);
    }

    /**
     * Fix pictures fill the destination gallery, with only the original path set on each
     * MediaBean; an empty list hides the destination photo section.
     */
    private void setFixPicture(PictureAndVideoBean bean, ArrayList<MediaBean> fixDatas) {
        List<PictureAndVideoDetailBean> fixPictures = bean.getFixPictures();
        for (PictureAndVideoDetailBean fixPicture : fixPictures) {
            MediaBean mediaBean = new MediaBean();
            mediaBean.setOriginalPath(fixPicture.getPath());
            fixDatas.add(mediaBean);
        }
        if (fixDatas.size()>0){
            mDestinationRecycleView.setPicDataList(fixDatas);
        }else{
            mLlDestinationPhoto.setVisibility(GONE);
        }
    }

    /**设置事故图片*/
    private void setAccidentPicture(PictureAndVideoBean bean, ArrayList<MediaBean> accidentDatas) {
        // Accident pictures fill the accident gallery in the same way; an empty list hides the
        // accident photo section.
        List<PictureAndVideoDetailBean> accidentPictures = bean.getAccidentPictures();
        for (PictureAndVideoDetailBean accidentPicture : accidentPictures) {
            MediaBean mediaBean = new MediaBean();
            mediaBean.setOriginalPath(accidentPicture.getPath());
            accidentDatas.add(mediaBean);
        }
        if (accidentDatas.size()>0){
            mAccidentRecycleView.setPicDataList(accidentDatas);
        }else{
            mLlAccidentPhoto.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The chat icon opens chat with the driver's user id as a string, using mContext cast to
        // Activity; the cancel button starts cancelAssign.
        switch (v.getId()){
            case R.id.iv_im:
                //点击后进入聊天
                YMLoginHelper.getInstance().openChattingActivity(((Activity)mContext), String.valueOf(mAssignDriver.getDriverUserId()));
                break;
            case R.id.btn_cancel_assign:
                //撤销指派
                cancelAssign();
                break;
        }
    }

    private void cancelAssign(){
        // cancelAssign does nothing when refreshView never offered cancel, because then no data
        // source exists.
        if (mAssignModel != null){
            mAssignModel.cancelAssignDriver(mOrderNo, mAssignDriver.getDriverUserId(), mCallback);
        }
    }
    /**
     * The request runs in this order: onBefore shows the progress dialog, onSuccess updates the
     * row and starts the reload, and onAfter dismisses the dialog.
     */
    private JsonCallback<BaseResponse> mCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {

        @Override
        public void onBefore(Request request, int id) {
            String title = ResUtil.getStringByResId(MyApplication.getContext(), R.string.cancle_assigning);
            showProgressBar(title);

        }

        @Override
        public void onSuccess(BaseResponse response) {

            // Returns early if the cached views are missing. Otherwise it marks the task cancelled
            // in grey and hides the button so it cannot be pressed again.
            if (mTvTaskFlag == null || mBtnCancelAssign == null){
                return;
            }
            ToastUtil.showToast(getContext(), R.string.cancle_assign_suc);
            mTvTaskFlag.setText(R.string.task_cancle);
            mTvTaskFlag.setTextColor(ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_small_grey));
            mBtnCancelAssign.setVisibility(GONE);
            // The reload finishes in mLoadOrderCallback, which broadcasts the fresh order.
            mModel.loadOrder2(mOrderNo, mLoadOrderCallback);
        }

        @Override
        public void onAfter(int id) {
            hideProgressBar();
        }

    };

    private JsonCallback<OrderBasic> mLoadOrderCallback = new JsonCallback<OrderBasic>(OrderBasic.class) {

        @Override
        public void onSuccess(OrderBasic data) {
            //更新订单
            OrderUpdateEvent event = new OrderUpdateEvent(data);
            // Posts the reloaded order on the event bus so that screens listening for
            // OrderUpdateEvent can refresh.
            EventBusHelper.post(event);
        }
    };



    /**
     * Does nothing without a context; any earlier dialog is dismissed first. The dialog is
     * indeterminate and cancelable, and its cancel listener is empty, so dismissing it does not
     * stop the request.
     */
    public void showProgressBar(String msg) {
        if (getContext() == null){
            return;
        }
        hideProgressBar();
        mProgressDialog = ProgressDialog.show(getContext(), "", msg, true, true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    public void hideProgressBar() {
        // Dismisses only a dialog that is showing but always clears the field, so further calls do
        // nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

}
