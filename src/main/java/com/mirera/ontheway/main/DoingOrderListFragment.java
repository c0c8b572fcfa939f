/*
 * Shows a pull-to-refresh list of in-progress orders, filtered by the selected tab. A refresh runs
 * two requests one after the other. The waiting-order query may raise an alert for the first
 * waiting order and stores the paying orders. The doing-order query then stores the grabbed orders
 * and rebuilds mItemList from both lists: tab 0 shows everything, tab 1 shows only cancel-assigned
 * orders, and any other tab shows paying orders plus the rest. The adapter holds the same
 * mItemList instance, so the list is refilled in place before the adapter is notified; selecting a
 * tab triggers the whole refresh again.
 */
package com.mirera.ontheway.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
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

public class DoingOrderListFragment extends RecyclerFragment<OrderBasic> {
    /**
     * Handed to the adapter in onViewCreated, so it must only be cleared and refilled, never
     * replaced, or the adapter would keep showing a stale list.
     */
    private final List<OrderBasic> mItemList = new ArrayList<>();
    private TabLayout mTabLayout;
    private IMainOrderQueryHelper mMainQueryHelper;
    /**
     * Replaced on each successful waiting-order response; if that request fails, the previous
     * value is still merged into the next rebuild.
     */
    private List<OrderBasic> mPayingOrders = new ArrayList<>();
    private List<OrderBasic> mGrabbedOrders = new ArrayList<>();

    public static DoingOrderListFragment newInstance() {
        return new DoingOrderListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any refresh interaction can call into it.
        mMainQueryHelper = new MainOrderQueryHelper();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doing_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter works on this exact instance, which is what lets loadDoingOrders refill it
        // in place.
        getOriginAdapter().setItemList(mItemList);
        getHeaderAdapter().notifyDataSetChanged();
        getRecyclerRefreshLayout().setDragDistanceConverter(new HalfDragDistanceConverter());
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Filtering happens only inside the doing-order success callback, so changing tabs
                // re-runs both queries rather than re-filtering the cached lists.
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @NonNull
    @Override
    public RecyclerListAdapter createAdapter() {
        return new RecyclerListAdapter() {
            {
                // Every OrderBasic item in the list is drawn with ItemViewHolder.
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
        return new OrderQueryInteraction();
    }

    class ItemViewHolder extends RecyclerListAdapter.ViewHolder<OrderBasic> {
        TextView tvRescueType;
        TextView tvAddress;
        TextView tvFixAddress, tvFixAddressLabel;
        private final TextView tvRescueContent;
        private final LinearLayout mLlFixAddress, mLlRecueContent;

        public ItemViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(getActivity()).inflate(R.layout.item_new_order, parent, false));
            tvRescueType = (TextView) itemView.findViewById(R.id.tv_rescue_type);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvRescueContent = (TextView) itemView.findViewById(R.id.tv_rescue_content);
            tvFixAddress = (TextView) itemView.findViewById(R.id.tv_fix_address);
            tvFixAddressLabel = (TextView) itemView.findViewById(R.id.tv_fix_address_label);
            mLlFixAddress = (LinearLayout) itemView.findViewById(R.id.ll_fix_address);
            mLlRecueContent = (LinearLayout) itemView.findViewById(R.id.ll_rescue_content);

        }

        @Override
        public void bind(OrderBasic item, final int position) {
            tvRescueType.setText(item.getOrderTypeDesc());
            tvAddress.setText(item.getAccidentAddress());
            // Accident orders hide the rescue content and always show the repair address. Other
            // orders show the rescue content and show the repair address row only when
            // isDisplayFixAddress is true.
            if (OrderType.isAccidentType(item.getOrderType())) {
                mLlRecueContent.setVisibility(View.GONE);
                mLlFixAddress.setVisibility(View.VISIBLE);
                tvFixAddress.setText(item.getFixAddress());
            } else {
                mLlRecueContent.setVisibility(View.VISIBLE);
                if (item.isDisplayFixAddress()) {
                    mLlFixAddress.setVisibility(View.VISIBLE);
                } else {
                    mLlFixAddress.setVisibility(View.GONE);
                }
                tvFixAddress.setText(item.getFixAddress());
                tvRescueContent.setText(item.getRescueTypeDesc());
            }
            // A new listener replaces the old one on each bind. It reads mItemList at the bound
            // position when the click happens, so it opens whatever order sits at that index at
            // that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtil.isFastDoubleClick()) {
                        return;
                    }
                    // A click that arrives after the fragment has detached has no activity to
                    // navigate from, so it is dropped.
                    if (getActivity() != null) {
                        OrderNavigator.openOrderDetail(getActivity(), mItemList.get(position));
                    }
                }
            });
        }
    }

    private class OrderQueryInteraction extends RefreshInteraction {

        @Override
        public void requestRefresh() {
            // waiting orders are queried first, doing orders once that request has finished
            loadWaitingOrders();
        }

        /**
         * loadDoingOrders is started from onAfter rather than onSuccess, so the second query is
         * not tied to this one succeeding.
         */
        private void loadWaitingOrders() {
            mMainQueryHelper.queryWaittingOrderList(new JsonCallback<OrderQueryAck>(OrderQueryAck.class) {
                @Override
                public void onSuccess(OrderQueryAck ack) {
                    if (null != mMainQueryHelper) {
                        List<OrderBasic> orders = mMainQueryHelper.getWaitingOrders(ack.getOrderList());
                        if (orders != null && orders.size() > 0) {
                            // Only the first waiting order gets an alert, even when the response
                            // holds several.
                            mMainQueryHelper.showAlertView(orders.get(0));
                        }
                        mPayingOrders = mMainQueryHelper.getPayingOrders(ack.getOrderList());
                    }
                }

                @Override
                public void onAfter(int id) {
                    loadDoingOrders();
                }
            });
        }

        private void loadDoingOrders() {
            mMainQueryHelper.queryDoingOrderList(new JsonCallback<OrderQueryAck>(OrderQueryAck.class) {
                @Override
                public void onSuccess(OrderQueryAck ack) {
                    // Example: paying [P], grabbed [A (cancel-assigned), B]. Tab 0 gives [P, A,
                    // B], tab 1 gives [A], and tab 2 gives [P, B].
                    mGrabbedOrders = ack.getOrderList();
                    mItemList.clear();
                    // When there is no TabLayout yet, the "all" branch is used. A position of -1
                    // (no tab selected) is neither 0 nor 1, so it takes the pending branch.
                    if (mTabLayout != null && mTabLayout.getSelectedTabPosition() != 0) {
                        if (mTabLayout.getSelectedTabPosition() == 1) {
                            //已拒绝
                            if (mGrabbedOrders != null) {
                                for (OrderBasic orderBasic : mGrabbedOrders) {
                                    if (orderBasic.isCancleAssign()) {
                                        mItemList.add(orderBasic);
                                    }
                                }
                            }
                        } else {
                            //待执行
                            if (mPayingOrders != null) {
                                mItemList.addAll(mPayingOrders);
                            }
                            if (mGrabbedOrders != null) {
                                for (OrderBasic orderBasic : mGrabbedOrders) {
                                    if (!orderBasic.isCancleAssign()) {
                                        mItemList.add(orderBasic);
                                    }
                                }
                            }
                        }
                    } else {
                        //全部
                        if (mPayingOrders != null) {
                            mItemList.addAll(mPayingOrders);
                        }
                        if (mGrabbedOrders != null) {
                            mItemList.addAll(mGrabbedOrders);
                        }
                    }
                    getHeaderAdapter().notifyDataSetChanged();
                    // Calls RefreshInteraction's own requestRefresh only after the list is
                    // rebuilt; calling this class's override instead would just start the two
                    // queries again.
                    OrderQueryInteraction.super.requestRefresh();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // Both error paths end the refresh through requestFailure so the refresh
                    // layout is not left waiting.
                    OrderQueryInteraction.super.requestFailure();
                }

                @Override
                public void showErrorToast(String code, String msg, String url) {
                    super.showErrorToast(code, msg, url);
                    OrderQueryInteraction.super.requestFailure();
                }
            });
        }

        @Override
        public void requestMore() {

        }
    }
}
