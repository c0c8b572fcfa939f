/*
 * Binds one WaitGatheringBeanAck to a list row. It shows the receipt name, the order count, the
 * total settle fee formatted by MoneyFormat and a paid or pending label. A tap on the row is
 * passed to an optional ItemClickListener together with the bound position.
 */
package com.mirera.ontheway.moduel.gathering.waitgathering.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.moduel.disaster.bean.WaitGatheringBeanAck;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

public class WaitGatheringItemViewHolder extends RecyclerListAdapter.ViewHolder<WaitGatheringBeanAck> {

    TextView tv_invoice_name;
    TextView tv_order_number;
    TextView tv_total_gather_price;
    TextView tv_order_state;

    boolean isShowGatheringNumber;

    Activity mActivity;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    ItemClickListener itemClickListener;

    /**
     * Clicks are ignored until a listener has been set.
     */
    private void ItemOnClick(int position) {
        if (getItemClickListener() != null) {
            getItemClickListener().ItemOnClick(position);
        }
    }

    public WaitGatheringItemViewHolder(Activity activity, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        super(LayoutInflater.from(activity).inflate(R.layout.item_wait_gathering, parent, false));
        mActivity = activity;
        tv_invoice_name = (TextView) itemView.findViewById(R.id.tv_invoice_name);
        tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
        tv_total_gather_price = (TextView) itemView.findViewById(R.id.tv_total_gather_price);
        tv_order_state = (TextView) itemView.findViewById(R.id.tv_order_state);
    }

    @Override
    public void bind(WaitGatheringBeanAck data, final int position) {
        tv_invoice_name.setText(data.getReceiptName());
        // Concatenating with an empty string turns the numeric count into text for setText.
        tv_order_number.setText(data.getOrderCnt() + "");
        // The fee is cast to long before formatting, so any fractional part is dropped toward
        // zero.
        tv_total_gather_price.setText(MoneyFormat.formatCents((long) data.getTotalSettleFee()));
        // Picks one of two fixed labels depending on isPayed().
        tv_order_state.setText(data.isPayed() ? "已收款" : "待收款");
        // Each bind replaces the click listener, so the captured position always matches the
        // latest bind of this row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemOnClick(position);
            }
        });
    }

    /**
     * Implemented by WaitGatheringFragment, which receives the adapter position of the tapped row.
     */
    public interface ItemClickListener {
        void ItemOnClick(int paramInt);
    }
}
