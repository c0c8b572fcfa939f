/*
 * Shows one dispatched driver as a row with a name, a phone number, a call icon and a leave
 * button, bound from a SendDriverBeanAck by RecyclerListAdapter. The call icon dials the row's
 * phone from the hosting Activity. The button reports the row position to an ItemClickListener,
 * which has an effect only if whoever creates the holder sets one.
 */
package com.mirera.ontheway.moduel.disaster.disasterinfo.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverBeanAck;
import com.mirera.ontheway.utils.PhoneUtil;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

/**
 * 灾害车辆明细 item
 */
public class DisasterInfotemViewHolder  extends RecyclerListAdapter.ViewHolder<SendDriverBeanAck>{

    TextView mDriverNameTextView;
    TextView mDriverTelephoneTextView;
    Button mDriverStateTextView;
    ImageView mCallPhoneImageView;
    /**
     * Used for dialing through PhoneUtil and cast to BaseActivity there, so the holder must be
     * created with a BaseActivity.
     */
    Activity mActivity;
    ItemClickListener itemClickListener;
    public interface ItemClickListener{
        void ItemOnClick(int pos);
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * Does nothing when no listener is set, so a button tap on an unwired holder is ignored.
     */
    private void ItemOnClick(int pos) {
        if (getItemClickListener()!=null){
            getItemClickListener().ItemOnClick(pos);
        }
    }
    public DisasterInfotemViewHolder(Activity activity, @NonNull ViewGroup parent) {
        // Inflates without attaching to parent, because RecyclerView attaches rows itself.
        super(LayoutInflater.from(activity).inflate(R.layout.view_disaster_info_item, parent, false));
        mActivity=activity;
        mDriverNameTextView = (TextView) itemView.findViewById(R.id.mDriverNameTextView);
        mDriverTelephoneTextView = (TextView) itemView.findViewById(R.id.mDriverTelephoneTextView);
        mDriverStateTextView = (Button) itemView.findViewById(R.id.mDriverStateTextView);
        mCallPhoneImageView = (ImageView) itemView.findViewById(R.id.mCallPhoneImageView);
    }
    @Override
    public void bind(final SendDriverBeanAck bean, final int position) {
        mDriverNameTextView.setText(bean.getName());
        mDriverTelephoneTextView.setText(bean.getPhone());
        setBtnStatue(bean.getIsApplyLeave());

        mCallPhoneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtil.callPhone((BaseActivity)mActivity,bean.getPhone());
            }
        });
        mDriverStateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemOnClick(position);
            }
        });
    }
    /**
     * Any value other than 0 counts as a leave already applied for: the button is disabled and
     * shows the pending label.
     */
    public void setBtnStatue(int mode) {
        //未申请退出
        if (mode == 0) {
            mDriverStateTextView.setEnabled(true);
            mDriverStateTextView.setText("退出");
            mDriverStateTextView.setEnabled(true);
        } else {
            mDriverStateTextView.setEnabled(false);
            mDriverStateTextView.setText("审核中");

        }
    }
}
