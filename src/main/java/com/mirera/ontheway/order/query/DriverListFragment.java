/*
 * Shows the fleet's drivers as a paged, pull-to-refresh list in which tapping a row selects it and
 * posts a DriverSelectEvent. Refresh and load-more both call OrderQueryModel.loadDriverList, write
 * into mItemList (the list the adapter was given in onViewCreated), and then notify the header
 * adapter. Refresh always puts a synthetic all-drivers entry at index 0, so offsets and counts
 * subtract one for it. Whether more pages remain is stored on the last item through setHasMore.
 */
package com.mirera.ontheway.order.query;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.DriverSelectEvent;
import com.mirera.ontheway.entity.DriverQueryAck_new;
import com.mirera.ontheway.entity.Driver_new;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.view.recyclerrefreshlayout.HalfDragDistanceConverter;
import com.mirera.ontheway.view.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DriverListFragment extends RecyclerFragment<Driver_new> {
    /**
     * Number of drivers asked for per request, both on refresh and on load-more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * refresh always asks from offset 0. loadMore uses the number of drivers held as its offset
     * instead.
     */
    private static final int startIndex = 0;

    private OrderQueryModel mModel;
    private String mOrderStatus;

    /**
     * Set to a two-digit year and a month by setYearAndMonth and emptied by setYearAndMonthEmpty;
     * the driver requests in this class do not pass them.
     */
    String year = "";
    String month = "";


    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private final List<Driver_new> mItemList = new ArrayList<>();

    public static DriverListFragment newInstance() {
        return new DriverListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new OrderQueryModel();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getOriginAdapter().setItemList(mItemList);
        getHeaderAdapter().notifyDataSetChanged();
        getRecyclerRefreshLayout().setDragDistanceConverter(new HalfDragDistanceConverter());

    }
    
    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public RecyclerListAdapter createAdapter() {
        // Anonymous subclass whose instance initializer registers the single row type, so every
        // Driver_new item, the all-drivers entry included, is drawn by ItemViewHolder.
        return new RecyclerListAdapter() {
            {
                addViewType(Driver_new.class, new ViewHolderFactory<ViewHolder>() {
                    @Override
                    public ViewHolder onCreateViewHolder(ViewGroup parent) {
                        return new ItemViewHolder(parent);
                    }
                });
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public void setYearAndMonth(String year, String month) {
        // Keeps only characters 2 and 3, so "2024" becomes "24"; the year string needs at least
        // four characters or substring throws.
        this.year = year.substring(2, 4);
        this.month = month;
    }

    public void setYearAndMonthEmpty(){
        this.year = "";
        this.month = "";
    }

    public void setOrderStatus(String orderStatus){
        mOrderStatus = orderStatus;
    }

    @Override
    protected RefreshInteraction createInteraction() {
        return new DriverListInteraction();
    }

    /**
     * Row view for one driver: a name label and a colour block that marks the selected row.
     */
    class ItemViewHolder extends RecyclerListAdapter.ViewHolder<Driver_new> {

        TextView tvColorBlock1 = (TextView) itemView.findViewById(R.id.tv_color_block_1);

        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);

        public ItemViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(getActivity()).inflate(R.layout.item_driver, parent, false));
        }

        @Override
        public void bind(Driver_new object, int position) {
            if (TextUtils.isEmpty(object.getName())) {
                // without a name, show the tail of the phone number
                long phone = object.getPhone();
                // A phone of 0 or below clears the text.
                if (phone > 0) {
                    String numStr = String.valueOf(phone);
                    // Drops the first seven digits, so an eleven-digit number keeps its last four;
                    // a seven-digit number gives an empty label and a shorter one makes substring
                    // throw.
                    numStr = numStr.substring(7, numStr.length());
                    tvName.setText(numStr);
                } else {
                    tvName.setText("");
                }
            } else {
                tvName.setText(object.getName());
            }

            // Selection is tracked by adapter position in selectedIndex, so the first row, the
            // all-drivers entry, starts selected.
            if (selectedIndex == position){
                tvColorBlock1.setVisibility(View.VISIBLE);
                tvName.setSelected(true);
            } else {
                tvColorBlock1.setVisibility(View.INVISIBLE);
                tvName.setSelected(false);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ViewUtil.isFastDoubleClick reports as a fast repeat are ignored.
                    if (!ViewUtil.isFastDoubleClick()){

                        selectedIndex = position;

                        // Rebinds every row so the old selection is cleared and the new one is
                        // marked.
                        mOriginAdapter.notifyDataSetChanged();
                        // Position 0 sends the synthetic all-drivers entry, which has only a name
                        // set.
                        EventBusHelper.post(new DriverSelectEvent(mItemList.get(position), position));

                    }
                }
            });

        }
    }

    /**
     * Adapter position of the highlighted row; refresh does not reset it, so a reloaded list keeps
     * the same index highlighted.
     */
    int selectedIndex = 0;

    private class DriverListInteraction extends RecyclerFragment<Driver_new>.RefreshInteraction {
        @Override
        public void refresh() {

            // Asks for the first PAGE_SIZE drivers of the current fleet; the response replaces the
            // whole list.
            mModel.loadDriverList(startIndex, PAGE_SIZE, MyApplication.getFleetId(), new JsonCallback<DriverQueryAck_new>(DriverQueryAck_new.class) {
                @Override
                public void onSuccess(DriverQueryAck_new obj) {
                    super.onSuccess(obj);
                    mItemList.clear();
                    // leading entry that stands for all drivers
                    Driver_new driver_all = new Driver_new();
                    driver_all.setName("全部");
                    List<Driver_new> driverList = obj.getDriverList();
                    if (driverList == null) driverList = new ArrayList<>();
                    // Inserts into the response's own list, or an empty one when none came back.
                    driverList.add(0 ,driver_all);

                    mItemList.addAll(driverList);


                    if (mItemList.size() > 0) {
                        // The more-pages flag lives on the last item. The compared size leaves out
                        // the synthetic entry. With count 25 and 20 drivers, 25 > 20 sets it. With
                        // count 20 and 20 drivers, 20 > 20 does not.
                        if (obj.getCount() > mItemList.size() - 1)
                            mItemList.get(mItemList.size() - 1).setHasMore(true);
                        else mItemList.get(mItemList.size() - 1).setHasMore(false);
                    }

                    // The views are notified before the base refresh runs; load-more ends the same
                    // way.
                    getHeaderAdapter().notifyDataSetChanged();
                    DriverListInteraction.super.refresh();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // A network failure and a server error reported through showErrorToast both
                    // end the refresh through refreshError, after the base callback has handled
                    // them.
                    refreshError();
                }

                @Override
                public void showErrorToast(String error, String msg, String data) {
                    super.showErrorToast(error, msg, data);
                    refreshError();
                }
            });
        }

        @Override
        public void loadMore() {
            // Offset is the number of drivers held, leaving out the all-drivers entry at index 0.
            mModel.loadDriverList(mItemList.size() - 1, PAGE_SIZE, MyApplication.getFleetId(), new JsonCallback<DriverQueryAck_new>(DriverQueryAck_new.class) {
                @Override
                public void onSuccess(DriverQueryAck_new obj) {
                    super.onSuccess(obj);
                    boolean hasMore = false;
                    // A missing or empty page adds nothing and leaves hasMore false. With count
                    // 45, 20 drivers held and a page of 20, 45 > 40 means more remain. A following
                    // page of 5 gives 45 > 45, which is false.
                    if (obj.getDriverList() != null && obj.getDriverList().size() > 0) {
                        // More pages remain when the server count exceeds the drivers held once this
                        // page is added.
                        if (obj.getCount() > (obj.getDriverList().size() + mItemList.size() - 1))
                            hasMore = true;

                        mItemList.addAll(obj.getDriverList());
                    }
                    // Marks the last item: after an appended page that is the page's final driver,
                    // otherwise the old last item, so an empty page turns paging off.
                    mItemList.get(mItemList.size() - 1).setHasMore(hasMore);
                    getHeaderAdapter().notifyDataSetChanged();
                    DriverListInteraction.super.refresh();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    refreshError();
                }

                @Override
                public void showErrorToast(String error, String msg, String data) {
                    super.showErrorToast(error, msg, data);
                    refreshError();
                }
            });
        }
    }
}
