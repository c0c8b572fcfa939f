/*
 * Shows reason strings as a grid of text items with single selection. The index in selected marks
 * the one highlighted item. Clicks go to the listener with the item's position, and the listener
 * decides whether to call setSelection.
 */
package com.mirera.ontheway.order.reason;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.ontheway.R;

import java.util.List;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.MyViewHolder> {
    private List<String> items;
    /**
     * -1 matches no position, so nothing is highlighted until setSelection is called.
     */
    private int selected = -1;
    private onItemOnClickListener mOnItemOnClickListener;

    public void setOnItemOnClickListener(onItemOnClickListener onItemOnClickListener) {
        mOnItemOnClickListener = onItemOnClickListener;
    }

    public interface onItemOnClickListener {
        void onItemOnClick(View itemView, int position);
    }

    public ReasonAdapter(List<String> items) {
        this.items = items;
    }

    /**
     * The whole list is refreshed because the index of the previously selected row is not kept,
     * and that row must be redrawn as unselected.
     */
    public void setSelection(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reason, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.mTvReasonType.setText(items.get(position));
        // Both branches set the state explicitly because holders are recycled; otherwise a reused
        // holder would keep its old selected look.
        if (selected == position) {
            holder.mTvReasonType.setSelected(true);
            holder.itemView.setSelected(true);
        } else {
            holder.mTvReasonType.setSelected(false);
            holder.itemView.setSelected(false);
        }
        // The click is taken on the TextView rather than itemView, so the listener receives that
        // TextView together with the position bound here.
        holder.mTvReasonType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemOnClickListener) {
                    mOnItemOnClickListener.onItemOnClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so any entries the caller appends before construction are
        // counted.
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvReasonType;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvReasonType = (TextView) itemView.findViewById(R.id.rb_reason_type);
        }
    }
}
