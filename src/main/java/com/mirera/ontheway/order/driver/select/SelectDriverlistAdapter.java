/*
 * Fills a ListView with one row per driver, showing the name, an idle or busy status, the distance
 * to the order's accident point, and the phone number, plus buttons to call or assign that driver.
 * Row views are reused through a ViewHolder kept in the view tag. Button clicks come back to this
 * adapter and read their driver data from view tags. The context is cast to BaseActivity and
 * Activity on clicks, so it must be such an activity.
 */
package com.mirera.ontheway.order.driver.select;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.baidu.map.DistanceFormatter;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.entity.Driver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.UserLocation;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.utils.PhoneUtil;

import java.util.List;

/**
 * SelectDriverlistAdapter list adapter
 */
public class SelectDriverlistAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;

    private List<Driver> mDrivers;

    private OrderBasic mOrder;

    public SelectDriverlistAdapter(Context context, OrderBasic order, List<Driver> datas) {
        mContext = context;
        this.mDrivers = datas;
        mOrder = order;
    }

    /**
     * Only swaps the reference; the list redraws after the caller notifies the adapter of the
     * change.
     */
    public void setDatas(List<Driver> datas) {
        this.mDrivers = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any drivers
        // arrive.
        return mDrivers == null ? 0 : mDrivers.size();
    }

    @Override
    public Object getItem(int position) {
        return mDrivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Views are looked up once per inflated row and cached in the holder; recycled rows take
        // the holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_driver_select, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tvTel = (TextView) convertView.findViewById(R.id.tv_tel);
            holder.btnTel = (ImageButton) convertView.findViewById(R.id.ib_tel);
            holder.btnAssign = (TextView) convertView.findViewById(R.id.btn_assign);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Driver driver = (Driver) getItem(position);
        // Stays at (0,0) when no location is known, and the distance is then measured from that
        // point.
        LatLng position2 = new LatLng(0, 0);
        String driPhone = MyApplication.getPhone();
        UserLocation location = driver.getLocation();
        // For the driver whose phone equals the app's own phone, the device's current location is
        // preferred over the driver's reported location. Every other driver uses the reported
        // location.
        if (driPhone != null && driPhone.equals(driver.getPhone())) {
            if (MyApplication.curLocation != null) {
                position2 = new LatLng(MyApplication.curLocation.getLatitude(), MyApplication.curLocation.getLongitude());
            } else if (location != null) {
                position2 = new LatLng(location.getLatitude(), location.getLongitude());
            }
        } else {

            if (location != null) {
                position2 = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
        // Measures from the order's accident coordinates to the chosen position and formats the
        // result as display text.
        String distance = DistanceFormatter.formatDistance(new LatLng(mOrder.getAccidentLatitude(), mOrder.getAccidentLongitude()), position2);

        holder.tvName.setText(driver.getName());

        int countTask = driver.getCountTask();
        // A count of 0 shows the idle text. Any other count fills the busy format, so 2 tasks
        // inserts 2.
        String status = countTask == 0 ? ResUtil.getStringByResId(MyApplication.getContext(), R.string.driver_status_idle) : String.format(ResUtil.getStringByResId(MyApplication.getContext(), R.string.driver_status_busy), countTask);
        holder.tvStatus.setText(status);
        holder.tvDistance.setText(distance);
        holder.tvTel.setText(driver.getPhone());
        // Listeners and tags are reset on every bind because a recycled row would otherwise still
        // call or assign the driver it showed before.
        holder.btnTel.setOnClickListener(this);
        holder.btnTel.setTag(R.id.tag_first, driver.getName());
        holder.btnTel.setTag(R.id.tag_second, driver.getPhone());
        holder.btnAssign.setOnClickListener(this);
        holder.btnAssign.setTag(driver);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_tel:
                // Dials the phone stored under tag_second for this row.
                PhoneUtil.callPhone((BaseActivity) mContext, (String) v.getTag(R.id.tag_second));
                break;
            case R.id.btn_assign:
                // The assign button's plain tag holds the row's Driver object, set in getView.
                Driver driver = (Driver) v.getTag();
                assign(driver);
                break;
        }
    }

    private void assign(Driver driver) {
        OrderNavigator.openAssign((Activity) mContext, mOrder, driver);
    }

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById calls.
     */
    static final class ViewHolder {
        TextView tvName;
        TextView tvStatus;
        TextView tvDistance;
        TextView tvTel;
        ImageButton btnTel;
        TextView btnAssign;
    }
}
