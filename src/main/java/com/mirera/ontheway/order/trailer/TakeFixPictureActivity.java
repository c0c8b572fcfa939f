/*
 * Runs a screen where the user shoots fix photos and videos for an order, keeps a draft in shared
 * preferences so it can be restored when the same order is reopened, and submits the upload
 * results to the order. onCreate wires both gallery views, then restores photo locations from the
 * saved Bundle or runs the preference check. The OK button calls isHasPicOrVideo, which needs at
 * least two photos and resumes pending OSS uploads; continue-upload callbacks recheck through
 * mHandle. When all is uploaded, a dialog leads to updatePictureInfoToOrder or intoReason; a
 * successful submit or an OrderFinishEvent clears the draft and exits.
 */
package com.mirera.ontheway.order.trailer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.baidu.location.BDLocation;
import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.FileUtil;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.OrderFinishEvent;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.baidu.nav.LocationUtil;
import com.mirera.ontheway.baidu.track.TraceManager;
import com.mirera.ontheway.entity.GetFixExamineState;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.ReasonAck;
import com.mirera.ontheway.entity.UpVideoBeanAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.im.bean.DisplayRedPoint;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.moduel.video.videorecycleview.GalleryVideoRecycle;
import com.mirera.ontheway.order.assign.AssignDataSource;
import com.mirera.ontheway.order.assign.AssignRemoteDataSource;
import com.mirera.ontheway.order.reason.ReasonActivity;
import com.mirera.ontheway.picture.IPictureModel;
import com.mirera.ontheway.picture.OssHelperNew2;
import com.mirera.ontheway.picture.OssHelperVideoNew2;
import com.mirera.ontheway.picture.PictureDef;
import com.mirera.ontheway.picture.PictureModelImpl;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.view.galleryrecycleview.GalleryRecycle;
import com.mirera.ontheway.view.galleryrecycleview.galleryinterface.GalleryActivityResult;
import com.mirera.ontheway.view.galleryrecycleview.view.PhotoPreviewNewActivity;
import com.mylhyl.superdialog.SuperDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * Acts as the galleries' result and continue-upload listener, so the two gallery views call back
 * into this activity after photos are taken or deleted and after resumed uploads finish.
 */
public class TakeFixPictureActivity extends BaseActivity implements View.OnClickListener, GalleryVideoRecycle.ContinueUploadVideo,GalleryRecycle.ContinueUploadPic ,GalleryActivityResult{

    private final String TAKE_URL_BACKUP_KEY = "take_url_backup_key";
    private final String UPLOAD_OBJECT_BACKUP_KEY = "upload_object_backup_key";
    /**
     * Bundle key for mPictureLocation, written in onSaveInstanceState and read in onCreate when
     * the activity is recreated.
     */
    private final String LOCATION_BACKUP_KEY = "location_backup_key";
    private final String VIDEO_BACKUP_KEY = "video_backup_key";
    private final String VIDEO_LIST_BACKUP_KEY = "video_list_backup_key";

    @BindView(R.id.mGalleryRecycle)
    GalleryRecycle mGalleryRecycle;

    @BindView(R.id.mGalleryVideoRecycle)
    GalleryVideoRecycle mGalleryVideoRecycle;

    @BindView(R.id.iv_pic_1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic_2)
    ImageView ivPic2;

    @BindView(R.id.btn_ok)
    Button btnOk;

    private OrderBasic mOrder;

    /**
     * Comes from the intent and supplies the fix address shown in the confirm dialog and passed to
     * ReasonActivity; when null, the OK button shows no dialog.
     */
    private GetFixExamineState mGetFixExamineState;
    /**
     * Two example image paths built from the drawable resource ids, each id turned into its
     * decimal string; openPhotoPreview passes them as original paths.
     */
    private String[] imagesUrls;
    /**
     * One location per photo, in photo order: appended when a photo is taken and removed by the
     * same index when one is deleted, so index i belongs to photo i; restored from the Bundle or,
     * from preferences, as a single entry.
     */
    private List<BDLocation> mPictureLocation = new ArrayList<>();
    private int[] destinationImages = {R.drawable.ic_example_destination1, R.drawable.ic_example_destination2};

    private IPictureModel mPictureModel = new PictureModelImpl();
    private AssignDataSource mAssignModel = new AssignRemoteDataSource();
    private ImageView ivRightImButton;

    /**
     * Snapshot of the submission arguments, filled the same way just before
     * updatePictureInfoToOrder submits or intoReason opens ReasonActivity.
     */
    private String mOrderNo;
    private boolean mIsLocSuc;
    private String mAddrStr;
    private double mLongitude;
    private double mLatitude;
    private int mOrdinal;
    private List<String> mPicList;
    private List<UpVideoBeanAck> mUpVideoBeanAcks;
    private Subscription mRxSubscription;

    /**
     * Submit result handler: success clears the draft and shows the finished dialog; the
     * error-toast path also finishes the activity through uploadExceptionHandle, leaving the draft
     * in preferences for the next open of this order, while onError only hides the progress view.
     */
    private JsonCallback<BaseResponse> updatePictureCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            hideProgressView();
        }

        @Override
        public void showErrorToast(String url, String errorMsg, String from) {
            super.showErrorToast(url, errorMsg, from);
            hideProgressView();
            uploadExceptionHandle();
        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            clearPreference();
            showAssignFinishedAlert();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_accident_picture);
        ButterKnife.bind(this);
        mKeyBackEnable = false;
        // The intent extras must hold OrderBasic; mOrder is dereferenced without null checks in
        // the preference and submit code.
        mOrder = (OrderBasic) getIntent().getExtras().getSerializable("OrderBasic");
        mGetFixExamineState= (GetFixExamineState) getIntent().getExtras().getSerializable("GetFixExamineState");
        imagesUrls = new String[2];
        // Resource ids are stored as strings so the preview can take them as paths.
        imagesUrls[0] = destinationImages[0] + "";
        imagesUrls[1] = destinationImages[1] + "";
        ivPic1.setBackgroundResource(R.drawable.ic_example_destination1);
        ivPic2.setBackgroundResource(R.drawable.ic_example_destination2);
        setMyToolbar(R.string.destination_take_photo, false);
        ivPic1.setOnClickListener(this);
        ivPic2.setOnClickListener(this);
        // Both gallery views get the order and the fix picture type ordinal and report back to
        // this activity.
        mGalleryRecycle.setmGalleryActivityResult(this);
        mGalleryRecycle.setmOrderBasic(mOrder);
        mGalleryRecycle.setmType(PictureDef.PictureType.fix.ordinal());
        mGalleryRecycle.setmContinueUploadPic(this);
        mGalleryVideoRecycle.setmOrderBasic(mOrder);
        mGalleryVideoRecycle.setVideoType(PictureDef.PictureType.fix.ordinal());
        mGalleryVideoRecycle.setmActivity(this);
        mGalleryVideoRecycle.setmContinueUploadVideo(this);

        btnOk.setOnClickListener(this);
        // On recreation only the location list comes back from the Bundle and the preference
        // recovery is skipped; a fresh start decides from preferences whether to restore a draft.
        if (savedInstanceState != null) {
            mPictureLocation = savedInstanceState.getParcelableArrayList(LOCATION_BACKUP_KEY);
        }else{
            whetherNeedRecoverPicData();
        }
        // Must run after setMyToolbar, since it looks up the IM button inside mToolbar.
        initImButton();
        EventBusHelper.register(this);
    }

    private void showMyToast(int id){
        Toast.makeText(TakeFixPictureActivity.this, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * 是否需要恢复数据
     */
    private void whetherNeedRecoverPicData() {
        // camera_page marks an unfinished draft and camera_order_number its order. Flag set and
        // same order: restore the draft. Flag set and another order: take over the draft slot for
        // this order and release the galleries' cached data. Flag unset: claim the slot and set
        // the flag.
        if(SharedPreferenceUtil.getBoolean(TakeFixPictureActivity.this, "camera_page", false)){
            if(SharedPreferenceUtil.getString(TakeFixPictureActivity.this, "camera_order_number", "").equals(mOrder.getOrderNo())){
                recoverPicVideoData();
            }else{
                SharedPreferenceUtil.putString(TakeFixPictureActivity.this, "camera_order_number", mOrder.getOrderNo());
                cleanPicAndVideoCache();
            }
        }else{
            SharedPreferenceUtil.putString(TakeFixPictureActivity.this, "camera_order_number", mOrder.getOrderNo());
            SharedPreferenceUtil.putBoolean(TakeFixPictureActivity.this, "camera_page", true);
        }
    }

    /**
     * 恢复上次离开activity的数据
     */
    private void recoverPicVideoData() {
        // Each stored list is applied only when present; a missing key leaves that gallery's data
        // as it is.
        if(SharedPreferenceUtil.getList(TakeFixPictureActivity.this, "camera_page_data_object", null) != null){
            mGalleryRecycle.setmUploadObjectList(SharedPreferenceUtil.getList(TakeFixPictureActivity.this, "camera_page_data_object", null));
        }
        if(SharedPreferenceUtil.readList(TakeFixPictureActivity.this, "camera_page_data") != null){
            mGalleryRecycle.setPicDataList(SharedPreferenceUtil.readList(TakeFixPictureActivity.this, "camera_page_data"));
        }
        if(SharedPreferenceUtil.readList(TakeFixPictureActivity.this, "camera_page_video_data") != null){
            mGalleryVideoRecycle.setVideoDataList(SharedPreferenceUtil.readList(TakeFixPictureActivity.this, "camera_page_video_data"));
        }
        if(SharedPreferenceUtil.readList(TakeFixPictureActivity.this, "camera_page_video_data_object") != null){
            mGalleryVideoRecycle.setmUpVideoList(SharedPreferenceUtil.readList(TakeFixPictureActivity.this, "camera_page_video_data_object"));
        }
        // The location is restored only when the stored type is nonzero and both coordinates are
        // non-empty; since the list is still empty here, it ends with this one entry rather than
        // one per photo.
        BDLocation location = new BDLocation();
        if((SharedPreferenceUtil.getInt(TakeFixPictureActivity.this, "camera_location_type", 0) != 0)
                && !SharedPreferenceUtil.getString(TakeFixPictureActivity.this, "camera_location_latitude", "").equals("")
                && !SharedPreferenceUtil.getString(TakeFixPictureActivity.this, "camera_location_longitude", "").equals("")){
            location.setLocType(SharedPreferenceUtil.getInt(TakeFixPictureActivity.this, "camera_location_type", 0));
            // Coordinates were stored as decimal strings by saveLocationPreference, so parseDouble
            // reads them back.
            location.setLatitude(Double.parseDouble(SharedPreferenceUtil.getString(TakeFixPictureActivity.this, "camera_location_latitude", "")));
            location.setLongitude(Double.parseDouble(SharedPreferenceUtil.getString(TakeFixPictureActivity.this, "camera_location_longitude", "")));
            mPictureLocation.add(location);
        }
        // The OSS helpers are shared singletons; handing them the saved upload lists lets
        // resumeUploads later continue uploads that were pending when the screen was left.
        if(SharedPreferenceUtil.readList(TakeFixPictureActivity.this, "camera_oss_pic") != null){
            OssHelperNew2.getInstance().setUploadList(SharedPreferenceUtil.readList(TakeFixPictureActivity.this, "camera_oss_pic"));
        }
        if(SharedPreferenceUtil.readList(TakeFixPictureActivity.this, "camera_oss_video") != null){
            OssHelperVideoNew2.getInstance().setUploadList(SharedPreferenceUtil.readList(TakeFixPictureActivity.this, "camera_oss_video"));
        }
    }

    /**
     * Ends the draft: clears the camera_page flag, then releases both galleries' cached data.
     */
    private void clearPreference() {
        SharedPreferenceUtil.putBoolean(BaseActivity.getmActivity(), "camera_page", false);
        cleanPicAndVideoCache();
    }

    /**
     * 适配器删除缓存
     */
    private void cleanPicAndVideoCache() {
        if(mGalleryRecycle != null){
            mGalleryRecycle.release();
        }
        if(mGalleryVideoRecycle != null){
            mGalleryVideoRecycle.release();
        }
    }

    /**
     * 初始化im入口
     */
    void initImButton(){
        ivRightImButton = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_right_button_im);
        ivRightImButton.setVisibility(View.VISIBLE);
        ivRightImButton.setImageResource(R.mipmap.ic_im_white_msg);
        ivRightImButton.setOnClickListener(this);
        if(YMLoginHelper.getInstance().isHasUnread()){
            ivRightImButton.setImageResource(R.mipmap.ic_im_white_point_msg);
        }
        initSubscription();
    }

    /**
     * Switches the IM icon between the plain and red-point images on each DisplayRedPoint event;
     * the subscription is kept so onDestroy can remove it from the bus.
     */
    void initSubscription(){
        Subscription rxSubscription = cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault()
                .toObservable(DisplayRedPoint.class)
                .subscribe(new cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber<DisplayRedPoint>() {
                    @Override
                    protected void onEvent(DisplayRedPoint displayRedPoint) {
                        if (displayRedPoint.isDisplayRedPoint()) {
                            ivRightImButton.setImageResource(R.mipmap.ic_im_white_point_msg);
                        }else{
                            ivRightImButton.setImageResource(R.mipmap.ic_im_white_msg);
                        }
                    }
                });

        //注意：不要丢了这一步
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().add(rxSubscription);
        mRxSubscription = rxSubscription;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The cast holds because the list is created as an ArrayList and the Bundle returns
            // one.
            outState.putParcelableArrayList(LOCATION_BACKUP_KEY, (ArrayList<? extends Parcelable>) mPictureLocation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic_1:
                openPhotoPreview(0);
                break;
            case R.id.iv_pic_2:
                openPhotoPreview(1);
                break;
            case R.id.iv_toolbar_right_button_im:
                ActivityNavigator.openMsgCenter(this);
                break;
            case R.id.btn_ok:
                // The dialog appears only when isHasPicOrVideo reports everything uploaded and the
                // examine state exists; otherwise that check may itself toast or resume uploads
                // and nothing else happens. Answering no goes to intoReason, yes submits.
                if(isHasPicOrVideo() && mGetFixExamineState!=null){
                    String prompt=getString(R.string.warn_desc)+mGetFixExamineState.getFixAddress();
                    DialogFactory.buildDialog(this, getString(R.string.prompt),prompt,getString(R.string.no),
                    new SuperDialog.OnClickNegativeListener() {
                        @Override
                        public void onClick(View v) {
                            intoReason();
                        }
                    },getString(R.string.yes),new SuperDialog.OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            updatePictureInfoToOrder();
                        }
                    },false,false).build();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否可以上传
     */
    private boolean isHasPicOrVideo() {
        // Returns true only when the click is not a fast repeat, at least two photos exist and
        // both OSS helpers report all uploaded. Pending photos are resumed first; videos are
        // resumed only once photos are done, so a press with both pending resumes photos alone.
        boolean isCanUploadVideo = false;
        if (!ViewUtil.isFastDoubleClick()) {
            if (mGalleryRecycle.getPicList() != null && mGalleryRecycle.getPicList().size() >= 2) {
                // With both kinds pending the flag is set, so the next continue-upload callback
                // clears it instead of scheduling a recheck.
                if(!OssHelperNew2.getInstance().allUploaded() && !OssHelperVideoNew2.getInstance().allUploaded()){
                    isBothNonUpload = true;     //图片视频未上传,不用立即再次上传
                }
                if(!OssHelperNew2.getInstance().allUploaded()){
                    mGalleryRecycle.setAgainUploadSuccess(true); //再次上传成功
                    OssHelperNew2.getInstance().resumeUploads();   //图片再次上传
                }else if(!OssHelperVideoNew2.getInstance().allUploaded()){
                    mGalleryVideoRecycle.setAgainUploadSuccess(true);  //再次上传成功
                    OssHelperVideoNew2.getInstance().resumeUploads();  //上传视频
                }else{
                    isCanUploadVideo = true;
                }
            } else {
                showMyToast(R.string.please_take_photo);
            }
        }
        return isCanUploadVideo;
    }

    private void intoReason(){
        // Fetches the reason data with a progress view shown between onBefore and onAfter, then
        // opens ReasonActivity with the same snapshot that updatePictureInfoToOrder would submit.
        mPictureModel.intoReason(new JsonCallback<ReasonAck>(ReasonAck.class) {
            @Override
            public void onBefore(Request request, int id) {
                showProgressView(getString(R.string.loading), false);
            }

            @Override
            public void onSuccess(ReasonAck baseResponse) {
                if (mPictureModel != null) {
                    // getPcitureLocation never returns null, so the address and coordinates can be
                    // read directly.
                    BDLocation curLocation = getPcitureLocation();
                    mOrderNo=mOrder.getOrderNo();
                    mIsLocSuc= LocationUtil.isLocationSuccessful(curLocation);
                    mAddrStr=curLocation.getAddrStr();
                    mLongitude=curLocation.getLongitude();
                    mLatitude=curLocation.getLatitude();
                    mOrdinal=PictureDef.PictureType.fix.ordinal();
                    mPicList = mGalleryRecycle.getmUploadObjectList();
                    mUpVideoBeanAcks = mGalleryVideoRecycle.getmUpVideoList();
                    ReasonActivity.open(BaseActivity.getmActivity(),baseResponse,
                            mGetFixExamineState.getFixAddress(),mOrderNo,mIsLocSuc,mAddrStr,mLongitude, mLatitude,
                            mOrdinal,mPicList, mUpVideoBeanAcks);
                }
            }

            @Override
            public void onAfter(int id) {
                hideProgressView();
            }
        });
    }
    /**
     * Delivered on the main thread while registered, from onCreate to onDestroy; ends the draft
     * and leaves the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderFinishEvent event){
        clearPreference();
        okAndExit();
    }

    public void openPhotoPreview(int position) {
        // Builds a media list from the two example paths and opens the preview at the tapped one,
        // 0 or 1.
        ArrayList<MediaBean> mediaBeanArrayList = new ArrayList<>();
        for (String url : imagesUrls) {
            MediaBean mediaBean = new MediaBean();
            mediaBean.setOriginalPath(url);
            mediaBeanArrayList.add(mediaBean);
        }
        PhotoPreviewNewActivity.show(TakeFixPictureActivity.this, mGalleryRecycle.getConfigurationDrawable(), mediaBeanArrayList, position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (mRxSubscription != null) {
            cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().remove(mRxSubscription);
            mRxSubscription = null;
        }
    }

    private void okAndExit() {
        // Deletes the captured photo files before finishing; trace receivers are unregistered only
        // for orders without a disaster id.
        delPhotos();
        finish();
        if(StrUtil.isEmpty(mOrder.getDisasterId())){
            TraceManager.getInstance().unregisterReceivers();
        }
    }

    /**
     * 获取第一个定位成功的图片坐标
     */
    private BDLocation getPcitureLocation() {
        // Returns the first successful location in photo order, or a fresh BDLocation when none
        // succeeded; for [failed, A, B] it gives A.
        BDLocation bestBDLocation = new BDLocation();
        for (BDLocation mBDLocation : mPictureLocation) {
            if (LocationUtil.isLocationSuccessful(mBDLocation)) {
                bestBDLocation = mBDLocation;
                break;
            }
        }
        return bestBDLocation;
    }

    /**
     * 把拍摄的图片上传到订单里
     */
    private void updatePictureInfoToOrder(){
        if (mPictureModel != null) {
            BDLocation curLocation = getPcitureLocation();
            mOrderNo=mOrder.getOrderNo();
            mIsLocSuc= LocationUtil.isLocationSuccessful(curLocation);
            mAddrStr=curLocation.getAddrStr();
            mLongitude=curLocation.getLongitude();
            mLatitude=curLocation.getLatitude();
            mOrdinal=PictureDef.PictureType.fix.ordinal();
            mPicList = mGalleryRecycle.getmUploadObjectList();
            mUpVideoBeanAcks = mGalleryVideoRecycle.getmUpVideoList();
            // Submits with an empty string as the extra argument; updatePictureCallback handles
            // the result.
            mPictureModel.uplodingFixFinish(mOrderNo,mIsLocSuc,mAddrStr,mLongitude, mLatitude,
                    mOrdinal,mPicList, mUpVideoBeanAcks,"",updatePictureCallback);
            LoggerUtil.e("sb"," updatePictureInfoToOrder  "+mGalleryRecycle.getmUploadObjectList().size());
            LoggerUtil.e("sb"," updatePictureInfoToOrder  "+mGalleryVideoRecycle.getmUpVideoList().size());
        }
    }
    private void showAssignFinishedAlert() {
        // After a successful submit, the screen exits when OK is pressed in this dialog.
        DialogFactory.buildPositiveDialog(this, getString(R.string.on_the_way_prompt),getString(R.string.order_finish),
                getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        okAndExit();
                    }
                }, false, false).build();
    }

    /**
     * 删除拍照的内容
     */
    private void delPhotos() {
        // Deletes the original file of every photo in the gallery; a null list skips deletion.
        if(mGalleryRecycle.getPicList() != null) {
            for (MediaBean mediaBean : mGalleryRecycle.getPicList()) {
                FileUtil.deleteFile(mediaBean.getOriginalPath());
            }
        }
    }

    /**
     * Shared by isHasPicOrVideo and both continue-upload callbacks; set when photos and videos
     * were both pending.
     */
    boolean isBothNonUpload = false;      //都不上传
    @Override
    public void rxGalleryCamareFinish(String path) {
        // Adds the app-wide current location for each new photo so indexes match photo positions,
        // then persists it.
        mPictureLocation.add(MyApplication.curLocation);    //拍照获取位置
        saveLocationPreference();
    }

    @Override
    public void rxGalleryDeleteItem(int location) {
        // Removes by the index of the deleted photo when the list holds an entry at that index.
        if(location >= 0 && location < mPictureLocation.size()) {
            mPictureLocation.remove(location);
        }
        // Persists again so the stored location follows the list after a deletion.
        saveLocationPreference();
    }

    /**
     * 上传反馈
     */
    private void uploadExceptionHandle() {
        // Finishes without clearing camera_page, so the draft is recovered on the next open of
        // this order.
        finish();
    }

    /**
     * 存储拍照位置数据
     */
    private void saveLocationPreference() {
        // With no successful location, the stored coordinates are cleared and the type set to 0,
        // which recoverPicVideoData treats as no location. Otherwise the loop rewrites the keys
        // for each successful entry, so the last successful one is stored: [A, failed, B] stores
        // B. The type 61 is nonzero, which passes the recovery check.
        if(!LocationUtil.isLocationSuccessful(getPcitureLocation())){
            SharedPreferenceUtil.putString(BaseActivity.getmActivity(), "camera_location_longitude", null);
            SharedPreferenceUtil.putString(BaseActivity.getmActivity(), "camera_location_latitude", null);
            SharedPreferenceUtil.putInt(BaseActivity.getmActivity(), "camera_location_type", 0);
        }else{
            for(BDLocation bdLocation : mPictureLocation){
                if (LocationUtil.isLocationSuccessful(bdLocation)) {
                    SharedPreferenceUtil.putString(BaseActivity.getmActivity(), "camera_location_longitude", "" + bdLocation.getLongitude());
                    SharedPreferenceUtil.putString(BaseActivity.getmActivity(), "camera_location_latitude", "" + bdLocation.getLatitude());
                    SharedPreferenceUtil.putInt(BaseActivity.getmActivity(), "camera_location_type", 61);
                }
            }
        }
    }

    /**
     * 图片继续上传提示
     */
    @Override
    public void ContinueUploadSuccess() {
        LoggerUtil.e("sb", "ContinueUploadSuccess");
        // A finished resumed photo upload schedules a recheck unless the flag is set; in that case
        // the flag is only cleared.
        if(!isBothNonUpload){
            sendMessage(0);
        }
        if(isBothNonUpload){
            isBothNonUpload = false;
        }
    }

    /**
     * 视频继续上传提示
     */
    @Override
    public void ContinueUploadVideoSuccess() {
        LoggerUtil.e("sb", "ContinueUploadVideoSuccess");
        // Same rule as ContinueUploadSuccess, for resumed video uploads.
        if(!isBothNonUpload){
            sendMessage(0);
        }
        if(isBothNonUpload){
            isBothNonUpload = false;
        }
    }

    /**
     * Posts the code to mHandle with a 50 ms delay, so the recheck runs after the callback
     * returns.
     */
    private void sendMessage(int whichMessage) {
        Message message = new Message();
        message.what = whichMessage;
        mHandle.sendMessageDelayed(message, 50);
    }

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it
     * runs on the main looper. Code 0 reruns isHasPicOrVideo; its result is ignored, so the
     * recheck only resumes remaining uploads and never opens the confirm dialog.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isHasPicOrVideo();
                    break;
                default:
                    break;
            }
        }
    };
}
