/*
 * A photo grid widget: a four-column RecyclerView whose first cell adds a photo from the camera or
 * gallery, and whose other cells show picked photos. Each picked photo is also compressed and
 * queued for upload through the shared OssHelperNew2. A picked path goes from openRxGallery to
 * displayPic, which prepends it to mPhotoList. requestUpload then prepends a matching object path
 * to mUploadObjectList, persists both lists to shared preferences and passes the file to
 * pictureCompress, which queues the upload. Upload results return through the OssUploadListener
 * methods, which drive the host activity's progress view and toasts. The Context must be a
 * BaseActivity, since several methods cast to it.
 */
package com.mirera.ontheway.view.galleryrecycleview;

import android.Manifest;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StringUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.oss.OssPathBuilder;
import com.mirera.ontheway.picture.OssHelperNew2;
import com.mirera.ontheway.picture.compress.PictureCompressor;
import com.mirera.ontheway.picture.compress.PictureStorage;
import com.mirera.ontheway.view.galleryrecycleview.adapter.AddPhotoAdapter;
import com.mirera.ontheway.view.galleryrecycleview.galleryinterface.GalleryActivityResult;
import com.mirera.ontheway.view.galleryrecycleview.other.SpaceItemDecoration;
import com.mirera.ontheway.view.galleryrecycleview.view.PhotoPreviewNewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GalleryRecycle extends RelativeLayout implements OssHelperNew2.OssUploadListener,
        AddPhotoAdapter.AddPhotoItemClickListener {

    /**
     * Tag passed to BaseActivity.permissionsTask to identify the camera permission request.
     */
    private static final String CAMERA_TASK_TAG = "gallery_recycle_camera_task_tag";
    RecyclerView mRecyclerView;
    AddPhotoAdapter mPhotoAdapter;
    /**
     * Photos shown in the grid, newest first; setPicDataList refills this list in place rather
     * than replacing it, and each change is followed by an adapter notify.
     */
    private List<MediaBean> mPhotoList = new ArrayList<>();//数据集合
    private boolean isDelete = false;
    /**
     * Limit checked by openRxGallery: once mPhotoList holds exactly this many photos, a new pick
     * is refused with a toast.
     */
    private int maxNumber = 20;
    /**
     * Object paths for queued uploads, newest first. Entry i pairs with photo i only while both
     * lists have the same length, and requestUpload adds nothing here when no order is set.
     */
    private List<String> mUploadObjectList = new ArrayList<>();
    private Context mContext;
    private ContinueUploadPic mContinueUploadPic;
    private int mType;//标识
    private OrderBasic mOrderBasic;
    /**
     * When true, onOssUploadSuccess waits until every upload is done, then notifies
     * mContinueUploadPic and clears this flag.
     */
    private boolean isAgainUploadSuccess;//再次上传成功

    public GalleryRecycle(Context context) {
        this(context, null, 0);
    }

    public GalleryRecycle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryRecycle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        mContext = context;
        init(context, attrs);
    }

    public List<String> getmUploadObjectList() {
        return mUploadObjectList;
    }

    public void setmUploadObjectList(List<String> mUploadObjectList) {
        this.mUploadObjectList = mUploadObjectList;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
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

    private void init(Context context, AttributeSet attrs) {
        initView(context);
        initParams(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout, so the findViewById below finds
        // the RecyclerView inside it.
        LayoutInflater.from(context).inflate(R.layout.view_gallery_recycle, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        //recyclerview的item间距
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(7, 4, 0));
        mPhotoAdapter = new AddPhotoAdapter(LayoutInflater.from(context), mContext);
        mPhotoAdapter.setPhotoInfos(mPhotoList);
        mPhotoAdapter.setListener(this);
        mRecyclerView.setAdapter(mPhotoAdapter);
        // Deletion is on by default; the adapter already exists here, so the flag is passed on to
        // it.
        setDeleteAble(true);
    }

    private void initParams(Context context) {
        // Registers this view as the listener on the shared helper instance, so its upload
        // callbacks come back here.
        OssHelperNew2.getInstance().setListener(this);
    }

    public void setOrientation() {

    }

    public int getPicListNum() {
        return mPhotoList.size();
    }

    public List<MediaBean> getPicList() {
        return mPhotoList;
    }

    /**
     * A list that StringUtil.isEmptyList reports as empty is ignored and the current photos stay;
     * otherwise the contents are replaced and the grid is redrawn.
     */
    public void setPicDataList(List<MediaBean> list) {
        if (!StringUtil.isEmptyList(list)) {
            mPhotoList.clear();
            mPhotoList.addAll(list);
            mPhotoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * recycleview点击事件
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Adapter position 0 is the add cell, so photo i sits at position i + 1; for example,
        // tapping position 3 previews list index 2.
        if (position == 0) {
            // Camera and storage permissions are requested first; the gallery opens only from the
            // granted callback, and a denial just shows a toast.
            String[] perms = {Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

            ((BaseActivity) mContext).permissionsTask(CAMERA_TASK_TAG, perms,
                    mContext.getString(R.string.perm_rationale_camera),
                    mContext.getString(R.string.perm_rationale_camera_ask_again),
                    new BaseActivity.OnClmPermissionsListener() {
                        @Override
                        public void onClmPermissionsGranted(@NonNull String requestCode, @NonNull String[] perms) {
                            openRxGallery();
                        }

                        @Override
                        public void onClmPermissionsDenied(@NonNull String requestCode, @NonNull String[] perms) {
                            ToastUtil.showToast(mContext, R.string.perm_camera_open_fail);
                        }
                    });

        } else {
            openPhotoPreview(position - 1);
        }
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int number) {
        this.maxNumber = number;
    }

    /**
     * Preview configuration with the same picker settings that openRxGallery uses.
     */
    public Configuration getConfiguration() {
        return RxGalleryFinal.with(mContext).image().maxSize(8).openCamera(true).sourceType(0).imageLoader(
                ImageLoaderType.GLIDE).build();
    }

    public Configuration getConfigurationDrawable() {
        return RxGalleryFinal.with(mContext).image().sourceType(3).imageLoader(
                ImageLoaderType.GLIDE).build();
    }

    /*
    * 查看大图
    * */
    public void openPhotoPreview(int position) {
        // The cast hands over mPhotoList itself; it holds because the field is created as an
        // ArrayList and is only refilled, never reassigned.
        PhotoPreviewNewActivity.show((BaseActivity) mContext, getConfiguration(), (ArrayList) getPicList(), position);
    }

    /**
     * 打开图片选择
     */
    public void openRxGallery() {
        // For example, with maxNumber 20 and 20 photos already shown, the limit is shown in a
        // toast and the picker does not open.
        if (mPhotoList.size() == getMaxNumber()) {
            ToastUtil.showToast(mContext,
                    ResUtil.getStringByResIdAndValue(mContext, R.string.exceed_max_num, getMaxNumber()));
        } else {
            RxGalleryFinal.with(mContext).image()
                    .maxSize(8)
                    .openCamera(true)
                    .sourceType(0)
                    .imageLoader(ImageLoaderType.GLIDE)
                    .subscribe(new RxBusSubscriber<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent event) throws Exception {
                            // Only the first result of the event is used, even if several images
                            // come back.
                            String path = event.getResult().get(0).getOriginalPath();
                            displayPic(path);
                        }
                    })
                    .openGallery();
        }
    }


    /**
     * 压缩并上传图片
     *
     * @param filePath
     */
    private void requestUpload(String filePath) {
        // With no order set, nothing is uploaded or stored, but displayPic has already added the
        // photo, so mPhotoList becomes one longer than mUploadObjectList.
        if (getmOrderBasic() != null) {
            String objectPath = OssPathBuilder.buildImagePath(getmOrderBasic().getOrderNo(), getmType() + "");
            if (objectPath != null && !objectPath.equals("")) {
                //添加到数组
                mUploadObjectList.add(0, objectPath);
                // The lists are stored before compression starts, so the saved data already holds
                // the object path while the upload is not yet queued.
                savePreference();
                pictureCompress(filePath, objectPath);
            }
        }

    }


    /**
     * 图片压缩
     */
    public void pictureCompress(final String filePath, final String objectPath) {
        final File file = new File(filePath);
        // Compression runs on an io thread and both callbacks run on the main thread, so they can
        // reach the shared uploader without extra switching.
        PictureCompressor.with(getContext())
                .load(file)
                .subscribeOn(Schedulers.io())// 指定一个调度器，进行异步编码。
                .observeOn(AndroidSchedulers.mainThread())// 编码之后在主线程得到压缩之后的文件
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // Records the original path together with the compressed file's path; the
                        // upload queued next is still given the original filePath.
                        PictureStorage.store(filePath, file.getAbsolutePath());
                        OssHelperNew2.getInstance().addUpload(objectPath, filePath);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A compression failure is logged, and the original file is uploaded under
                        // the object path added in requestUpload.
                        Log.e("sb", String.valueOf(throwable.getMessage()));
                        OssHelperNew2.getInstance().addUpload(objectPath, filePath);
                    }
                });


    }

    /**
     * 显示图片添加到item
     *
     * @param path
     */
    private void displayPic(String path) {
        // A null or empty path is dropped before anything is added, uploaded or reported.
        if (path != null && !path.equals("")) {
            MediaBean mediaBean = new MediaBean();
            mediaBean.setOriginalPath(path);
            // The photo is inserted before requestUpload, so both lists gain their index-0 entries
            // in one pass; the listener and adapter are told only afterwards. For example, with
            // photos [A] and paths [a], picking C gives [C, A] and [c, a].
            mPhotoList.add(0, mediaBean);
            //上传照片oss
            requestUpload(path);
            //选择照片结束
            rxGalleryCamareFinish(path);
            if (mPhotoAdapter != null)
                mPhotoAdapter.notifyDataSetChanged();
        }

    }

    public void setDeleteAble(boolean isDelete) {
        this.isDelete = isDelete;
        if (mPhotoAdapter != null) {
            mPhotoAdapter.setDelete(isDelete);
            mPhotoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemDelect(int pos) {
        // pos is an adapter position, so the list index is pos - 1; nothing happens when deletion
        // is off or there are no photos.
        if (isDelete && !StringUtil.isEmptyList(mPhotoList)) {
            //通知图片删除
            rxGalleryDeleteItem(pos - 1);
            // Alignment must be checked before the photo is removed, because afterwards the sizes
            // always differ by one. With 3 photos and 3 paths, deleting adapter position 2 removes
            // index 1 from both lists; with 3 photos and 2 paths, only the photo is removed.
            boolean aligned = mUploadObjectList.size() == mPhotoList.size();
            if (mPhotoList.size() > 0) {
                mPhotoList.remove(pos - 1);
            }
            // Removing at the same index keeps both lists aligned. This is done only when their
            // lengths match.
            if (aligned && mUploadObjectList.size() > 0) {
                mUploadObjectList.remove(pos - 1);
            }
            //轻量型存储保存更新后的数据
            savePreference();
            // The notify uses the adapter position, not the list index, because the add cell
            // shifts every photo down by one.
            mPhotoAdapter.notifyItemRemoved(pos);
        }
    }

    /**
     * 保存页面数据
     */
    private void savePreference() {
        // Both lists are kept under fixed keys and written after every add, delete and release, so
        // the stored copy follows the in-memory lists.
        SharedPreferenceUtil.putList(mContext, "camera_page_data_object", mUploadObjectList);
        SharedPreferenceUtil.writeList(mContext, "camera_page_data", mPhotoList);
    }

    /**
     * Clears both lists, stores the empty state, and drops every upload queued on the shared
     * helper.
     */
    public void release() {
        mPhotoList.clear();
        mUploadObjectList.clear();
        savePreference();
        OssHelperNew2.getInstance().clearUploads();
    }

    GalleryActivityResult mGalleryActivityResult;

    public GalleryActivityResult getmGalleryActivityResult() {
        return mGalleryActivityResult;
    }

    public void setmGalleryActivityResult(GalleryActivityResult mGalleryActivityResult) {
        this.mGalleryActivityResult = mGalleryActivityResult;
    }

    /**
     * 选择图片结束
     *
     * @param paths
     */
    public void rxGalleryCamareFinish(String paths) {
        // The call is forwarded only when a GalleryActivityResult has been set.
        if (mGalleryActivityResult != null) {
            getmGalleryActivityResult().rxGalleryCamareFinish(paths);
        }
    }

    /**
     * 移除图片
     *
     * @param pos
     */
    public void rxGalleryDeleteItem(int pos) {
        if (mGalleryActivityResult != null) {
            // pos here is already a list index, because onItemDelect passes the adapter position
            // minus one.
            getmGalleryActivityResult().rxGalleryDeleteItem(pos);
        }
    }

    @Override
    public void onOssUploadStart() {
        // The label comes from the application context, and the progress view is shown through the
        // host BaseActivity.
        showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.adding));
    }

    @Override
    public void onOssUploadProgress(String objectName, String resumableFilePath, long currentSize, long totalSize) {

    }

    @Override
    public void onOssUploadSuccess() {
        hideProgressView();
        // The success prompt waits until the flag is set and the helper reports that all uploads
        // are done. The flag is cleared before mContinueUploadPic is called, which happens without
        // a null check, so a listener must be set whenever the flag is true.
        if (isAgainUploadSuccess() && OssHelperNew2.getInstance().allUploaded()) {
            showToast(ResUtil.getStringByResId(mContext, R.string.again_upload_success_pic));
            setAgainUploadSuccess(false);
            getmContinueUploadPic().ContinueUploadSuccess();
        }
    }

    @Override
    public void onOssUploadFininsh() {
        hideProgressView();
    }

    @Override
    public void onOssUploadFail(String msg) {
        hideProgressView();
        // The message from the helper is shown as given, after the progress view is hidden.
        showToast(msg);
    }

    public void showProgressView(String message) {
        ((BaseActivity) mContext).showProgressView(message, false);
    }

    public void hideProgressView() {
        ((BaseActivity) mContext).hideProgressView();
    }

    public void showToast(String message) {
        ((BaseActivity) mContext).showToast(message);
    }

    public ContinueUploadPic getmContinueUploadPic() {
        return mContinueUploadPic;
    }

    public void setmContinueUploadPic(ContinueUploadPic mContinueUploadPic) {
        this.mContinueUploadPic = mContinueUploadPic;
    }

    /**
     * 继续上传图片成功的回调
     */
    public interface ContinueUploadPic {

        void ContinueUploadSuccess();

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);
        // The live list references go into the state object; their contents are written only when
        // the state is parcelled.
        ss.picList = getPicList();
        ss.uploadObjectList = getmUploadObjectList();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // The upload list reference is replaced outright, while photos are copied into the
        // existing list; an empty saved photo list therefore leaves the current photos unchanged.
        setmUploadObjectList(ss.uploadObjectList);
        setPicDataList(ss.picList);
    }

    static class SavedState extends BaseSavedState {
        List<MediaBean> picList = new ArrayList<>();
        List<String> uploadObjectList = new ArrayList<>();


        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Read order must match writeToParcel: the string list first, then the MediaBean list
            // with its class loader.
            in.readStringList(uploadObjectList);
            in.readList(picList, MediaBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeStringList(uploadObjectList);
            out.writeList(picList);
        }

        /**
         * Parcelable requires this creator; it rebuilds the state through the private Parcel
         * constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
