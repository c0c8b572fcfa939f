/*
 * Binds one dispatched-driver entry to a list row: it fills in the name and phone number, and sets
 * a state label that is enabled only while the leave flag is 0. A tap on the phone icon starts a
 * call through PhoneUtil. A tap on the state label is passed on as the row's bound position to an
 * optional ItemClickListener. The owner must give a constructor Activity that is also a
 * BaseActivity, or the call tap fails on the cast.
 */
package com.mirera.ontheway.moduel.disaster.dispatcheddriver.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverBeanAck;
import com.mirera.ontheway.utils.PhoneUtil;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

public class DispatchedDriverItemViewHolder extends RecyclerListAdapter.ViewHolder<SendDriverBeanAck> {
    TextView mDriverNameTextView;
    TextView mDriverTelephoneTextView;
    TextView mDriverStateTextView;
    ImageView mCallPhoneImageView;

    /**
     * Optional. When it is null, taps on the state label do nothing.
     */
    ItemClickListener itemClickListener;

    Activity mActivity;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DispatchedDriverItemViewHolder(Activity activity, @NonNull ViewGroup parent) {
        // Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
        // Attaching here as well would add the view to the parent twice.
        super(LayoutInflater.from(activity).inflate(R.layout.view_dispatch_driver_item, parent, false));

        mActivity = activity;
        mDriverNameTextView = itemView.findViewById(R.id.mDriverNameTextView);
        mDriverTelephoneTextView = itemView.findViewById(R.id.mDriverTelephoneTextView);
        mDriverStateTextView = itemView.findViewById(R.id.mDriverStateTextView);
        mCallPhoneImageView = itemView.findViewById(R.id.mCallPhoneImageView);
    }

    @Override
    public void bind(final SendDriverBeanAck bean, final int position) {
        mDriverNameTextView.setText(bean.getName());
        mDriverTelephoneTextView.setText(bean.getPhone());
        // This runs on every bind, so a recycled row never keeps the enabled state or label text
        // left from an earlier entry.
        setBtnStatue(bean.getIsApplyLeave());

        mCallPhoneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws ClassCastException when the activity given to the constructor is
                // not a BaseActivity.
                PhoneUtil.callPhone((BaseActivity) mActivity, bean.getPhone());
            }
        });

        mDriverStateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position given to the latest bind call. It does not report the
                // holder's current adapter position.
                ItemOnClick(position);

            }
        });
    }

    //0:可点击"派遣参与";其他:不可点击"已参与"
    public void setBtnStatue(int isApplyLeave){
        // A disabled TextView does not deliver click events, so a nonzero flag also stops the
        // listener set in bind from firing.
        if(isApplyLeave==0){
            mDriverStateTextView.setEnabled(true);
            mDriverStateTextView.setText("派遣参与");
        }else{
            mDriverStateTextView.setEnabled(false);
            mDriverStateTextView.setText("已参与");
        }
    }

    private void ItemOnClick(int position) {
        // Guards against no listener being set, so a click before setItemClickListener is ignored.
        if (getItemClickListener() != null)
            getItemClickListener().ItemOnClick(position);
    }

    public interface ItemClickListener {
        void ItemOnClick(int position);
    }
}
