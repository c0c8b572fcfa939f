/*
 * Binds one GatheringDetailBeanAck record into a row inflated from item_gathering_detail. The
 * constructor looks up the row's views once. bind fills them with the formatted create time, the
 * two addresses, the charge mode and the settle fee. A tap on the row is passed on by position to
 * whichever ItemClickListener was set.
 */
package com.mirera.ontheway.moduel.gathering.gatherdetail.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.clmutils.DateUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.moduel.disaster.bean.GatheringDetailBeanAck;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

public class GatheringDetialListItemViewHolder extends RecyclerListAdapter.ViewHolder<GatheringDetailBeanAck> {

    Activity mActivity;

    TextView tv_order_time;

    TextView tv_address;

    //修车点地址

    TextView tv_fix_address;

    //收费方式

    TextView tv_gathering_mode_content;

    //收费金额

    TextView tv_gathering_number;

    LinearLayout ll_gathering_number;

    ItemClickListener itemClickListener;

    /**
     * Callback through which the holder's owner learns which row was tapped; the holder keeps at
     * most one listener.
     */
    public interface ItemClickListener {
        void ItemOnClick(int mPosition);
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Taps on a holder with no listener set are dropped instead of throwing.
     */
    private void ItemOnClick(int mPosition) {
        if (getItemClickListener() != null) {
            getItemClickListener().ItemOnClick(mPosition);
        }
    }

    public GatheringDetialListItemViewHolder(Activity activity, @NonNull ViewGroup parent) {
        // Inflates with attachToRoot false, so the RecyclerView adds the row itself and the parent
        // only supplies layout params.
        super(LayoutInflater.from(activity).inflate(R.layout.item_gathering_detail, parent, false));
        this.mActivity = activity;
        tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
        tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        tv_fix_address = (TextView) itemView.findViewById(R.id.tv_fix_address);
        tv_gathering_mode_content = (TextView) itemView.findViewById(R.id.tv_gathering_mode_content);
        tv_gathering_number = (TextView) itemView.findViewById(R.id.tv_gathering_number);
        ll_gathering_number = (LinearLayout) itemView.findViewById(R.id.ll_gathering_number);
    }

    @Override
    public void bind(GatheringDetailBeanAck data, final int position) {
        // Long.parseLong throws NumberFormatException when the create time is null or not a plain
        // integer string, so every record must carry a numeric timestamp.
        String createTime = DateUtil.getStringByFormat(Long.parseLong(data.getCreateTime()), "yyyy-MM-dd HH:mm:ss");
        tv_order_time.setText(createTime);

        tv_address.setText(data.getAccidentAddress());
        tv_fix_address.setText(data.getFixAddress());
        tv_gathering_mode_content.setText(data.getChargeModeDesc());

        // The fee is cast to long before formatCents, and a fixed suffix character is appended to
        // the formatted amount.
        tv_gathering_number.setText(MoneyFormat.formatCents((long) data.getSettleFee()) + "\u5143");

        // A new listener is set on every bind, replacing the one left from the row's previous
        // data, and it reports the position passed to this bind call.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                ItemOnClick(position);

            }
        });
    }
}
