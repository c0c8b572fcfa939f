/*
 * Binds one preserve-place row of a list adapter: the constructor inflates the row layout and
 * looks up its views once, then bind() fills them from a PreservePlaceBeanAck for each adapter
 * position. Taps on the row are forwarded as the bound position to an optional ItemClickListener.
 * The listener is held in a field, so it must be set through setItemClickListener before taps are
 * reported.
 */
package com.mirera.ontheway.moduel.disaster.preserveplace.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.moduel.disaster.bean.PreservePlaceBeanAck;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

/**
 * Holds its views for reuse, so bind() must overwrite every view on each call, or old values from
 * a previous row stay visible.
 */
public class PreservePlaceItemViewHolder extends RecyclerListAdapter.ViewHolder<PreservePlaceBeanAck> {

    Activity mActivity;

    TextView mAddressTextView , mAddressAbbrTextView , mKilometreTextView , mUnitTextView ;

    LinearLayout mItemLayout ;
    ItemClickListener itemClickListener;
    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Forwards the tap only when a listener is set. With no listener, a tap does nothing.
     */
    private void ItemOnClick(int position) {
        if (getItemClickListener()!=null) {
            getItemClickListener().ItemOnClick(position);
        }
    }

    /**
     * Inflates with attachToRoot false, so the row gets layout params from the parent but is not
     * added to it; the list adds the row itself.
     */
    public PreservePlaceItemViewHolder(Activity activity, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.view_preserver_place_item, parent, false));
        mActivity = activity;
        mAddressTextView = itemView.findViewById(R.id.mAddressTextView);
        mAddressAbbrTextView = itemView.findViewById(R.id.mAddressAbbrTextView);
        mKilometreTextView = itemView.findViewById(R.id.mKilometreTextView);
        mUnitTextView = itemView.findViewById(R.id.mUnitTextView);
        mItemLayout = itemView.findViewById(R.id.mItemLayout);
    }

    @Override
    public void bind(PreservePlaceBeanAck item , final int position) {
        // The abbreviation goes into mAddressTextView and the full address into
        // mAddressAbbrTextView, as the getters are written here.
        mAddressTextView.setText(item.getAddressAbbr());
        mAddressAbbrTextView.setText(item.getAddress());
        mKilometreTextView.setText(item.getDistance());
        // When the unit is null or the literal string "null", the unit view is cleared, so a
        // reused holder does not keep its earlier text.
        if (item.getUnit() != null && !item.getUnit().equals("null")) {
            mUnitTextView.setText(item.getUnit());
        } else {
            mUnitTextView.setText("");
        }

        // A new listener replaces the old one on every bind. It captures the position passed to
        // this bind, so a reused holder reports its current row, not an earlier one.
        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemOnClick(position);

            }
        });
    }

    /**
     * Callback that receives the adapter position of the tapped row.
     */
    public interface ItemClickListener{
        void ItemOnClick(int position);
    }
}
