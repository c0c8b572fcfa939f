/*
 * Shows a horizontal strip of picked photos and lets the user add, preview and delete them. It
 * keeps one list, mPhotoList, which CrossWiseAdapter holds by reference, so every change made here
 * shows up after a notify. In CAMERA mode the adapter puts an add slot at position 0, so click and
 * delete positions arrive shifted by one and are mapped back to list indexes; in READ mode
 * positions match the list. The add slot opens a two-choice sheet: taking a photo first asks for
 * camera and storage permissions, while picking from the album replaces the whole list. Kept and
 * deleted photos are reported to an optional GalleryActivityResult.
 */
package com.mirera.ontheway.view.galleryrecycleview;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StringUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.view.FullyLinearLayoutManager;
import com.mirera.ontheway.view.galleryrecycleview.adapter.CrossWiseAdapter;
import com.mirera.ontheway.view.galleryrecycleview.galleryinterface.GalleryActivityResult;
import com.mirera.ontheway.view.galleryrecycleview.other.GalleryType;
import com.mirera.ontheway.view.galleryrecycleview.other.SpaceItemDecoration;
import com.mirera.ontheway.view.galleryrecycleview.view.PhotoPreviewNewActivity;
import com.mylhyl.superdialog.SuperDialog;

import java.util.ArrayList;
import java.util.List;

public class GalleryRecycleCrossWise extends RelativeLayout implements CrossWiseAdapter.AddPhotoItemClickListener {
    //权限相关
    private static final String CAMERA_TASK_TAG = "gallery_recycle_crossWise_camera_task_tag";
    /**
     * 图片
     */
    private List<MediaBean> mPhotoList = new ArrayList<>();
    RecyclerView mRecyclerView;
    CrossWiseAdapter mCrossWiseAdapter;
    private boolean isDelete = false;
    private Context mContext;
    /**
     * Upper bound on the size of mPhotoList, checked after each insert by both disPic methods; an
     * insert that goes past it is undone and a toast names the limit.
     */
    private int mMaxNumber = 20;

    public int getPicListNum() {
        return mPhotoList.size();
    }

    public GalleryType getmType() {
        return mType;
    }

    /**
     * 设置类型
     */
    public void setmType(GalleryType mType) {
        // Set the type through this method, not the public mType field, because the adapter keeps
        // its own copy that decides the item count and the add slot.
        this.mType = mType;
        mCrossWiseAdapter.setmGalleryType(mType);
    }

    //type
    public GalleryType mType = GalleryType.CAMERA;

    /**
     * Returns the live list, not a copy, so edits made through it skip the max check and need an
     * adapter notify before they show.
     */
    public List<MediaBean> getPicList() {
        return mPhotoList;
    }

    public void setPicDataList(List<MediaBean> list) {
        // Null or empty input is ignored, so this cannot clear the strip; the list is refilled in
        // place so the adapter's reference to it stays valid.
        if (!StringUtil.isEmptyList(list)) {
            mPhotoList.clear();
            mPhotoList.addAll(list);
            mCrossWiseAdapter.notifyDataSetChanged();
        }
    }

    public int getmMaxNumber() {
        return mMaxNumber;
    }

    public void setmMaxNumber(int mMaxNumber) {
        this.mMaxNumber = mMaxNumber;
    }

    //构造方法
    public GalleryRecycleCrossWise(Context context) {
        this(context, null, 0);
    }

    public GalleryRecycleCrossWise(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryRecycleCrossWise(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        this.mContext = context;

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initView(context);
        initParams(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gallery_recycle, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(9, 0, 1));

        mCrossWiseAdapter = new CrossWiseAdapter(LayoutInflater.from(context), context);
        // Hands over mPhotoList itself; every later edit in this class relies on the adapter
        // sharing this same list.
        mCrossWiseAdapter.setPhotoInfos(mPhotoList);
        mCrossWiseAdapter.setListener(this);
        mRecyclerView.setAdapter(mCrossWiseAdapter);
        // Delete icons start on; the same flag also lets onItemDelect act, and it ignores taps
        // while the flag is false.
        setDeleteAble(true);
    }

    private void initParams(Context context) {

    }

    @Override
    public void onItemClick(View v, int position) {
        // In CAMERA mode position 0 is the add slot, so tapping position 3 opens the preview at
        // list index 2; a type other than CAMERA or READ does nothing.
        if (getmType() == GalleryType.CAMERA) {
            if (position == 0) {
                showActionSheetView();
            } else {
                openPhotoPreview(position - 1);
            }
        } else if (getmType() == GalleryType.READ) {
            openPhotoPreview(position);
        }

    }

    /**
     * The view's context must be a BaseActivity or the cast throws ClassCastException; the live
     * list is passed together with the tapped list index.
     */
    public void openPhotoPreview(int position) {
        //设置GalleryFinal配置信息
        PhotoPreviewNewActivity.show((BaseActivity) mContext, getConfiguration(), (ArrayList) getPicList(), position);
    }

    /**
     * Built fresh on each call with a max size of 8, the camera on and Glide as the loader;
     * openPhotoPreview uses it.
     */
    public Configuration getConfiguration() {
        return RxGalleryFinal.with(mContext).image().maxSize(8)
                .openCamera(Boolean.valueOf(true))
                .sourceType(1)
                .imageLoader(ImageLoaderType.GLIDE)
                .build();
    }

    public Configuration getConfigurationDrawable() {
        return RxGalleryFinal.with(mContext).image().sourceType(3)
                .imageLoader(ImageLoaderType.GLIDE)
                .build();
    }

    /**
     * Opens the picker with the camera on and the current list preselected; only the first
     * returned photo is taken, and it goes to the front through disPic while existing photos stay.
     */
    public void openRxGalleryCamera() {
        RxGalleryFinal.with(mContext).image().selected(mPhotoList)
                .maxSize(8)
                .openCamera(Boolean.valueOf(true))
                .sourceType(1)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusSubscriber<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent eb) throws Exception {
                        disPic(eb.getResult().get(0));
                    }
                }).openGallery();
    }

    public void openRxGalleryFinal() {
        RxGalleryFinal.with(mContext).image().multiple()
                .maxSize(9)
                .hideCamera().selected(mPhotoList).sourceType(1).imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusSubscriber<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent eb) throws Exception {
                        // Cleared before the loop so the max check counts only the new selection.
                        // Each photo is inserted at the front, so the strip shows them in reverse
                        // result order; with mMaxNumber 2 and four results, two are kept and two
                        // toasts show.
                        mPhotoList.clear();
                        for (MediaBean mediaBean : eb.getResult()) {
                            disPic(mediaBean);
                        }
                    }
                }).openGallery();
    }


    @SuppressWarnings("all")
    private void showActionSheetView() {
        String[] strsDeviceIn = new String[]{ResUtil.getStringByResId(MyApplication.getContext(), R.string.camera_take),
                ResUtil.getStringByResId(MyApplication.getContext(), R.string.album_select)};

        // Needs a FragmentActivity context for the dialog; sheet item 0 is taking a photo and item
        // 1 is the album, in the same order as strsDeviceIn.
        DialogFactory.buildListDialog((FragmentActivity) mContext, null, strsDeviceIn,
                MyApplication.getContext().getString(R.string.cancle), null,
                new SuperDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                // Both camera and storage have to be granted before
                                // openRxGalleryCamera runs; a denial only shows a toast.
                                String[] CAMERA_PERMS = {
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                };
                                ((BaseActivity) mContext).permissionsTask(CAMERA_TASK_TAG, CAMERA_PERMS, mContext.getString(R.string.perm_rationale_camera), mContext.getString(R.string.perm_rationale_camera_ask_again), new BaseActivity.OnClmPermissionsListener() {
                                    @Override
                                    public void onClmPermissionsGranted(@NonNull String tag, @NonNull String[] perms) {
                                        openRxGalleryCamera();
                                    }

                                    @Override
                                    public void onClmPermissionsDenied(@NonNull String tag, @NonNull String[] perms) {
                                        ToastUtil.showToast(mContext, R.string.perm_camera_open_fail);
                                    }
                                });
                                break;
                            case 1:
                                openRxGalleryFinal();
                                break;

                        }
                    }
                }, true, true).build();
    }

    /**
     * Appends at the end, unlike the MediaBean overload, and on overflow removes that same last
     * entry; the callback and the notify run only when the photo is kept.
     */
    private void disPic(String imagePath) {
        MediaBean mediaBean = new MediaBean();
        mediaBean.setOriginalPath(imagePath);
        mPhotoList.add(mediaBean);
        // Checked after the add: with mMaxNumber 20, a list that reaches 20 keeps the photo and
        // one that reaches 21 rolls it back.
        if (getmMaxNumber() >= mPhotoList.size()) {
            rxGalleryCamareFinish(imagePath);
            if (mCrossWiseAdapter != null) {
                mCrossWiseAdapter.notifyDataSetChanged();
            }
        } else {
            //删除最后一个，并且给出提示
            mPhotoList.remove(mPhotoList.size() - 1);
            ToastUtil.showToast(mContext, ResUtil.getStringByResIdAndValue(mContext, R.string.exceed_max_num, getmMaxNumber()));
        }
    }

    /**
     * The entry is inserted at the front. On overflow that same inserted entry is removed again,
     * so the size never exceeds mMaxNumber.
     */
    private void disPic(MediaBean mediaBean) {
        mPhotoList.add(0, mediaBean);
        if (getmMaxNumber() >= mPhotoList.size()) {
            rxGalleryCamareFinish(mediaBean.getOriginalPath());
            if (mCrossWiseAdapter != null) {
                mCrossWiseAdapter.notifyDataSetChanged();
            }
        } else {
            //删除刚插入的第一个，并且给出提示
            mPhotoList.remove(0);
            ToastUtil.showToast(mContext, ResUtil.getStringByResIdAndValue(mContext, R.string.exceed_max_num, getmMaxNumber()));
        }
    }


    /**
     * 设置是否可以删除
     */
    public void setDeleteAble(boolean isDelete) {
        // Redraws here because the adapter's setDelete does not notify, so icons appear or vanish
        // at once.
        this.isDelete = isDelete;
        mCrossWiseAdapter.setDelete(isDelete);
        mCrossWiseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemDelect(int position) {
        // Taps are ignored while deleting is turned off.
        if (isDelete && mPhotoList != null) {
            //标示当前在预览模式下，直接删除即可
            if (getmType() == GalleryType.READ) {
                // The listener is told before the removal, so at callback time the list still
                // holds the photo at that index.
                rxGalleryDeleteItem(position);
                mPhotoList.remove(position);
                mCrossWiseAdapter.notifyItemRemoved(position);
            } else {
                //算上+图片在外，所需要删除的图片实际上是position-1个
                rxGalleryDeleteItem(position - 1);
                mPhotoList.remove(position - 1);
                mCrossWiseAdapter.notifyItemRemoved(position);//此处删除的是position
            }
        }
    }


    /**
     * Optional receiver of add and delete events; both forwarding methods do nothing while it is
     * null.
     */
    GalleryActivityResult mGalleryActivityResult;


    public GalleryActivityResult getmGalleryActivityResult() {
        return mGalleryActivityResult;
    }

    public void setmGalleryActivityResult(GalleryActivityResult mGalleryActivityResult) {
        this.mGalleryActivityResult = mGalleryActivityResult;
    }

    /**
     * Gets the path of each photo kept by disPic, one call per kept photo.
     */
    public void rxGalleryCamareFinish(String imagePath) {
        if (mGalleryActivityResult != null) {
            getmGalleryActivityResult().rxGalleryCamareFinish(imagePath);
        }
    }

    /**
     * 删除了某一张图片
     */
    public void rxGalleryDeleteItem(int position) {
        // Receives list indexes that onItemDelect has already corrected for the add slot.
        if (mGalleryActivityResult != null) {
            getmGalleryActivityResult().rxGalleryDeleteItem(position);
        }
    }

}
