/*
 * Binds one disaster record into a list row. The constructor inflates the row layout and finds the
 * four text views, and bind fills them from the bean. The area description is split into two parts
 * through DisasterTextUtil, and the status text is coloured. A click anywhere on the row passes
 * its position to an optional ItemClickListener, which the owner must set for clicks to do
 * anything.
 */
package com.mirera.ontheway.moduel.disaster.disasterlist.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.moduel.disaster.bean.DisasterBeanAck;
import com.mirera.ontheway.moduel.disaster.text.DisasterTextUtil;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

public class DisasterItemViewHolder extends RecyclerListAdapter.ViewHolder<DisasterBeanAck> {

    TextView mCityTextView;
    TextView mAreaTextView;
    TextView mCommanyStatus;
    TextView mCommanyNameView;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    ItemClickListener itemClickListener;


    /**
     * Forwards a row click to the listener, or does nothing when no listener has been set.
     */
    private void ItemOnClick(int position) {
        if (getItemClickListener() != null) {
            getItemClickListener().ItemOnClick(position);
        }
    }


    public interface ItemClickListener {
        void ItemOnClick(int position);
    }


    public DisasterItemViewHolder(Activity activity, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.view_disaster_list_item, parent, false));
        mCityTextView = (TextView) itemView.findViewById(R.id.mCityTextView);
        mAreaTextView = (TextView) itemView.findViewById(R.id.mAreaTextView);
        mCommanyStatus = (TextView) itemView.findViewById(R.id.mCommanyStatus);
        mCommanyNameView = (TextView) itemView.findViewById(R.id.mCommanyNameView);
    }


    @Override
    public void bind(DisasterBeanAck bean, final int position) {
        // Both views read the same area description: part 1 goes to the city view and part 2 to
        // the area view.
        mCityTextView.setText(DisasterTextUtil.getPart1(bean.getAreaDesc()));
        mAreaTextView.setText(DisasterTextUtil.getPart2(bean.getAreaDesc()));
        mCommanyStatus.setText(bean.getStatusDesc());
        // The colour is chosen from the same status string that was just set as the text.
        DisasterTextUtil.applyStatusColor(mCommanyStatus, bean.getStatusDesc());
        mCommanyNameView.setText(bean.getCompanyName());
        // A new listener is attached on every bind, so a recycled row reports the position it was
        // last bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemOnClick(position);
            }
        });
    }


}
