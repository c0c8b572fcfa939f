/*
 * Shows assigned fee rows read-only in plain TextViews. Each row has the car remark, a fee label
 * from the type description, a distance formatted from its stored thousandths and a fee formatted
 * from cents. The adapter copies the given beans into its own list. A row tap reports the position
 * the row had when it was last bound, and only when a listener is set.
 */
package com.mirera.ontheway.moduel.gathering.offer.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.moduel.disaster.bean.OfferAssignFeeListBean;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;

import java.util.ArrayList;
import java.util.List;

public class OfferAssignFeeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setmDatas clears and refills this list rather than replacing it, so the caller's list is
     * never shared.
     */
    private List<OfferAssignFeeListBean> mDatas = new ArrayList<>();
    private Context mContext;

    private boolean isEditable = false;

    public List<OfferAssignFeeListBean> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<OfferAssignFeeListBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public OfferAssignFeeListAdapter(Context context, boolean editable) {
        this.isEditable = editable;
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

    private void ItemOnClick(int pos) {
        if (getItemClickListener() != null) {
            getItemClickListener().ItemOnClick(pos);
        }
    }


    //自定义ViewHolder内部类
    class ListHolder extends RecyclerView.ViewHolder {

        LinearLayout mItemLayout;
        TextView mCarTypeTextView;
        TextView mDistanceTextView;
        TextView mFeeNameTextView;
        TextView mFeeTextView;

        public ListHolder(View itemView) {
            super(itemView);
            mItemLayout = itemView.findViewById(R.id.mItemLayout);
            mCarTypeTextView = itemView.findViewById(R.id.mCarTypeTextView);
            mDistanceTextView = itemView.findViewById(R.id.tv_distance);
            mFeeNameTextView = itemView.findViewById(R.id.tv_fee_name);
            mFeeTextView = itemView.findViewById(R.id.tv_fee);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_offer_assignfeelist, parent, false));
    }
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ListHolder) {

            // The label adds "费用" to the type description. The distance field holds the typed
            // value times 1000 and the fee holds cents, as the editable adapter stores them, and
            // MoneyFormat turns both into display text.
            OfferAssignFeeListBean bean = mDatas.get(position);

            ((ListHolder) holder).mCarTypeTextView.setText(bean.getCarRemark());
            ((ListHolder) holder).mFeeNameTextView.setText(bean.getCarTypeDesc() + "费用");
            ((ListHolder) holder).mDistanceTextView.setText(MoneyFormat.formatThousandths(bean.getDistance()));
            ((ListHolder) holder).mFeeTextView.setText(MoneyFormat.formatCents(bean.getFee()));

            setListener((ListHolder) holder, position);
        }
    }

    /**
     * The listener captures the bind-time position, and ItemOnClick ignores the tap when no
     * ItemClickListener is set.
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
