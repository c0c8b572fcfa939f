/*
 * A horizontal strip of recorded videos that takes new recordings from an RxBus event, puts each
 * one first in the list and queues its video and preview files for upload through the shared
 * OssHelperVideoNew2 instance, which reports back through the listener callbacks here. Two lists
 * are kept in step: mVideoList holds the local videos shown by the adapter and mUpVideoList holds
 * their upload key pairs, and both are written to shared preferences after each change and carried
 * through saved instance state. In CAMERA mode adapter position 0 is the add tile, so other
 * positions map to list index minus one, while READ mode uses positions as they are. Callers must
 * set the activity before recording starts and the order before uploads can happen.
 */
package com.mirera.ontheway.moduel.video.videorecycleview;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StringUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.UpVideoBeanAck;
import com.mirera.ontheway.entity.VideoBeanAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.moduel.video.upload.VideoObjectKey;
import com.mirera.ontheway.moduel.video.videorecycleview.adapter.AddVideoAdapter;
import com.mirera.ontheway.picture.OssHelperVideoNew2;
import com.mirera.ontheway.view.FullyLinearLayoutManager;
import com.mirera.ontheway.view.galleryrecycleview.galleryinterface.GalleryActivityResult;
import com.mirera.ontheway.view.galleryrecycleview.other.GalleryType;
import com.mirera.ontheway.view.galleryrecycleview.other.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Description: 视频录制操作控件，可以记录录制视频后的操作，上传OSS及服务器success
 */
public class GalleryVideoRecycle extends RelativeLayout implements AddVideoAdapter.AddVideoItemClickListener, OssHelperVideoNew2.OssUploadListener {

    private Context mContext;
    AddVideoAdapter mVideoAdapter;
    RecyclerView mRecyclerView;
    /**
     * Handed to the adapter in initView, so every change here must be followed by an adapter
     * notify call for the strip to match.
     */
    private List<VideoBeanAck> mVideoList = new ArrayList<VideoBeanAck>();
    Subscription mSubscr;
    private boolean isDelete = false;
    /**
     * startVideo opens the camera only while the list size differs from this value; with the
     * default 3, a fourth recording is refused with a toast.
     */
    private int maxNumber = 3;
    //判断是摄像页面还是查看页面
    public GalleryType mType = GalleryType.CAMERA;
    private static final String CAMERA_TASK_TAG = "gallery_recycle_camera_task_tag";
    private Activity mActivity;
    /**
     * Checked in onOssUploadSuccess; when set and every queued upload has finished, the success
     * toast is shown, the flag is cleared and the ContinueUploadVideo callback runs.
     */
    private boolean isAgainUploadSuccess;
    private ContinueUploadVideo mContinueUploadVideo;
    private OrderBasic mOrderBasic;
    /**
     * Newest pair first, built by requestUpload in the same order as mVideoList so that deletion
     * can remove the same index from both.
     */
    private List<UpVideoBeanAck> mUpVideoList = new ArrayList<UpVideoBeanAck>();
    private int mVideoType;


    public List<UpVideoBeanAck> getmUpVideoList() {
        return mUpVideoList;
    }

    /**
     * Replaces the list object itself; onRestoreInstanceState uses this to take the saved key
     * pairs back.
     */
    public void setmUpVideoList(List<UpVideoBeanAck> mUpVideoList) {
        this.mUpVideoList = mUpVideoList;
    }

    public GalleryType getmType() {
        return mType;
    }

    /**
     * Also passed to the adapter, whose item layout must agree with the position offset
     * onItemClick applies in CAMERA mode.
     */
    public void setmType(GalleryType mType) {
        this.mType = mType;
        mVideoAdapter.setmGalleryType(mType);
    }

    public int getVideoType() {
        return mVideoType;
    }

    public void setVideoType(int mVideoType) {
        this.mVideoType = mVideoType;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public boolean isAgainUploadSuccess() {
        return isAgainUploadSuccess;
    }

    public void setAgainUploadSuccess(boolean againUploadSuccess) {
        isAgainUploadSuccess = againUploadSuccess;
    }

    public OrderBasic getmOrderBasic() {
        return mOrderBasic;
    }

    public void setmOrderBasic(OrderBasic mOrderBasic) {
        this.mOrderBasic = mOrderBasic;
    }

    public int getPicListNum() {
        return mVideoList.size();
    }

    public List<VideoBeanAck> getVideoList() {
        return mVideoList;
    }

    /**
     * Input that StringUtil.isEmptyList reports as empty leaves the current list alone; otherwise
     * the contents are replaced inside the same list object the adapter already holds.
     */
    public void setVideoDataList(List<VideoBeanAck> videoDataList) {
        if (!StringUtil.isEmptyList(videoDataList)) {
            mVideoList.clear();
            mVideoList.addAll(videoDataList);
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;

    }
    GalleryActivityResult mGalleryActivityResult;

    public GalleryVideoRecycle(Context context) {
        this(context,null);
        mContext = context;
    }

    public GalleryVideoRecycle(Context context, @Nullable AttributeSet attr) {
        this(context,attr,0);
        mContext = context;

    }

    /**
     * The shorter constructors chain here, so init runs once for every way the view is created.
     */
    public GalleryVideoRecycle(Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr,0);
        this.mContext = context;
        init(context,attr);
    }

    private void init(Context context, AttributeSet attr) {

        initView(context);
        initParams(context);
    }
    /**
     * The layout is inflated into this view itself, and deletion is turned on from the start.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gallery_recycle, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));

        mRecyclerView.addItemDecoration(new SpaceItemDecoration(9, 0,1));
        mVideoAdapter = new AddVideoAdapter(LayoutInflater.from(context),mContext);

        mVideoAdapter.setPhotoInfos(mVideoList);
        mVideoAdapter.setListener(this);
        mRecyclerView.setAdapter(mVideoAdapter);
        setDeleteAble(true);
    }

    /**
     * 初始化参数
     */
    private void initParams(Context context) {

        // The listener is set again in startVideo before each recording.
        OssHelperVideoNew2.getInstance().setListener(this);

        initSubscription();
    }

    public void setOrientation() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // A second tap in quick succession is dropped, so one tap cannot open the camera or a
        // player twice.
        boolean b = ViewUtil.isFastDoubleClick();
        if(b){
            return;
        }
        // In CAMERA mode position 0 records a new video and other positions are shifted by one;
        // tapping position 2 plays mVideoList item 1.
        if (getmType() == GalleryType.CAMERA) {
            if (position == 0) {
                getPermission();

            }else{
                    playVideo(position-1);

            }

        }else if(getmType() == GalleryType.READ){
            playVideo(position);
        }
    }

    private void getPermission() {
        // mContext is cast to BaseActivity, so this view must be created with such an activity as
        // its context; recording only starts once these three permissions are granted.
        String[] perms = {"android.permission.CAMERA","android.permission.RECORD_AUDIO","android.permission.WRITE_EXTERNAL_STORAGE"};
        ((BaseActivity) mContext).permissionsTask(CAMERA_TASK_TAG, perms, mContext.getString(R.string.perm_rationale_video), mContext.getString(R.string.perm_rationale_video_ask_again),
                new BaseActivity.OnClmPermissionsListener() {
                    @Override
                    public void onClmPermissionsGranted(@NonNull String requestCode, @NonNull String[] perms) {
                        startVideo();
                    }

                    @Override
                    public void onClmPermissionsDenied(@NonNull String requestCode, @NonNull String[] perms) {
                        ToastUtil.showToast(mContext, R.string.perm_video_open_fail);
                    }
                });

    }

    public void playVideo(int position) {
        // The tapped entry's local file path is handed to an outside player.
        ActivityNavigator.playVideoExternal((Activity) getContext(),mVideoList.get(position).getPath());
    }

    /**
     * 初始化订阅者
     */
    void initSubscription() {
        // Each non-null VideoBeanAck posted on the default bus becomes a new entry through
        // displayVideo.
        mSubscr = cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().toObservable(VideoBeanAck.class).subscribe(new RxBusSubscriber<VideoBeanAck>() {
            @Override
            protected void onEvent(VideoBeanAck videoBean) {
                if (videoBean != null) {
                    displayVideo(videoBean);
                }
            }
        });
        // The subscription is also registered with the bus so onDetachedFromWindow can remove it.
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().add(mSubscr);
    }

    public void startVideo() {
        // With three videos and a maximum of 3 the toast names the limit and no camera opens;
        // setmActivity must have been called before this runs.
        if (mVideoList.size() == getMaxNumber()) {
            ToastUtil.showToast(MyApplication.getContext(), ResUtil.getStringByResIdAndValue(MyApplication.getContext(),R.string.exceed_max_video_num,getMaxNumber()));
        } else {
            OssHelperVideoNew2.getInstance().setListener(this);
            ActivityNavigator.openCamera(getmActivity());
        }
    }

    private void requestUpload(VideoBeanAck videoBean) {
        if (getmOrderBasic() != null) {
            // Keys are derived from the order number, the video time, the video type and a random
            // part of this take, which the video and its preview share.
            VideoObjectKey key = new VideoObjectKey(getmOrderBasic().getOrderNo(), videoBean.getTime(),getVideoType());
            String picKey = key.videoKey();
            String previewKey = key.previewKey();

            // An empty or null video key queues nothing and adds no key pair.
            if (picKey != null && !picKey.equals("")) {

                // Prepended to mirror displayVideo, and persisted before the upload is queued so
                // the stored pairs already include this take.
                mUpVideoList.add(0,new UpVideoBeanAck(picKey,previewKey));
                savePreference();
                OssHelperVideoNew2.getInstance().addUpload(picKey, videoBean.getPath(),previewKey,videoBean.getPreviewPath());
            }
        }

    }

    private void displayVideo(VideoBeanAck videoBean) {
        // A recording without a preview path is ignored entirely: it is neither shown nor
        // uploaded.
        if ((videoBean.getPreviewPath() != null) && (!videoBean.getPreviewPath().equals(""))) {
            mVideoList.add(0, videoBean);
            requestUpload(videoBean);
            if (mVideoAdapter != null) {
                mVideoAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setDeleteAble(boolean isDeleteList) {
        // onItemDelect does nothing while this flag is false.
        this.isDelete = isDeleteList;
        if (mVideoAdapter != null) {
            mVideoAdapter.setDelete(isDeleteList);
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * recyView delete Item
     */
    @Override
    public void onItemDelect(int position) {
        if (isDelete && !StringUtil.isEmptyList(mVideoList)) {
            // The adapter position is reduced by one for the add tile, so deleting adapter
            // position 1 removes list index 0, the newest video.
            int p = position - 1;
            rxGalleryDeleteItem(p);
            // Measured before either list shrinks; with two videos and one key pair, because one
            // take had no order, only the video entry is removed.
            boolean aligned = mUpVideoList.size() == mVideoList.size();
            if (mVideoList.size() > 0) {
                // The same index is removed from both lists because displayVideo and requestUpload
                // each prepend at index 0, keeping the lists in step. A video recorded without an
                // order has no upload entry, so then the upload list is left as it is.
                mVideoList.remove(p);
            }
            if (aligned && mUpVideoList.size() > 0) {
                mUpVideoList.remove(p);
            }
            savePreference();
            // Told the adapter position, which is the list index plus one again.
            mVideoAdapter.notifyItemRemoved(p + 1);
        }
    }

    private void savePreference() {
        // Both lists are stored under fixed keys, so the last call before leaving the page decides
        // what is kept.
        SharedPreferenceUtil.writeList(mContext, "camera_page_video_data",mVideoList);
        SharedPreferenceUtil.writeList(mContext, "camera_page_video_data_object",mUpVideoList);
    }

    public GalleryActivityResult getmGalleryActivityResult() {
        return mGalleryActivityResult;
    }

    public void setmGalleryActivityResult(GalleryActivityResult galleryActivityResult) {
        mGalleryActivityResult = galleryActivityResult;
    }

    public void rxGalleryCamareFinish(String path) {
        if (mGalleryActivityResult != null) {
            getmGalleryActivityResult().rxGalleryCamareFinish(path);
        }
    }

    public void rxGalleryDeleteItem(int position){
        if(mGalleryActivityResult!=null){
            getmGalleryActivityResult().rxGalleryDeleteItem(position);
        }
    }

    @Override
    public void onOssUploadStart() {
        // Shows a blocking progress view while an upload runs, hidden again on success, failure or
        // finish.
        showProgressView(ResUtil.getStringByResId(MyApplication.getContext(),R.string.adding));
    }

    @Override
    public void onOssUploadSuccess() {
        hideProgressView();
        // Only a retried upload round that has emptied the queue reports success to the caller.
        if ((isAgainUploadSuccess()) && (OssHelperVideoNew2.getInstance().allUploaded())) {
            this.showToast(ResUtil.getStringByResId(mContext, R.string.again_upload_success_video));
            setAgainUploadSuccess(false);
            getmContinueUploadVideo().ContinueUploadVideoSuccess();
        }
    }

    @Override
    public void onOssUploadProgress(String objectKey, String filename,long progress, long max) {

    }

    @Override
    public void onOssUploadFail(String filename) {
        hideProgressView();
        // The failing file name is shown as the toast text.
        this.showToast(filename);
    }

    @Override
    public void onOssUploadFininsh() {
        hideProgressView();
    }

    public void showProgressView(String msg) {
        ((BaseActivity)mContext).showProgressView(msg,false);
    }

    public void hideProgressView() {
        ((BaseActivity)mContext).hideProgressView();
    }

    public void showToast(String filename) {
        ((BaseActivity)mContext).showToast(filename);
    }

    public void release() {

        // Both lists are emptied and that empty state is written to preferences, and pending
        // uploads are dropped from the helper.
        mVideoList.clear();
        mUpVideoList.clear();
        savePreference();
        OssHelperVideoNew2.getInstance().clearUploads();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes again if this view comes back after leaving its window.
        if (mSubscr == null || mSubscr.isUnsubscribed()) {
            initSubscription();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view that has left its screen no longer takes recordings from the bus.
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().remove(mSubscr);
        super.onDetachedFromWindow();
    }

    public ContinueUploadVideo getmContinueUploadVideo() {
        return mContinueUploadVideo;
    }

    public void setmContinueUploadVideo(ContinueUploadVideo continueUploadVideo) {
        mContinueUploadVideo = continueUploadVideo;
    }

    public interface ContinueUploadVideo {
        void ContinueUploadVideoSuccess();  //重新上传视频成功回调
    }
    /**
     * Carries both lists across an instance-state save; the Parcel constructor reads them in the
     * order writeToParcel writes them, video list first, and the two must stay in that order.
     */
    static class SavedState extends BaseSavedState {
        List<VideoBeanAck> videoList = new ArrayList<>();
        List<UpVideoBeanAck> upVideoList = new ArrayList<>();
        private SavedState(Parcel source) {
            super(source);
            source.readList(videoList,VideoBeanAck.class.getClassLoader());
            source.readList(upVideoList,UpVideoBeanAck.class.getClassLoader());
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeList(videoList);
            dest.writeList(upVideoList);
        }
        /**
         * Lets the framework rebuild SavedState from its parcel during restore.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Stores the live lists, so the state reflects their contents when the parcel is written.
        savedState.videoList = this.getVideoList();
        savedState.upVideoList = this.getmUpVideoList();
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The key pairs are restored first; setVideoDataList then fills the video list and
        // refreshes the adapter, but an empty saved video list leaves the current one as it is.
        setmUpVideoList(savedState.upVideoList);
        setVideoDataList(savedState.videoList);

    }

}
