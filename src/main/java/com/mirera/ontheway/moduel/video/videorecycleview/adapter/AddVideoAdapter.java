/*
 * Adapts a list of VideoBeanAck to RecyclerView rows that show each preview picture. Outside READ
 * mode, row 0 is an extra add button, so rows and list indexes are off by one there. getItemCount,
 * getItemViewType and onBindViewHolder all apply this same shift. Clicks report the raw row
 * position to the listener, which handles the shift itself.
 */
package com.mirera.ontheway.moduel.video.videorecycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.VideoBeanAck;
import com.mirera.ontheway.utils.ImageLoader;
import com.mirera.ontheway.view.galleryrecycleview.other.GalleryType;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表：除 READ 外，位置 0 为录制按钮，其后为视频的预览图。
 */
public class AddVideoAdapter extends RecyclerView.Adapter<AddVideoAdapter.VideoHolder> {

    /**
     * Type of the extra first row outside READ mode.
     */
    private static final int TYPE_ADD_BTN = 0;

    /**
     * Type of every row that shows a video preview.
     */
    private static final int TYPE_VIDEO_VIEW = 1;

    private Context mContext;

    private LayoutInflater inflater;

    private List<VideoBeanAck> mVideoInfos;

    private AddVideoItemClickListener mListener;

    /**
     * Null counts as not READ, so the add button row is present until a type is set.
     */
    private GalleryType mGalleryType;

    /**
     * When true, video rows show the delete icon.
     */
    private boolean isDelete = false;

    public AddVideoAdapter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        this.mContext = context;
        this.mVideoInfos = new ArrayList<>();
    }

    public void setmGalleryType(GalleryType mGalleryType) {
        this.mGalleryType = mGalleryType;
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered here, so the icons change only at the next bind or notify.
     */
    public void setDelete(boolean aDelete) {
        this.isDelete = aDelete;
    }

    public void setListener(AddVideoItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A null argument empties the held list in place, which also empties a list passed in earlier.
     * A non-null list is kept by reference, so later edits by the caller show after the next
     * notify.
     */
    public void setPhotoInfos(List<VideoBeanAck> videoInfos) {
        if (videoInfos == null) {
            mVideoInfos.clear();
        } else {
            this.mVideoInfos = videoInfos;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 3 videos, READ gives 3 rows and any other type gives 4.
        if (mGalleryType == GalleryType.READ) {
            return mVideoInfos.size();
        } else {
            return mVideoInfos.size() + 1;
        }
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row types share one layout; the add button row differs only in having its delete
        // icon hidden.
        return new VideoHolder(inflater.inflate(R.layout.item_browse_photo, parent, false), mListener);
    }

    @Override
    public int getItemViewType(int position) {
        if (mGalleryType == GalleryType.READ) {
            return TYPE_VIDEO_VIEW;
        } else {
            return position == 0 ? TYPE_ADD_BTN : TYPE_VIDEO_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ADD_BTN:
                holder.ivDel.setVisibility(View.GONE);
                break;
            case TYPE_VIDEO_VIEW:
                // Outside READ, row 2 shows the video at index 1, because row 0 is the button.
                VideoBeanAck video = mGalleryType == GalleryType.READ
                        ? mVideoInfos.get(position) : mVideoInfos.get(position - 1);
                // The camera icon is used both while the preview loads and when it fails.
                ImageLoader.load(mContext, video.getPreviewPath(), R.mipmap.ic_take_photo, R.mipmap.ic_take_photo, holder.ivPhoto);
                // The delete icon follows isDelete at bind time.
                holder.ivDel.setVisibility(isDelete ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;

        private ImageView ivDel;

        /**
         * The listener is fixed at creation, so a listener set after rows were created reaches
         * them only once they are recreated.
         */
        public VideoHolder(View itemView, final AddVideoItemClickListener listener) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            ivDel = (ImageView) itemView.findViewById(R.id.iv_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition counts the add button row, so outside READ the
                        // listener subtracts one to get a list index.
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the same raw row position as onItemClick.
                        listener.onItemDelect(getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Callbacks for a row tap and for a tap on its delete icon, both with the raw row position.
     */
    public interface AddVideoItemClickListener {
        void onItemClick(View v, int position);

        void onItemDelect(int position);
    }
}
