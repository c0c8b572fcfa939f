/*
 * Feeds a list of LocationBean entries to a ListView, one row per entry showing its name and
 * address. getCount and getItem tolerate a null list. getView reuses a recycled row's ViewHolder
 * from the view tag, so the two TextViews are looked up only when a row is first inflated.
 */
package com.mirera.ontheway.baidu.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirera.ontheway.R;

import java.util.List;

public class SearchPoiAdapter extends BaseAdapter {
    private Context mContext;
    private List<LocationBean> cityPoiList;
    /**
     * Reassigned on every getView call; it only carries the current row's holder and keeps no
     * state between rows.
     */
    private ViewHolder holder;

    public SearchPoiAdapter(Context mContext, List<LocationBean> cityPoiList) {
        this.mContext = mContext;
        this.cityPoiList = cityPoiList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView never calls getView for it.
        return cityPoiList != null ? cityPoiList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cityPoiList != null ? cityPoiList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            //加载布局为一个视图
            holder = new ViewHolder();
            // Inflated without a parent, so root layout params from the item layout are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mapview_location_poi_lv_item, null);
            holder.poiName = (TextView) convertView.findViewById(R.id.tvMLIPoiName);
            holder.poiAddress = (TextView) convertView.findViewById(R.id.tvMLIPoiAddress);
            // Storing the holder in the tag lets a recycled row skip both findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LocationBean locInfo = cityPoiList.get(position);
        holder.poiName.setText(locInfo.getLocName());
        holder.poiAddress.setText(locInfo.getAddStr());
        //在视图上显示数据
        return convertView;// 将视图返回，最终显示
    }

    /**
     * Caches the name and address TextViews of one row.
     */
    public class ViewHolder {
        public TextView poiName;
        public TextView poiAddress;
    }
}
