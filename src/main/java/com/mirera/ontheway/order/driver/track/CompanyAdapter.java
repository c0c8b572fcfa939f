/*
 * Lists the drivers assigned to an order in a RecyclerView, one row per AssignDriver. Each row
 * shows a numbered label, the driver name and the car remark. The list passed in is held as it is,
 * so the row count always follows that list's current size.
 */
package com.mirera.ontheway.order.driver.track;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.global.MyApplication;

import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.MyViewHolder> {
    /**
     * Must be non-null, because getItemCount calls size() on it directly.
     */
    List<AssignDriver> mDatas = null;

    public CompanyAdapter(List<AssignDriver> assignDriverList) {
        mDatas = assignDriverList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets the RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assign_driver, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The number in the label is 1-based: position 0 formats track_driver_index with 1, and
        // position 2 formats it with 3.
        String str = String.format(ResUtil.getStringByResId(MyApplication.getContext(), R.string.track_driver_index), position + 1);
        holder.tvLabel.setText(str);
        // Both texts are read from the same list entry, so row order matches the order of the
        // assigned-driver list.
        holder.tvName.setText(mDatas.get(position).getDriverName());
        holder.tvAssignCar.setText(mDatas.get(position).getCarRemark());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvLabel;
        private final TextView tvName;
        private final TextView tvAssignCar;

        public MyViewHolder(View view) {
            super(view);
            tvLabel = (TextView) view.findViewById(R.id.tv_label);
            tvName = (TextView) view.findViewById(R.id.tv_driver_name);
            tvAssignCar = (TextView) view.findViewById(R.id.tv_assign_car);
        }
    }
}
