/*
 * Runs the accident-scene capture step of an order: the user takes at least two photos, plus any
 * videos, through the two gallery components, settles the charge mode, and then submits the
 * uploaded objects together with a capture location. The order and the first-assignment info come
 * in as intent extras. The charge-mode state lives in the three mFirstAck fields;
 * setChargeModeViews redraws it, and the confirm request, the refresh request or a ChargeModeCheck
 * bus event change it. Gallery data, upload lists and a successful location are kept in
 * SharedPreferences under the current order number, so an interrupted session for the same order
 * can be restored. OK submits only once both OSS helpers report every upload finished; otherwise
 * it resumes uploads, and the continue-upload callbacks run ok again through a delayed handler
 * message.
 */
package com.mirera.ontheway.order.trailer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.baidu.location.BDLocation;
import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.FileUtil;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.baidu.nav.LocationUtil;
import com.mirera.ontheway.baidu.track.TraceManager;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.entity.AccidentFinishAck;
import com.mirera.ontheway.entity.ApplyChargeModeAck;
import com.mirera.ontheway.entity.ApplyModifyChargeModeAck;
import com.mirera.ontheway.entity.ApplyModifyChargeModeBean;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.im.bean.DisplayRedPoint;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.moduel.disaster.bean.AssignFirstInfoAck;
import com.mirera.ontheway.moduel.disaster.bean.ChargeModeCheck;
import com.mirera.ontheway.moduel.video.videorecycleview.GalleryVideoRecycle;
import com.mirera.ontheway.order.CarType;
import com.mirera.ontheway.order.ChargeMode;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.VerifyStatus;
import com.mirera.ontheway.picture.IPictureModel;
import com.mirera.ontheway.picture.OssHelperNew2;
import com.mirera.ontheway.picture.OssHelperVideoNew2;
import com.mirera.ontheway.picture.PictureDef;
import com.mirera.ontheway.picture.PictureModelImpl;
import com.mirera.ontheway.utils.PhoneUtil;
import com.mirera.ontheway.view.galleryrecycleview.GalleryRecycle;
import com.mirera.ontheway.view.galleryrecycleview.galleryinterface.GalleryActivityResult;
import com.mirera.ontheway.view.galleryrecycleview.view.PhotoPreviewNewActivity;
import com.mylhyl.superdialog.SuperDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import rx.Subscription;

/**
 * 上传照片页面
 */

public class TakeAccidentPictureActivity extends BaseActivity implements View.OnClickListener, GalleryVideoRecycle.ContinueUploadVideo, GalleryRecycle.ContinueUploadPic, GalleryActivityResult {
    @BindView(R.id.tv_line_1)
    TextView tvLine1;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.iv_pic_1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic_2)
    ImageView ivPic2;
    @BindView(R.id.tv_line_2)
    TextView tvLine2;
    @BindView(R.id.ll_prompt_pics)
    LinearLayout llPromptPics;

    @BindView(R.id.iv_check_icon)
    ImageView mIvCheckIcon;
    @BindView(R.id.tv_refresh_state)
    TextView mTvRefreshState;

    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.mGalleryRecycle)
    GalleryRecycle mGalleryRecycle;
    @BindView(R.id.mGalleryVideoRecycle)
    GalleryVideoRecycle mGalleryVideoRecycle;
    /**
     * Order being worked on, read from the "OrderBasic" extra. Its number keys every confirm,
     * refresh and submit request and the preference recovery check.
     */
    private OrderBasic mOrder;
    /**
     * First-assignment info from the "AssignFirstInfoAck" extra. It is read only on a fresh start,
     * to seed the three mFirstAck fields.
     */
    private AssignFirstInfoAck mFirstInfoAck;

    /**
     * Capture locations, one appended per camera shot and removed by gallery position, so index i
     * is meant to match the i-th gallery item. It is saved in the instance state and reduced to a
     * single entry in preferences.
     */
    private List<BDLocation> mPictureLocation = new ArrayList<>();

    /**
     * Drawable ids for the two example pictures. displayTopRemindPicture chooses one pair and
     * turns it into imagesUrls.
     */
    private int[] accidentImages = new int[]{R.drawable.ic_example_accident1, R.drawable.ic_example_accident2};
    private int[] craneImages = new int[]{R.drawable.ic_example_crane1, R.drawable.ic_example_crane2};
    /**
     * The chosen example drawable ids as decimal strings. openPhotoPreview passes them to the
     * preview as original paths.
     */
    private String[] imagesUrls;

    private IPictureModel mPictureModel = new PictureModelImpl();

    @BindView(R.id.ll_charge_desc_item)
    LinearLayout mLlChargeDescItem;
    @BindView(R.id.ll_current_charge_mode_item)
    LinearLayout mLlCurrentChargeModeItem;
    @BindView(R.id.ll_wait_check_item)
    LinearLayout mLlWaitCheckItem;
    @BindView(R.id.ll_confirm_charge_mode)
    LinearLayout mLlConfirmChargeMode;

    @BindView(R.id.tv_charge_mode)
    TextView mTvChargeMode;
    @BindView(R.id.tv_charge_desc)
    TextView mTvChargeDesc;

    @BindView(R.id.rb_free)
    CheckBox mRbFree;
    @BindView(R.id.rb_cash)
    CheckBox mRbCash;
    @BindView(R.id.iv_contact_survey_call)
    ImageView mIvContactSurveyCall;
    /**
     * Local charge-mode status code that drives setChargeModeViews. It takes the first-info value
     * at start, is set to 801 or 802 after a confirm, and to 802, 803, 804 or 809 after a refresh.
     * It is saved across recreation.
     */
    private int mFirstAckVerifyStatus;
    private String mFirstAckChargeDesc;
    private String mFirstAckChargeRemark;
    private ImageView ivRightImButton;
    /**
     * Bus subscriptions kept only so that onDestroy can remove them from the shared RxBus.
     */
    private Subscription mChargeModeSubscription;
    private Subscription mRedPointSubscription;

    public OrderBasic getmOrder() {
        return mOrder;
    }

    public void setmOrder(OrderBasic mOrder) {
        this.mOrder = mOrder;
    }

    /**
     * 确认收费方式的callback
     */
    private JsonCallback<ApplyChargeModeAck> mApplyChargeModeCallback = new JsonCallback<ApplyChargeModeAck>(ApplyChargeModeAck.class) {

        // Handles the confirm request made by both charge-mode checkboxes. A non-cancelable
        // progress view stays up until onAfter.
        @Override
        public void onBefore(Request request, int id) {
            showProgressView("确认收费方式中...", false);
        }

        @Override
        public void onSuccess(ApplyChargeModeAck ack) {
            modifyVerifyStatus(ack);
        }

        @Override
        public void showErrorToast(String errorCode, String errorMsg, String requestId) {
            // A "chargeMode.only.one" error opens a non-cancelable dialog whose OK button
            // refreshes the charge mode from the server, so the page stays open. Any other error
            // shows the default toast and closes the page.
            if ("chargeMode.only.one".equals(errorCode)) {
                DialogFactory.buildDialog(TakeAccidentPictureActivity.this, "提示", errorMsg, null, null,
                        getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                requestRefreshChargeMode();
                            }
                        }, false, false).build();
            } else {
                super.showErrorToast(errorCode, errorMsg, requestId);
                uploadExceptionHandle();
            }
        }

        @Override
        public void onAfter(int id) {
            hideProgressView();
        }
    };

    /**
     * Handles the final submit. No onBefore is defined here, so the progress view is only hidden,
     * on network error or on a server error code.
     */
    private JsonCallback<AccidentFinishAck> updatePictureCallback = new JsonCallback<AccidentFinishAck>(AccidentFinishAck.class) {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            hideProgressView();
        }

        @Override
        public void showErrorToast(String errorCode, String errorMsg, String requestId) {
            super.showErrorToast(errorCode, errorMsg, requestId);
            hideProgressView();
            uploadExceptionHandle();
        }

        @Override
        public void onSuccess(AccidentFinishAck ack) {
            // When isFix is false, the stored session is cleared and a finished alert is shown,
            // and photo deletion waits for its OK. When it is true, the session is cleared, local
            // photos are deleted, and this page is replaced by the trailer-fix page for the same
            // order.
            if (!ack.isFix()) {
                clearPreference();
                showAssignFinishedAlert();
            } else {
                showMyToast(R.string.upload_success_to_access);
                clearPreference();
                delPhotos();
                finish();
                OrderNavigator.openTrailerFix(TakeAccidentPictureActivity.this, mOrder);
            }
        }
    };
    /**
     * Bundle keys. onSaveInstanceState writes the location key and the three first-charge keys,
     * and onCreate reads them back when recreated.
     */
    private final String TAKE_URL_BACKUP_KEY = "take_url_backup_key";
    private final String UPLOAD_OBJECT_BACKUP_KEY = "upload_object_backup_key";
    private final String LOCATION_BACKUP_KEY = "location_backup_key";
    private final String VIDEO_BACKUP_KEY = "video_backup_key";
    private final String VIDEO_LIST_BACKUP_KEY = "video_list_backup_key";
    private final String FIRST_CHARGE_REMARK_KEY = "first_charge_remark_key";
    private final String FIRST_CHARGE_STATUS_KEY = "first_charge_status_key";
    private final String FIRST_CHARGE_DESC_KEY = "first_charge_desc_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_accident_picture);
        ButterKnife.bind(this);
        mKeyBackEnable = false;
        // Both extras are required: getExtras() and each value are dereferenced without a null
        // check.
        mOrder = (OrderBasic) getIntent().getExtras().getSerializable("OrderBasic");
        mFirstInfoAck = (AssignFirstInfoAck) getIntent().getExtras().getSerializable("AssignFirstInfoAck");
        // On recreation the saved charge fields win over the intent's first-info values. This
        // keeps a status that was changed on this page, for example 801 after a confirm, instead
        // of falling back to the original value.
        if (savedInstanceState != null) {
            mFirstAckChargeRemark = savedInstanceState.getString(FIRST_CHARGE_REMARK_KEY);
            mFirstAckVerifyStatus = savedInstanceState.getInt(FIRST_CHARGE_STATUS_KEY);
            mFirstAckChargeDesc = savedInstanceState.getString(FIRST_CHARGE_DESC_KEY);
        } else {
            mFirstAckVerifyStatus = mFirstInfoAck.getChargeModeVerifyStatus();
            mFirstAckChargeRemark = mFirstInfoAck.getChargeModeRemark();
            mFirstAckChargeDesc = mFirstInfoAck.getCurrentChargeModeDesc();
        }
        // imagesUrls has to be filled here, before any click on the example pictures can reach
        // openPhotoPreview.
        displayTopRemindPicture();
        IsdisplayTopPicture();
        checkChargeModeEvent();
        // setMyToolbar must run before initImButton, because that method looks up its button
        // inside mToolbar.
        setMyToolbar(R.string.accident_scene_take_photo, false);
        // Both gallery components get this order and the accident picture type, and report back to
        // this activity through its callback interfaces.
        mGalleryRecycle.setmGalleryActivityResult(this);
        mGalleryRecycle.setmOrderBasic(mOrder);
        mGalleryRecycle.setmType(PictureDef.PictureType.accident.ordinal());
        mGalleryRecycle.setmContinueUploadPic(this);
        mGalleryVideoRecycle.setmOrderBasic(mOrder);
        mGalleryVideoRecycle.setVideoType(PictureDef.PictureType.accident.ordinal());
        mGalleryVideoRecycle.setmActivity(this);
        mGalleryVideoRecycle.setmContinueUploadVideo(this);
        btnOk.setOnClickListener(this);
        // After recreation only the location list comes back from the bundle. A fresh start
        // instead checks the preferences and may reload the previous session for the same order.
        if (savedInstanceState != null) {
            mPictureLocation = savedInstanceState.getParcelableArrayList(LOCATION_BACKUP_KEY);
        } else {
            whetherNeedRecoverPicData();
        }
        // Runs after setContentView and bind, because it draws into the bound charge-mode views
        // and attaches listeners to them.
        initChargeMode();
        initImButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The cast holds because mPictureLocation is built as an ArrayList and restored
            // through getParcelableArrayList.
            outState.putParcelableArrayList(LOCATION_BACKUP_KEY, (ArrayList<? extends Parcelable>) mPictureLocation);
            outState.putString(FIRST_CHARGE_REMARK_KEY, mFirstAckChargeRemark);
            outState.putInt(FIRST_CHARGE_STATUS_KEY, mFirstAckVerifyStatus);
            outState.putString(FIRST_CHARGE_DESC_KEY, mFirstAckChargeDesc);
        }
    }

    /**
     * Any ChargeModeCheck event on the shared bus starts a server refresh of the charge mode. The
     * subscription is kept so onDestroy can remove it.
     */
    private void checkChargeModeEvent() {
        Subscription busSubscribe = cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().toObservable(ChargeModeCheck.class)
                .subscribe(new cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber<ChargeModeCheck>() {
                    @Override
                    protected void onEvent(ChargeModeCheck event) throws Exception {
                        requestRefreshChargeMode();
                    }
                });
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().add(busSubscribe);
        mChargeModeSubscription = busSubscribe;
    }

    /**
     * Draws the current status first, then wires the refresh and call views and the two
     * checkboxes. Each checkbox opens a confirm dialog: cancel unchecks it, and OK sends the
     * matching ChargeMode type through mApplyChargeModeCallback.
     */
    private void initChargeMode() {
        setChargeModeViews();
        waitCheckOnClick();
        mRbFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactory.buildDialog(TakeAccidentPictureActivity.this, "提示", "确认收费方式为免垫付",
                        getString(R.string.cancle), new SuperDialog.OnClickNegativeListener() {
                            @Override
                            public void onClick(View v) {
                                mRbFree.setChecked(false);
                            }
                        }, getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                mPictureModel.confirmChargeMode(mOrder.getOrderNo(), ChargeMode.free.type, mApplyChargeModeCallback);
                            }
                        }, true, false).build();
            }
        });
        mRbCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactory.buildDialog(TakeAccidentPictureActivity.this, "提示", "确认收费方式为收取现金",
                        getString(R.string.cancle), new SuperDialog.OnClickNegativeListener() {
                            @Override
                            public void onClick(View v) {
                                mRbCash.setChecked(false);
                            }
                        }, getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                mPictureModel.confirmChargeMode(mOrder.getOrderNo(), ChargeMode.cash.type, mApplyChargeModeCallback);
                            }
                        }, true, false).build();
            }
        });
    }


    /**
     * Sets each charge-mode row's visibility from the local status. 800 is the only status that
     * shows the confirm row, which makes ok refuse. 802 shows the wait row, which also blocks ok.
     * 800 and 809 show the order's own description, the other codes show the stored one, and any
     * other value leaves the views unchanged.
     */
    private void setChargeModeViews() {
        if (mFirstAckVerifyStatus == 800) {
            mTvChargeMode.setText(mOrder.getChargeModeDesc());
            mLlChargeDescItem.setVisibility(View.GONE);
            mLlCurrentChargeModeItem.setVisibility(View.VISIBLE);
            mLlWaitCheckItem.setVisibility(View.GONE);
            mLlConfirmChargeMode.setVisibility(View.VISIBLE);
        } else if (mFirstAckVerifyStatus == 801) {
            mTvChargeMode.setText(mFirstAckChargeDesc);
            mLlChargeDescItem.setVisibility(View.GONE);
            mLlCurrentChargeModeItem.setVisibility(View.VISIBLE);
            mLlWaitCheckItem.setVisibility(View.GONE);
            mLlConfirmChargeMode.setVisibility(View.GONE);
        } else if (mFirstAckVerifyStatus == 802) {
            mTvChargeDesc.setText(mFirstAckChargeRemark);
            mIvCheckIcon.setImageResource(R.mipmap.ic_checking);
            mLlChargeDescItem.setVisibility(View.VISIBLE);
            mLlCurrentChargeModeItem.setVisibility(View.GONE);
            mLlWaitCheckItem.setVisibility(View.VISIBLE);
            mLlConfirmChargeMode.setVisibility(View.GONE);
        } else if (mFirstAckVerifyStatus == 803) {
            mTvChargeMode.setText(mFirstAckChargeDesc);
            mTvChargeDesc.setText(mFirstAckChargeRemark);
            mIvCheckIcon.setImageResource(R.mipmap.ic_check_pass);
            mLlChargeDescItem.setVisibility(View.VISIBLE);
            mLlCurrentChargeModeItem.setVisibility(View.VISIBLE);
            mLlWaitCheckItem.setVisibility(View.GONE);
            mLlConfirmChargeMode.setVisibility(View.GONE);
        } else if (mFirstAckVerifyStatus == 804) {
            mTvChargeMode.setText(mFirstAckChargeDesc);
            mTvChargeDesc.setText(mFirstAckChargeRemark);
            mIvCheckIcon.setImageResource(R.mipmap.ic_check_refuse);
            mLlChargeDescItem.setVisibility(View.VISIBLE);
            mLlCurrentChargeModeItem.setVisibility(View.VISIBLE);
            mLlWaitCheckItem.setVisibility(View.GONE);
            mLlConfirmChargeMode.setVisibility(View.GONE);
        } else if (mFirstAckVerifyStatus == 809) {
            mTvChargeMode.setText(mOrder.getChargeModeDesc());
            mLlChargeDescItem.setVisibility(View.GONE);
            mLlCurrentChargeModeItem.setVisibility(View.VISIBLE);
            mLlWaitCheckItem.setVisibility(View.GONE);
            mLlConfirmChargeMode.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a confirm reply. The confirm row is hidden in both branches, so ok no longer stops
     * on it. A reply pending review becomes 802 with the checking icon and the wait row. Any other
     * reply becomes 801 and shows the confirmed description.
     */
    private void modifyVerifyStatus(ApplyChargeModeAck ack) {
        mFirstAckChargeRemark = ack.getChargeModeRemark();
        mFirstAckChargeDesc = ack.getChargeModeDesc();
        mLlConfirmChargeMode.setVisibility(View.GONE);
        if (VerifyStatus.pendCheckStatus(ack.getVerifyStatus())) {
            Toast.makeText(MyApplication.getContext(), "确认成功，请等待查勘审核收费方式", Toast.LENGTH_SHORT).show();
            mFirstAckVerifyStatus = 802;
            mIvCheckIcon.setImageResource(R.mipmap.ic_checking);
            mTvChargeDesc.setText(ack.getChargeModeRemark());
            mLlChargeDescItem.setVisibility(View.VISIBLE);
            mLlCurrentChargeModeItem.setVisibility(View.GONE);
            mLlWaitCheckItem.setVisibility(View.VISIBLE);
            waitCheckOnClick();
        } else {
            mFirstAckVerifyStatus = 801;
            Toast.makeText(MyApplication.getContext(), "确认成功", Toast.LENGTH_SHORT).show();
            mLlChargeDescItem.setVisibility(View.GONE);
            mLlCurrentChargeModeItem.setVisibility(View.VISIBLE);
            mLlWaitCheckItem.setVisibility(View.GONE);
            mTvChargeMode.setText(mFirstAckChargeDesc);
        }
    }


    /**
     * Uses the "camera_page" flag and the order number stored in preferences. With the flag set
     * and the same order number, the earlier session is reloaded. With the flag set and another
     * number, the new number is stored and the galleries are released. With the flag unset, the
     * number is stored and the flag is set.
     */
    private void whetherNeedRecoverPicData() {
        if (SharedPreferenceUtil.getBoolean(this, "camera_page", false)) {
            if (SharedPreferenceUtil.getString(this, "camera_order_number", "").equals(mOrder.getOrderNo())) {
                recoverPicVideoData();
            } else {
                SharedPreferenceUtil.putString(this, "camera_order_number", mOrder.getOrderNo());
                cleanPicAndVideoCache();
            }
        } else {
            SharedPreferenceUtil.putString(this, "camera_order_number", mOrder.getOrderNo());
            SharedPreferenceUtil.putBoolean(this, "camera_page", true);
        }
    }


    /**
     * Each preference list is read twice, once to test for null and once to hand to its component,
     * and any list that is missing is skipped. Both OSS helper singletons also get their pending
     * upload lists back, so their allUploaded checks cover the restored items.
     */
    private void recoverPicVideoData() {
        if (SharedPreferenceUtil.getList(this, "camera_page_data_object", null) != null) {
            mGalleryRecycle.setmUploadObjectList(SharedPreferenceUtil.getList(this, "camera_page_data_object", null));
        }
        if (SharedPreferenceUtil.readList(this, "camera_page_data") != null) {
            mGalleryRecycle.setPicDataList(SharedPreferenceUtil.readList(this, "camera_page_data"));
        }
        if (SharedPreferenceUtil.readList(this, "camera_page_video_data") != null) {
            mGalleryVideoRecycle.setVideoDataList(SharedPreferenceUtil.readList(this, "camera_page_video_data"));
        }
        if (SharedPreferenceUtil.readList(this, "camera_page_video_data_object") != null) {
            mGalleryVideoRecycle.setmUpVideoList(SharedPreferenceUtil.readList(this, "camera_page_video_data_object"));
        }
        BDLocation bdLocation = new BDLocation();
        // A stored location is used only when its type is non-zero and both coordinate strings are
        // non-empty. This is the opposite of the reset state that saveLocationPreference writes.
        // The coordinates are parsed with Double.parseDouble, which throws on text that is not a
        // number.
        if (!(SharedPreferenceUtil.getInt(this, "camera_location_type", 0) == 0) && !SharedPreferenceUtil.getString(this, "camera_location_latitude", "").equals("") && !SharedPreferenceUtil.getString(this, "camera_location_longitude", "").equals("")) {
            bdLocation.setLocType(SharedPreferenceUtil.getInt(this, "camera_location_type", 0));
            bdLocation.setLatitude(Double.parseDouble(SharedPreferenceUtil.getString(this, "camera_location_latitude", "")));
            bdLocation.setLongitude(Double.parseDouble(SharedPreferenceUtil.getString(this, "camera_location_longitude", "")));
            mPictureLocation.add(bdLocation);
        }
        if (SharedPreferenceUtil.readList(this, "camera_oss_pic") != null) {
            OssHelperNew2.getInstance().setUploadList(SharedPreferenceUtil.readList(this, "camera_oss_pic"));
        }
        if (SharedPreferenceUtil.readList(this, "camera_oss_video") != null) {
            OssHelperVideoNew2.getInstance().setUploadList(SharedPreferenceUtil.readList(this, "camera_oss_video"));
        }
    }

    /**
     * Clearing the flag means the next opening of this page will not reload the session, whatever
     * order number is stored.
     */
    private void clearPreference() {
        SharedPreferenceUtil.putBoolean(this, "camera_page", false);
        cleanPicAndVideoCache();
    }

    /**
     * Null checks allow this to run when the views are not bound.
     */
    private void cleanPicAndVideoCache() {
        if (mGalleryRecycle != null) {
            mGalleryRecycle.release();
        }
        if (mGalleryVideoRecycle != null) {
            mGalleryVideoRecycle.release();
        }
    }

    /**
     * The example-picture prompt stays visible only when the current driver's car type is
     * non-empty and CarType.isCraneBothTrainer accepts it. Otherwise it is hidden.
     * Integer.parseInt throws if the type is non-empty but not numeric.
     */
    void IsdisplayTopPicture() {
        String carType = OrderNavigator.findCurrentDriver(mOrder.getAssignDriverses()).getCarType();
        if (!TextUtils.isEmpty(carType) && CarType.isCraneBothTrainer(Integer.parseInt(carType))) {

        } else {
            hidePromptViews();
        }
    }

    private void displayTopRemindPicture() {

        // For crane or non-accident orders the crane examples are set as backgrounds, and the
        // layout's own images are left in the other case. Either way imagesUrls holds ids such as
        // String.valueOf(R.drawable.ic_example_crane1), not file paths.
        if (OrderNavigator.hasCraneOrNonAccidentDriver(mOrder)) {
            imagesUrls = new String[]{craneImages[0] + "", craneImages[1] + ""};
            ivPic1.setBackgroundResource(R.drawable.ic_example_crane1);
            ivPic2.setBackgroundResource(R.drawable.ic_example_crane2);
        } else {
            imagesUrls = new String[]{accidentImages[0] + "", accidentImages[1] + ""};
        }

        ivPic1.setOnClickListener(this);
        ivPic2.setOnClickListener(this);
    }

    /**
     * Shows the message button in the toolbar and starts from the unread state of the IM helper.
     * Later changes come from DisplayRedPoint events.
     */
    void initImButton() {
        ivRightImButton = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_right_button_im);
        ivRightImButton.setVisibility(View.VISIBLE);
        ivRightImButton.setImageResource(R.mipmap.ic_im_white_msg);
        ivRightImButton.setOnClickListener(this);
        if (YMLoginHelper.getInstance().isHasUnread()) {
            ivRightImButton.setImageResource(R.mipmap.ic_im_white_point_msg);
        }
        initSubscription();
    }

    /**
     * Switches the toolbar icon between its plain and red-dot forms on each DisplayRedPoint bus
     * event. The subscription is removed in onDestroy.
     */
    void initSubscription() {
        Subscription busSubscribe = cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().toObservable(DisplayRedPoint.class)
                .subscribe(new cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber<DisplayRedPoint>() {
                    @Override
                    protected void onEvent(DisplayRedPoint event) {
                        if (event.isDisplayRedPoint()) {
                            ivRightImButton.setImageResource(R.mipmap.ic_im_white_point_msg);
                        } else {
                            ivRightImButton.setImageResource(R.mipmap.ic_im_white_msg);
                        }
                    }
                });
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().add(busSubscribe);
        mRedPointSubscription = busSubscribe;
    }

    private void hidePromptViews() {
        tvPrompt.setVisibility(View.GONE);
        tvLine1.setVisibility(View.GONE);
        llPromptPics.setVisibility(View.GONE);
        tvLine2.setVisibility(View.GONE);
    }

    private void showMyToast(int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The example pictures, OK, the call icon, the refresh text and the toolbar message button all
     * register this activity as their listener, so the view id chooses the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic_1:
                openPhotoPreview(0);
                break;
            case R.id.iv_pic_2:
                openPhotoPreview(1);
                break;
            case R.id.btn_ok:
                ok();
                break;
            case R.id.iv_contact_survey_call:
                PhoneUtil.callPhone(this, mOrder.getInspectorPhone());
                break;
            case R.id.tv_refresh_state:
                requestRefreshChargeMode();
                break;
            case R.id.iv_toolbar_right_button_im:
                ActivityNavigator.openMsgCenter(this);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the charge-mode record and uses only the first item. An empty or null list returns
     * without changing any state. The item's verify status maps to 802 (pending), 803 (valid), 804
     * (invalid) or 809 (anything else), and the views are then redrawn. For example, a valid
     * status sets 803, which shows the description, the remark and the pass icon.
     */
    private void requestRefreshChargeMode() {
        mPictureModel.modifyRecordChargeMode(mOrder.getOrderNo(), new JsonCallback<ApplyModifyChargeModeAck>(ApplyModifyChargeModeAck.class) {
            @Override
            public void onBefore(Request request, int id) {
                String refreshing = ResUtil.getStringByResId(MyApplication.getContext(), R.string.refreshing);
                showProgressView(refreshing, false);
            }

            @Override
            public void onSuccess(ApplyModifyChargeModeAck ack) {
                List<ApplyModifyChargeModeBean> items = ack.getItems();
                if (items == null || items.isEmpty()) {
                    return;
                }
                ApplyModifyChargeModeBean bean = ack.getItems().get(0);
                mFirstAckChargeRemark = bean.getChargeModeRemark();
                mFirstAckChargeDesc = bean.getChargeModeDesc();
                mTvChargeMode.setText(bean.getChargeModeDesc());
                if (VerifyStatus.pendCheckStatus(bean.getVerifyStatus())) {
                    mFirstAckVerifyStatus = 802;
                } else if (VerifyStatus.validCheckStatus(bean.getVerifyStatus())) {
                    mFirstAckVerifyStatus = 803;
                } else if (VerifyStatus.inValidCheckStatus(bean.getVerifyStatus())) {
                    mFirstAckVerifyStatus = 804;
                } else {
                    mFirstAckVerifyStatus = 809;
                }
                setChargeModeViews();
            }

            @Override
            public void onAfter(int id) {
                hideProgressView();
            }

            @Override
            public void showErrorToast(String errorCode, String errorMsg, String requestId) {
                super.showErrorToast(errorCode, errorMsg, requestId);
                // Only a cancelled order or an assignment no longer in progress closes the page.
                // Other errors just show the toast.
                if ("order.canceled".equals(errorCode) || "assign.no.doing.illegal".equals(errorCode)) {
                    uploadExceptionHandle();
                }
            }
        });
    }

    /**
     * Called again after a pending confirm. Setting the same listener again has no further effect.
     */
    private void waitCheckOnClick() {
        mTvRefreshState.setOnClickListener(this);
        mIvContactSurveyCall.setOnClickListener(this);
    }

    /**
     * Message 0 re-runs ok. It is posted by sendMessage after an upload resumed from ok finishes.
     */
    private Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ok();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Builds a MediaBean for each example id in imagesUrls and opens the preview at index 0 or 1,
     * which matches the picture that was tapped.
     */
    public void openPhotoPreview(int index) {
        ArrayList<MediaBean> urls = new ArrayList<>();
        for (String pic : imagesUrls) {
            MediaBean mb = new MediaBean();
            mb.setOriginalPath(pic);
            urls.add(mb);
        }
        PhotoPreviewNewActivity.show(this, mGalleryRecycle.getConfigurationDrawable(), urls, index);
    }

    /**
     * Set when ok finds both photo and video uploads unfinished. The first continue-upload
     * callback clears it without retrying, so only the second one re-runs ok.
     */
    boolean isBothNonUpload = false;

    /**
     * The checks run in order: a double-click guard, the pending review, the unconfirmed charge
     * mode, and fewer than two photos. Each stops with its own toast. For example, with three
     * photos and one video still uploading, only the video helper resumes and isBothNonUpload
     * stays false, so its success callback runs ok again, which then submits.
     */
    private void ok() {
        if (ViewUtil.isFastDoubleClick()) {
            return;
        }
        if (mLlWaitCheckItem.getVisibility() == View.VISIBLE) {
            showMyToast(R.string.wait_survey_check_way);
        } else if (mLlConfirmChargeMode.getVisibility() == View.VISIBLE) {
            showMyToast(R.string.please_confirm_charge_way);
        } else if (mGalleryRecycle.getPicList() == null || mGalleryRecycle.getPicList().size() < 2) {
            showMyToast(R.string.please_take_photo);
        } else {
            // Submits only when both helpers report every upload done. Otherwise only the
            // unfinished helpers resume, and their galleries are told to report success back to
            // this activity.
            if (OssHelperNew2.getInstance().allUploaded() && OssHelperVideoNew2.getInstance().allUploaded()) {
                updatePictureInfoToOrder();
            } else {
                if (!OssHelperNew2.getInstance().allUploaded() && !OssHelperVideoNew2.getInstance().allUploaded()) {
                    isBothNonUpload = true;
                }
                if (!OssHelperNew2.getInstance().allUploaded()) {
                    mGalleryRecycle.setAgainUploadSuccess(true);
                    OssHelperNew2.getInstance().resumeUploads();
                }
                if (!OssHelperVideoNew2.getInstance().allUploaded()) {
                    mGalleryVideoRecycle.setAgainUploadSuccess(true);
                    OssHelperVideoNew2.getInstance().resumeUploads();
                }
            }
        }
    }

    /**
     * Removing both subscriptions stops bus events from reaching this activity's views after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().remove(mChargeModeSubscription);
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().remove(mRedPointSubscription);
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }


    /**
     * Sends the first successful capture location. If none exists, an empty BDLocation is sent
     * with goodLocation false. Both upload object lists go with the request, and the result
     * arrives in updatePictureCallback.
     */
    private void updatePictureInfoToOrder() {
        if (mPictureModel != null) {
            BDLocation location = getPcitureLocation();
            boolean goodLocation = LocationUtil.isLocationSuccessful(location);
            mPictureModel.uplodingAccidentFinish(
                    mOrder.getOrderNo(),
                    goodLocation,
                    location.getAddrStr(),
                    location.getLongitude(),
                    location.getLatitude(),
                    PictureDef.PictureType.accident.ordinal(),
                    mGalleryRecycle.getmUploadObjectList(),
                    mGalleryVideoRecycle.getmUpVideoList(),
                    updatePictureCallback);
            LoggerUtil.e("sb", " updatePictureInfoToOrder11  " + mGalleryRecycle.getmUploadObjectList().size());
            LoggerUtil.e("sb", " updatePictureInfoToOrder11 " + mGalleryVideoRecycle.getmUpVideoList().size());
        }
    }


    /**
     * Returns the earliest successful location in capture order, or a new BDLocation when none
     * succeeded, so callers never receive null.
     */
    private BDLocation getPcitureLocation() {
        for (BDLocation location : mPictureLocation) {
            if (LocationUtil.isLocationSuccessful(location)) {
                return location;
            }
        }
        return new BDLocation();
    }

    /**
     * The alert cannot be dismissed without OK. OK deletes the local photos and closes the page,
     * and trace receivers are unregistered only when the order has no disaster id.
     */
    private void showAssignFinishedAlert() {
        DialogFactory.buildPositiveDialog(this, getString(R.string.on_the_way_prompt), getString(R.string.order_finish),
                getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        delPhotos();
                        finish();
                        if (StrUtil.isEmpty(mOrder.getDisasterId())) {
                            TraceManager.getInstance().unregisterReceivers();
                        }
                    }
                }, false, false).build();

    }

    private void uploadExceptionHandle() {
        finish();
    }

    /**
     * Deletes each gallery picture's local file by its original path. A null list deletes nothing.
     */
    private void delPhotos() {
        if (mGalleryRecycle.getPicList() != null) {
            for (MediaBean pic : mGalleryRecycle.getPicList()) {
                FileUtil.deleteFile(pic.getOriginalPath());
            }
        }

    }

    /**
     * Records the app's current location for each new camera shot, keeping the list in step with
     * gallery positions, then updates the stored location.
     */
    @Override
    public void rxGalleryCamareFinish(String filePath) {
        mPictureLocation.add(MyApplication.curLocation);
        saveLocationPreference();
    }

    @Override
    public void rxGalleryDeleteItem(int pos) {
        // Removes the location at the same position as the deleted gallery item. Nothing is
        // removed when no location exists at that position.
        if (pos < mPictureLocation.size()) {
            mPictureLocation.remove(pos);
        }
        saveLocationPreference();
    }

    /**
     * When there are successful locations, the loop writes every one of them in turn, so the last
     * successful entry stays in preferences. The type is always stored as
     * BDLocation.TypeGpsLocation, whatever the real type is.
     */
    private void saveLocationPreference() {
        // With no successful locations left, the stored entry is reset to the form that
        // recoverPicVideoData treats as absent.
        if (!LocationUtil.isLocationSuccessful(getPcitureLocation())) {
            SharedPreferenceUtil.putString(getmActivity(), "camera_location_longitude", null);
            SharedPreferenceUtil.putString(getmActivity(), "camera_location_latitude", null);
            SharedPreferenceUtil.putInt(getmActivity(), "camera_location_type", 0);
        } else {
            for (BDLocation locationPosition : mPictureLocation) {
                if (LocationUtil.isLocationSuccessful(locationPosition)) {
                    SharedPreferenceUtil.putString(getmActivity(), "camera_location_longitude", locationPosition.getLongitude() + "");
                    SharedPreferenceUtil.putString(getmActivity(), "camera_location_latitude", locationPosition.getLatitude() + "");
                    SharedPreferenceUtil.putInt(getmActivity(), "camera_location_type", BDLocation.TypeGpsLocation);
                }
            }
        }
    }

    /**
     * For example, when both uploads were pending, whichever of this or ContinueUploadVideoSuccess
     * arrives first only clears the flag, and the later one schedules ok. ok then checks
     * allUploaded again before submitting.
     */
    @Override
    public void ContinueUploadSuccess() {
        LoggerUtil.e("sb", "ContinueUploadSuccess");
        if (!isBothNonUpload) {
            sendMessage(0);
        }
        if (isBothNonUpload) {
            isBothNonUpload = false;
        }
    }

    @Override
    public void ContinueUploadVideoSuccess() {
        LoggerUtil.e("sb", "ContinueUploadVideoSuccess");
        if (!isBothNonUpload) {
            sendMessage(0);
        }
        if (isBothNonUpload) {
            isBothNonUpload = false;
        }
    }

    /**
     * The message is delayed by 50 ms and goes to mHandle, which is created with the activity and
     * so runs ok on that thread's looper.
     */
    private void sendMessage(int code) {
        Message message = new Message();
        message.what = code;
        mHandle.sendMessageDelayed(message, 50);
    }


}
