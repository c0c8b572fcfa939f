/*
 * Adapter for a photo strip that always shows an add button at position 0, followed by one cell
 * per MediaBean, so adapter position p shows list item p - 1. Both kinds of cell share one layout,
 * and the add cell only hides its delete icon. Each holder forwards taps on the cell and on its
 * delete icon to one listener with the raw adapter position, add slot included, so the listener
 * has to apply the shift.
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

import java.util.ArrayList;
import java.util.List;

public class AddPhotoAdapter extends RecyclerView.Adapter<AddPhotoAdapter.PhotoHolder> {


    private Context mContext;

    private static final int TYPE_ADD_BTN = 0;

    private static final int TYPE_PIC_VIEW = 1;

    private LayoutInflater inflater;

    private List<MediaBean> mPhotoInfos;

    private AddPhotoItemClickListener mListener;

    /**
     * Read only at bind time, so after a change the icons update only on the next notify.
     */
    private boolean isDelete = false;

    //提供set、get方法
    public boolean isDelete() {
        return isDelete;
    }

    public AddPhotoAdapter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        this.mContext = context;
        this.mPhotoInfos = new ArrayList<>();
    }

    public List<MediaBean> getmPhotoInfos() {
        return mPhotoInfos;
    }

    /**
     * Null or empty lists are ignored, and a non-empty one is kept by reference rather than
     * copied.
     */
    public void setData(List<MediaBean> mPhotoInfos) {
        if (!StringUtil.isEmptyList(mPhotoInfos)) {
            this.mPhotoInfos = mPhotoInfos;
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify; the caller has to redraw.
     */
    public void setDelete(boolean aDelete) {
        this.isDelete = aDelete;
    }

    public void setListener(AddPhotoItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * null clears the current list in place and notifies. A non-null list replaces the
     * reference, so later edits by its owner are what gets shown.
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
        // One extra cell for the add button, so an empty list still shows one cell.
        return mPhotoInfos.size() + 1;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is captured per holder, so setListener has to run before holders are
        // created for its taps to reach them.
        PhotoHolder holder = new PhotoHolder(inflater.inflate(R.layout.item_browse_photo, parent, false), mListener);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ADD_BTN : TYPE_PIC_VIEW;
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ADD_BTN:
                // No image is loaded for the add cell; only its delete icon is hidden.
                holder.ivDel.setVisibility(View.GONE);
                break;
            case TYPE_PIC_VIEW:
                // Shifted by one for the add slot, so position 1 shows list item 0; the take-photo
                // icon serves as both placeholder and error image.
                MediaBean photoInfo = mPhotoInfos.get(position - 1);
                ImageLoader.load(mContext, photoInfo.getOriginalPath(), R.mipmap.ic_take_photo, R.mipmap.ic_take_photo, holder.ivPhoto);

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
                        // The position as currently laid out, passed on unchanged, so the listener
                        // has to subtract the add slot itself.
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
     * Both callbacks receive adapter positions, not list indexes.
     */
    public interface AddPhotoItemClickListener {
        void onItemClick(View v, int position);

        void onItemDelect(int position);
    }


}
