/*
 * Binds one gathering record to a list row inflated from item_gathering, filling in creation time,
 * accident and fix addresses, charge mode, fee and settlement status. The constructor looks up
 * every child view once, so bind only sets text, visibility and the status color. Row taps are
 * passed on as the bind-time position to an optional ItemClickListener set from outside.
 */
package com.mirera.ontheway.moduel.gathering.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.clmutils.DateUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.moduel.disaster.bean.GatheringBeanAck;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;
import com.mirera.ontheway.moduel.gathering.detail.SettleStatusUtil;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

public class GatheringItemViewHolder extends RecyclerListAdapter.ViewHolder<GatheringBeanAck> {

    Activity mActivity;
    TextView tv_order_time,tv_address,tv_fix_address,tv_gathering_mode_content,tv_gathering_number;
    TextView tv_order_state;
    LinearLayout ll_gathering_number;
    boolean isShowGatheringNumber;

    ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        public void ItemOnClick(int position);
    }

    /**
     * Passes the tap on only when a listener is set; with none, taps are ignored.
     */
    private void ItemOnClick(int position) {
        if (getItemClickListener() != null) {
            getItemClickListener().ItemOnClick(position);
        }
    }

    /**
     * The row is inflated against the parent for layout params but not attached, since
     * RecyclerView attaches item views itself.
     */
    public GatheringItemViewHolder(Activity mActivity,@NonNull ViewGroup parent, boolean isShowGatheringNumber) {
        super(LayoutInflater.from(mActivity).inflate(R.layout.item_gathering, parent, false));
        this.mActivity = mActivity;
        this.isShowGatheringNumber = isShowGatheringNumber;
        tv_order_time = itemView.findViewById(R.id.tv_order_time);
        tv_address = itemView.findViewById(R.id.tv_address);
        tv_fix_address = itemView.findViewById(R.id.tv_fix_address);
        tv_gathering_mode_content = itemView.findViewById(R.id.tv_gathering_mode_content);
        tv_gathering_number = itemView.findViewById(R.id.tv_gathering_number);
        ll_gathering_number = itemView.findViewById(R.id.ll_gathering_number);
        tv_order_state = itemView.findViewById(R.id.tv_order_state);
    }


    @Override
    public void bind(GatheringBeanAck bean,final int position) {
        // The number row is only ever made visible here and never hidden, so without the flag its
        // visibility is whatever the layout declares.
        if (isShowGatheringNumber) {
            ll_gathering_number.setVisibility(View.VISIBLE);
        }

        // createTime must be a numeric string of epoch milliseconds; null or non-numeric text
        // makes Long.parseLong throw NumberFormatException.
        String ca = DateUtil.getStringByFormat(Long.parseLong(bean.getCreateTime()), "yyyy-MM-dd HH:mm:ss");
        tv_order_time.setText(ca);
        tv_address.setText(bean.getAccidentAddress());

        tv_fix_address.setText(bean.getFixAddress());
        tv_gathering_mode_content.setText(bean.getChargeModeDesc());
        // The fee is cast to long cents and formatted, so 12345 shows as "123.45元" and 0 as "0元";
        // any fractional part is dropped by the cast.
        tv_gathering_number.setText(MoneyFormat.formatCents((long) bean.getRescueFee())+"元");
        tv_order_state.setText(bean.getSettleStatusDesc());

        // Only the quote, review, quoted and re-quote labels change the color; any other status
        // keeps whatever color the view already had.
        SettleStatusUtil.setStatusTextColor(tv_order_state,bean.getSettleStatusDesc());




        // A new listener is set on every bind, capturing the position passed to this call.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemOnClick(position);
            }
        });
    }
}
