/*
 * Shows a paged, pull-to-refresh list of the logged-in driver's orders, filtered by a status
 * string and an optional year and month. The adapter is given mItemList, which the two request
 * callbacks in OrderListInteraction rewrite before notifying the header adapter and reporting the
 * outcome to the parent refresh logic. A refresh reloads from index 0, while a load-more asks for
 * the next page, starting at the current list size. Only the last item carries the hasMore flag,
 * set by comparing the server's total order count with how many orders are loaded. The filter
 * setters only store values, which take effect on the next request.
 */
package com.mirera.ontheway.order.query;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.ListOrderBasic;
import com.mirera.ontheway.entity.ListOrderQueryAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.order.OrderStatus2;
import com.mirera.ontheway.view.recyclerrefreshlayout.HalfDragDistanceConverter;
import com.mirera.ontheway.view.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HistoryListFragment extends RecyclerFragment<ListOrderBasic> {

    /**
     * Number of orders asked for per request, used by both refresh and load-more.
     */
    private static final int PAGE_SIZE = 20;
    private static final int startIndex = 0;
    private OrderQueryModel mModel;
    /**
     * Status filter sent with every request; it starts as all driver orders until setOrderStatus
     * replaces it.
     */
    private String mOrderStatus = OrderStatus2.DRIVER_ALL.name();
    /**
     * Year and month filters sent with every request; setYearAndMonth fills them and
     * setYearAndMonthEmpty clears them back to empty strings.
     */
    String year = "";
    String month = "";
    /**
     * Single list backing the adapter; refresh replaces its contents and load-more appends to it.
     */
    private final List<ListOrderBasic> mItemList = new ArrayList<>();

    public static HistoryListFragment newInstance () {
        return new HistoryListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new OrderQueryModel();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets the same list the callbacks later refill, and those changes reach the
        // screen through their notifyDataSetChanged calls.
        getOriginAdapter().setItemList(mItemList);
        getHeaderAdapter().notifyDataSetChanged();
        getRecyclerRefreshLayout().setDragDistanceConverter(new HalfDragDistanceConverter());
    }

    @NonNull
    @Override
    public RecyclerListAdapter createAdapter() {
        // Registers ItemViewHolder as the only row type, used for ListOrderBasic items.
        return new RecyclerListAdapter() {
            {
                addViewType(ListOrderBasic.class, new ViewHolderFactory<ViewHolder>() {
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

    class ItemViewHolder extends RecyclerListAdapter.ViewHolder<ListOrderBasic> {
        TextView tvDate;
        TextView tvAddress;
        TextView tvStatus;
        LinearLayout llStatus;
        TextView tvStatusLabel;
        TextView tvRescueType;
        public ItemViewHolder(@NonNull ViewGroup viewGroup) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            super(LayoutInflater.from(HistoryListFragment.this.getActivity()).inflate(R.layout.item_history_order, viewGroup,false));
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            llStatus = (LinearLayout) itemView.findViewById(R.id.ll_status);
            tvStatusLabel = (TextView) itemView.findViewById(R.id.tv_status_label);
            tvRescueType = (TextView) itemView.findViewById(R.id.tv_rescue_type);
        }

        @Override
        public void bind(ListOrderBasic order, final int position) {
            // 订单地址
            tvAddress.setText(order.getAccidentAddress());
            // 创建时间
            String dateTime =  OrderNavigator.formatDateTime(order.getCreateTime());
            tvDate.setText(dateTime);
            // 救援类型
            tvRescueType.setText(StrUtil.getValidString(order.getOrderTypeDesc()));
            // 状态
            String statusStr = StrUtil.getValidString(order.getOrderStatusDesc());
            int labelColor = ResUtil.getColorByResId(
                    MyApplication.getContext(), R.color.text_color_grey);
            // finish -> green cancel -> small grey
            if (order.getOrderStatus() == OrderStatus.Finish.ordinal()) {
                labelColor = ResUtil.getColorByResId(
                        MyApplication.getContext(), R.color.text_color_green);
            } else if (order.getOrderStatus() == OrderStatus.Cancel.ordinal() || order.getOrderStatus() == OrderStatus.SystemCancel.ordinal()) {
                labelColor = ResUtil.getColorByResId(
                        MyApplication.getContext(), R.color.text_color_small_grey);
            }else {
                labelColor = ResUtil.getColorByResId(
                        MyApplication.getContext(), R.color.text_color_grey);
            }
            tvStatus.setText(statusStr);
            tvStatus.setTextColor(labelColor);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores quick repeated taps, and taps after the fragment has lost its
                    // activity, since the navigator needs a live activity.
                    if (ViewUtil.isFastDoubleClick() || HistoryListFragment.this.getActivity() == null) {
                        return;
                    }
                    // Uses the position captured when this row was bound to pick the order from
                    // mItemList.
                    OrderNavigator.openHistoryOrderDetail(HistoryListFragment.this.getActivity(), mItemList.get(position));
                }
            });

        }
    }


    public void setYearAndMonth(String year,String month){
        // 只保留两位年份
        this.year = year.substring(2,4);
        this.month = month;
    }
    public void setYearAndMonthEmpty(){

        this.year = "";
        this.month = "";
    }
    public void setOrderStatus(String status) {
        this.mOrderStatus = status;
    }

    @Override
    protected RefreshInteraction createInteraction() {
        return new OrderListInteraction();
    }

    /**
     * Supplies the refresh and load-more requests. A success ends in the parent's superSucc, and
     * an error or error toast ends in the parent's superFail, so the refresh layout learns each
     * outcome.
     */
    private class OrderListInteraction extends RecyclerFragment<ListOrderBasic>.RefreshInteraction {

        @Override
        public void superSucc() {
            // A refresh always starts at startIndex 0 with the current status, year and month
            // filters.
            mModel.loadDriverOrders(mOrderStatus, startIndex, PAGE_SIZE, year,
                    month, MyApplication.getLoginUserId(),
                    new JsonCallback<ListOrderQueryAck>(ListOrderQueryAck.class) {
                        @Override
                        public void onSuccess(ListOrderQueryAck ack) {
                            super.onSuccess(ack);
                            // Replaces the whole list rather than appending, so a refresh drops
                            // pages loaded earlier.
                            mItemList.clear();
                            mItemList.addAll(ack.getItems());
                            if (mItemList.size() > 0) {
                                // For example, a total of 45 with 20 loaded marks the last item as
                                // having more, while a total of 20 with 20 loaded marks it as
                                // having none.
                                if(ack.getOrderCounts() > mItemList.size()){
                                    mItemList.get(mItemList.size() - 1).setHasMore(true);
                                }else {
                                    mItemList.get(mItemList.size() - 1).setHasMore(false);
                                }
                            }
                            getHeaderAdapter().notifyDataSetChanged();
                            // Qualified call to the parent's superSucc, because calling this
                            // override would start another request.
                            OrderListInteraction.super.superSucc();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            OrderListInteraction.super.superFail();
                        }

                        @Override
                        public void showErrorToast(String decryptSign, String callbackh5, String json) {
                            super.showErrorToast(decryptSign, callbackh5, json);
                            OrderListInteraction.super.superFail();
                        }
                    });
        }

        @Override
        public void loadMore() {

            // The offset is the number of orders already loaded, so with 40 rows the request
            // starts at index 40.
            mModel.loadDriverOrders(mOrderStatus, mItemList.size(), PAGE_SIZE, year,
                    month, MyApplication.getLoginUserId(),
                    new JsonCallback<ListOrderQueryAck>(ListOrderQueryAck.class) {
                        @Override
                        public void onSuccess(ListOrderQueryAck ack) {
                            super.onSuccess(ack);
                            boolean hasMore = false;
                            if (ack.getItems() != null && ack.getItems().size() > 0) {
                                // For example, a total of 45 with 40 loaded and 5 new gives 45 >
                                // 45, which is false, so hasMore stays false.
                                if(ack.getOrderCounts() > ack.getItems().size() + mItemList.size()){
                                    hasMore = true;
                                }
                                mItemList.addAll(ack.getItems());
                            }

                            // An empty or null page leaves hasMore false, and the current last
                            // item is marked as having no more.
                            if (mItemList.size() > 0) {
                                mItemList.get(mItemList.size() - 1).setHasMore(hasMore);
                            }
                            getHeaderAdapter().notifyDataSetChanged();
                            OrderListInteraction.super.superSucc();
                        }

                        @Override
                        public void showErrorToast(String decryptSign, String callbackh5, String json) {
                            super.showErrorToast(decryptSign, callbackh5, json);
                            OrderListInteraction.super.superFail();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            OrderListInteraction.super.superFail();
                        }
                    });
        }

    }
}
