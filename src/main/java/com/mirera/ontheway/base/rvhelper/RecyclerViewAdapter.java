/*
 * Generic adapter that inflates the same layout for every row and has the subclass fill each row
 * in bindData with the item at that position. The click handler is attached once per holder and
 * reads the holder's position at tap time, so it still reports the right row after rows move.
 */
package com.mirera.ontheway.base.rvhelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter for one row layout over a list. Subclasses fill a row in bindData; a tap on a row goes
 * to the click listener with the row's item view and position.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final Context mContext;
    private final int mLayoutId;
    /**
     * Kept as given, not copied, and a null list gives zero rows.
     */
    private final List<T> mDatas;
    private RvOnItemClickListener mOnItemClickListener;

    public RecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    protected abstract void bindData(RecyclerViewHolder holder, T item, int position);

    /**
     * Can be replaced at any time, and with no listener set, taps do nothing.
     */
    public void setOnItemClickListener(RvOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the row's layout params without
        // adding the row; RecyclerView adds it itself.
        final RecyclerViewHolder holder = new RecyclerViewHolder(
                LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because a holder is reused for different rows; NO_POSITION
                // (for example, while a row is being removed) is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Called only for positions below getItemCount, so a null list never reaches this get.
        bindData(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
