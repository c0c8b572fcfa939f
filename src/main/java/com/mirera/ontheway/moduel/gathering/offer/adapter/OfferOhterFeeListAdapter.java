/*
 * Shows other fees read-only: each row has a fee name and its price formatted from cents. A row
 * tap reports the row's bind-time position to an optional listener. The list given to setmDatas is
 * kept by reference, so changes the caller makes to it show up after the adapter is notified.
 */
package com.mirera.ontheway.moduel.gathering.offer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;

import java.util.ArrayList;
import java.util.List;

public class OfferOhterFeeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OfferOtherFeeListBean> mDatas = new ArrayList<>();
    private Context mContext;

    public List<OfferOtherFeeListBean> getmDatas() {
        return mDatas;
    }

    /**
     * Keeps the caller's list itself rather than a copy; notifyDataSetChanged then rebinds every
     * row.
     */
    public void setmDatas(List<OfferOtherFeeListBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public OfferOhterFeeListAdapter(Context context) {
        this.mContext = context;
    }

    //自定义一个回调接口来实现Click事件
    public interface ItemClickListener {
        void ItemOnClick(int pos);
    }
    ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A tap is dropped when no listener is set.
     */
    private void ItemOnClick(int pos) {
        if (getItemClickListener() != null) {
            getItemClickListener().ItemOnClick(pos);
        }
    }


    //自定义ViewHolder内部类
    class ListHolder extends RecyclerView.ViewHolder {

        LinearLayout mItemLayout;
        TextView  mOtherFeeTextView,mPriceTextView;

        public ListHolder(View itemView) {
            super(itemView);
            mItemLayout = itemView.findViewById(R.id.mItemLayout);
            mPriceTextView = itemView.findViewById(R.id.mPriceTextView);
            mOtherFeeTextView = itemView.findViewById(R.id.mOtherFeeTextView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_offer_otherfeelist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ListHolder) {
            // The fee is held in cents, as AddOfferFeeAdapter stores it after scaling typed
            // amounts by 100, and MoneyFormat turns it into display text.
            OfferOtherFeeListBean bean = mDatas.get(position);

            ((ListHolder) holder).mOtherFeeTextView.setText(bean.getFeeName());
            ((ListHolder) holder).mPriceTextView.setText(MoneyFormat.formatCents(bean.getFee()));

            setListener((ListHolder) holder, position);
        }
    }

    /**
     * Captures the bind-time position, so a tap reports the index the row had when it was last
     * bound.
     */
    private void setListener(final ListHolder holder, final int pos) {
        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemOnClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
