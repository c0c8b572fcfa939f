/*
 * Shows new orders in a pull-to-refresh recycler list and, on each refresh, also checks for
 * waiting orders to raise an alert. A refresh asks MainOrderQueryHelper for new orders and for
 * waiting orders at once. The new-order reply refills mItemList, which the adapter was given in
 * onViewCreated, and the first filtered waiting order is passed to the helper's alert. Each row
 * switches its content and fix-address rows by order type and opens the order detail when tapped.
 */
package com.mirera.ontheway.main;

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

import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.OrderQueryAck;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderType;
import com.mirera.ontheway.view.recyclerrefreshlayout.HalfDragDistanceConverter;
import com.mirera.ontheway.view.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewOrderListFragment extends RecyclerFragment<OrderBasic> {

    /**
     * Final, so refreshes clear and refill it in place; it is handed to the adapter in
     * onViewCreated.
     */
    private final List<OrderBasic> mItemList = new ArrayList<>();
    private IMainOrderQueryHelper mMainQueryHelper;

    public static NewOrderListFragment newInstance() {
        NewOrderListFragment fragment = new NewOrderListFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMainQueryHelper = new MainOrderQueryHelper();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment's own list is attached first, then the change is announced through the
        // header adapter, which this class uses for every data change.
        getOriginAdapter().setItemList(mItemList);
        getHeaderAdapter().notifyDataSetChanged();
        getRecyclerRefreshLayout().setDragDistanceConverter(new HalfDragDistanceConverter());
    }

    @NonNull
    @Override
    public RecyclerListAdapter createAdapter() {
        // Anonymous subclass whose instance initializer maps OrderBasic items to ItemViewHolder
        // rows.
        return new RecyclerListAdapter() {
            {
                addViewType(OrderBasic.class, new ViewHolderFactory<ViewHolder>() {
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

    @Override
    protected RefreshInteraction createInteraction() {
        return new OrderListInteraction();
    }

    class ItemViewHolder extends RecyclerListAdapter.ViewHolder<OrderBasic> {

        /**
         * Field initializers run after the super constructor has inflated item_new_order into
         * itemView, so views are looked up once per holder.
         */
        TextView tvRescueType = (TextView) itemView.findViewById(R.id.tv_rescue_type);
        TextView tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        private final TextView tvRescueContent = (TextView) itemView.findViewById(R.id.tv_rescue_content);
        TextView tvFixAddress = (TextView) itemView.findViewById(R.id.tv_fix_address);
        TextView tvFixAddressLabel = (TextView) itemView.findViewById(R.id.tv_fix_address_label);
        private final LinearLayout mLlFixAddress = (LinearLayout) itemView.findViewById(R.id.ll_fix_address);
        private final LinearLayout mLlRescontent = (LinearLayout) itemView.findViewById(R.id.ll_rescue_content);

        public ItemViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(getActivity()).inflate(R.layout.item_new_order, parent, false));

        }

        @Override
        public void bind(OrderBasic item, int position) {
            tvRescueType.setText(item.getOrderTypeDesc());
            tvAddress.setText(item.getAccidentAddress());
            // Accident orders always show the fix-address row and hide the rescue-content row;
            // other orders show rescue content and show the fix-address row only when
            // isDisplayFixAddress is true.
            if (OrderType.isAccidentType(item.getOrderType())) {
                //事故图
                mLlRescontent.setVisibility(View.GONE);

                mLlFixAddress.setVisibility(View.VISIBLE);
                tvFixAddress.setText(item.getFixAddress());
            } else {
                mLlRescontent.setVisibility(View.VISIBLE);

                if (item.isDisplayFixAddress()) {
                    mLlFixAddress.setVisibility(View.VISIBLE);
                } else {
                    mLlFixAddress.setVisibility(View.GONE);
                }
                // The text is set even when the row is hidden, so a recycled holder never keeps an
                // earlier order's address.
                tvFixAddress.setText(item.getFixAddress());

                tvRescueContent.setText(item.getRescueTypeDesc());

            }

            // A new listener replaces the old one on every bind, so the captured position is the
            // one from the latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are ignored, and nothing opens once getActivity returns
                    // null.
                    if (!ViewUtil.isFastDoubleClick()) {
                        if (getActivity() != null) {
                            OrderNavigator.openOrderDetail(getActivity(), mItemList.get(position));
                        }
                    }
                }
            });
        }
    }

    private void queryWaittingOrderList() {
        mMainQueryHelper.queryWaittingOrderList(new JsonCallback<OrderQueryAck>(OrderQueryAck.class) {
            @Override
            public void onSuccess(OrderQueryAck response) {
                if (mMainQueryHelper != null) {
                    // Only the first order that passes getWaitingOrders is alerted on; the helper
                    // ignores the call while an earlier alert is still open.
                    List<OrderBasic> itemList = mMainQueryHelper.getWaitingOrders(response.getOrderList());
                    if (itemList != null && itemList.size() > 0) {
                        mMainQueryHelper.showAlertView(itemList.get(0));
                    }
                }
            }
        });
    }

    /**
     * 实现下拉刷新、加载更多数据
     */
    private class OrderListInteraction extends RefreshInteraction {

        @Override
        public void requestRefresh() {
            mMainQueryHelper.queryNewOrderList(new JsonCallback<OrderQueryAck>(OrderQueryAck.class) {
                @Override
                public void onSuccess(OrderQueryAck response) {
                    // The list is cleared before the refill, so a reply with a null order list
                    // leaves it empty rather than stale.
                    mItemList.clear();
                    if (response.getOrderList() != null) {
                        mItemList.addAll(response.getOrderList());
                    }
                    getHeaderAdapter().notifyDataSetChanged();
                    // The base refresh step runs only after the new data is in place and notified.
                    OrderListInteraction.super.requestRefresh();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // Both the error path and the error-toast path report failure to the base
                    // interaction.
                    OrderListInteraction.super.requestFailure();
                }

                @Override
                public void showErrorToast(String tag, String method, String errMsg) {
                    super.showErrorToast(tag, method, errMsg);

                    OrderListInteraction.super.requestFailure();
                }
            });

            // Started right after the new-order request without waiting for it, so the two replies
            // may arrive in either order.
            queryWaittingOrderList();
        }

        @Override
        public void requestMore() {

        }
    }
}
