/*
 * Adapter for the horizontal photo strip with two layouts chosen by GalleryType. In READ mode each
 * position shows the list item at the same index; in any other mode an add cell sits at position 0
 * and position p shows item p - 1. The type is read on each count, view-type and bind call, so
 * setmGalleryType takes effect on its notify. Holders forward cell and delete-icon taps with raw
 * adapter positions to one listener, which has to apply the shift.
 */
package com.mirera.ontheway.view.galleryrecycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.mirera.clmutils.StringUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.utils.ImageLoader;
import com.mirera.ontheway.view.galleryrecycleview.other.GalleryType;

import java.util.ArrayList;
import java.util.List;

public class CrossWiseAdapter extends RecyclerView.Adapter<CrossWiseAdapter.PhotoHolder> {


    private Context mContext;

    private static final int TYPE_ADD_BTN = 0;

    private static final int TYPE_PIC_VIEW = 1;

    private LayoutInflater inflater;

    private List<MediaBean> mPhotoInfos;

    private AddPhotoItemClickListener mListener;

    /**
     * Null until set, which acts like any non-READ type, so the add cell is shown.
     */
    private GalleryType mGalleryType;

    private boolean isDelete = false;

    //提供set、get方法
    public boolean isDelete() {
        return isDelete;
    }

    public CrossWiseAdapter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        this.mContext = context;
        this.mPhotoInfos = new ArrayList<>();
    }

    /**
     * Sets the type up front but no context, so mContext stays null for ImageLoader.load when this
     * constructor is used.
     */
    public CrossWiseAdapter(LayoutInflater inflater, GalleryType galleryType) {
        this.inflater = inflater;
        this.mGalleryType = galleryType;
        this.mPhotoInfos = new ArrayList<>();
    }

    public List<MediaBean> getmPhotoInfos() {
        return mPhotoInfos;
    }

    /**
     * Ignores null or empty input, and keeps a non-empty list by reference.
     */
    public void setData(List<MediaBean> mPhotoInfos) {
        if (!StringUtil.isEmptyList(mPhotoInfos)) {
            this.mPhotoInfos = mPhotoInfos;
            notifyDataSetChanged();
        }
    }

    public GalleryType getmGalleryType() {
        return mGalleryType;
    }

    public void setmGalleryType(GalleryType mGalleryType) {
        this.mGalleryType = mGalleryType;
        // Notifies because the item count and the position mapping both depend on the type.
        notifyDataSetChanged();
    }

    public void setDelete(boolean aDelete) {
        // No notify here; GalleryRecycleCrossWise.setDeleteAble notifies right after calling this.
        this.isDelete = aDelete;
    }

    public void setListener(AddPhotoItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * null clears the held list in place and notifies. A non-null list is kept by
     * reference, so the owner's later edits appear on the next notify.
     */
    public void setPhotoInfos(List<MediaBean> photoInfos) {
        if (photoInfos == null) {
            mPhotoInfos.clear();
            notifyDataSetChanged();
        } else {
            this.mPhotoInfos = photoInfos;
            notifyDataSetChanged();
        }
    }

    public void clearPhotoInfos() {
        mPhotoInfos.clear();
        notifyDataSetChanged();
    }

    public void addPhotoInfos(List<MediaBean> photoInfos) {
        mPhotoInfos.addAll(photoInfos);
        notifyDataSetChanged();
    }

    public void addPhotoInfo(MediaBean photoInfo) {
        mPhotoInfos.add(photoInfo);
        notifyDataSetChanged();
    }

    public List<MediaBean> getPhotoInfos() {
        return mPhotoInfos;
    }

    @Override
    public int getItemCount() {
        // READ has no add cell, so three photos give three cells in READ mode and four otherwise.
        if (mGalleryType == GalleryType.READ) {
            return mPhotoInfos.size();
        } else {
            return mPhotoInfos.size() + 1;
        }
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is captured per holder; GalleryRecycleCrossWise sets it before attaching
        // the adapter, so every holder gets it.
        PhotoHolder holder = new PhotoHolder(inflater.inflate(R.layout.item_browse_photo, parent, false), mListener);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Without an add slot in READ mode, position 0 is a photo.
        if (mGalleryType == GalleryType.READ) {
            return TYPE_PIC_VIEW;
        } else {
            return position == 0 ? TYPE_ADD_BTN : TYPE_PIC_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ADD_BTN:
                holder.ivDel.setVisibility(View.GONE);
                break;
            case TYPE_PIC_VIEW:
                MediaBean photoInfo = null;
                // Position 2 shows item 2 in READ mode and item 1 otherwise.
                if (mGalleryType == GalleryType.READ) {
                    photoInfo = mPhotoInfos.get(position);
                } else {
                    photoInfo = mPhotoInfos.get(position - 1);
                }
                ImageLoader.load(mContext, photoInfo.getOriginalPath(), R.mipmap.ic_take_photo, R.mipmap.ic_take_photo, holder.ivPhoto);

                // The delete icon follows isDelete in READ mode too, and GalleryRecycleCrossWise
                // handles those deletes without the shift.
                if (isDelete()) {
                    holder.ivDel.setVisibility(View.VISIBLE);
                } else {
                    holder.ivDel.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private AddPhotoItemClickListener mListener;

        private ImageView ivDel;

        public PhotoHolder(View itemView, AddPhotoItemClickListener listener) {
            super(itemView);
            mListener = listener;
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            ivDel = (ImageView) itemView.findViewById(R.id.iv_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Raw adapter position; in a non-READ mode the receiver subtracts one for
                        // the add slot.
                        int position = getLayoutPosition();
                        mListener.onItemClick(v, position);
                    }
                }
            });

            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getLayoutPosition();
                        mListener.onItemDelect(position);
                    }
                }
            });
        }
    }

    /**
     * Both callbacks receive adapter positions whose meaning depends on the current GalleryType.
     */
    public interface AddPhotoItemClickListener {
        void onItemClick(View v, int position);

        void onItemDelect(int position);
    }


}
