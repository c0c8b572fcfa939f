/*
 * Shows the dispatcher screen in normal mode: a map in fl_container1, a function bar in
 * fl_container2, and two order lists stacked in fl_container3, with one shown at a time. Each
 * child is reused from the child fragment manager by tag when present. List refreshes go through a
 * lazily created IMainOrderQueryHelper. Refreshing the new list queries new and waiting orders;
 * the waiting query chains into the doing query when the bar is in doing-list state, and the doing
 * query merges paying and grabbed orders into the doing list. Selecting an order in either list
 * shows its location on the map, and the mode button reports a switch to list mode.
 */
package com.mirera.ontheway.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.TextureSupportMapFragment;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.baidu.map.OrderLocationMapHelper;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.OrderQueryAck;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderType;
import com.mirera.ontheway.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

public class DispatcherNormalMainFragment extends BaseFragment {
    /**
     * These tags are used for child lookup; changing them stops restored children from being
     * found.
     */
    private static final String MAP_FRAGMENT_TAG = "map_fragment";
    private static final String NEW_ORDER_FRAGMENT_TAG = "new_order_fragment";
    private static final String DOING_ORDER_FRAGMENT_TAG = "doing_order_fragment";
    private static final String BAR_FRAGMENT_TAG = "bar_fragment";
    private OnModeSelectedListener mListener;
    /**
     * These containers are filled by ButterKnife in onCreateView through the generated binding.
     */
    @BindView(R.id.fl_container1)
    FrameLayout flContainer1;
    @BindView(R.id.fl_container2)
    FrameLayout flContainer2;
    @BindView(R.id.fl_container3)
    FrameLayout flContainer3;
    private MainFuntionBarFragment mMainFuntionBarFragment;
    private MainOrderFragment mNewOrderFragment;
    private MainOrderFragment mDoingOrderFragment;
    /**
     * Wraps the map fragment, either attaching a new one under MAP_FRAGMENT_TAG or wrapping one
     * restored under that tag.
     */
    private OrderLocationMapHelper mMapFragmentHelper;

    public static DispatcherNormalMainFragment newInstance() {
        return new DispatcherNormalMainFragment();
    }

    /**
     * Created on the first query by initModel and kept for later queries.
     */
    private IMainOrderQueryHelper mMainQueryHelper;
    public void setListener(OnModeSelectedListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispatcher_normal, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        FragmentManager fm = getChildFragmentManager();
        // A restored map fragment is wrapped instead of attached again, so no second map is added
        // after re-creation.
        TextureSupportMapFragment oldFragment = (TextureSupportMapFragment) fm.findFragmentByTag(MAP_FRAGMENT_TAG);
        if (oldFragment==null){
            mMapFragmentHelper = new OrderLocationMapHelper();
            mMapFragmentHelper.attachMapWithTag(fm,R.id.fl_container1,MAP_FRAGMENT_TAG);
        }else {
            mMapFragmentHelper = new OrderLocationMapHelper(oldFragment);
        }

        mMainFuntionBarFragment = (MainFuntionBarFragment) fm.findFragmentByTag(BAR_FRAGMENT_TAG);
        if (mMainFuntionBarFragment==null){
            mMainFuntionBarFragment = MainFuntionBarFragment.newInstance();
        }
        mMainFuntionBarFragment.setListener(new MainFuntionBarFragment.MainFuntionBarListener() {
            @Override
            public void onModeClicked() {
                if (mListener!=null){
                    mListener.onListModeSelected();
                }
            }

            @Override
            public void onNewOrderClicked() {
                switchToNewFragment();

                if (mNewOrderFragment != null){
                    mNewOrderFragment.setRefreshing(true);
                    // Showing the new list turns its refreshing state on and the doing list's off;
                    // onDoingOrderClicked does the reverse.
                    mDoingOrderFragment.setRefreshing(false);
                }
            }

            @Override
            public void onDoingOrderClicked() {
                switchToDoingFragment();
                if (mDoingOrderFragment != null){
                    mNewOrderFragment.setRefreshing(false);
                    mDoingOrderFragment.setRefreshing(true);
                }
            }

            @Override
            public void onAddClick() {
                OrderNavigator.openAddOrder(getActivity());
            }
        });
        if (fm.findFragmentByTag(BAR_FRAGMENT_TAG)==null){
            FragmentHelper.addFragment(fm,mMainFuntionBarFragment,R.id.fl_container2,BAR_FRAGMENT_TAG);
        }

        // The list listeners are set on both newly created and restored lists.
        mDoingOrderFragment = (MainOrderFragment)fm.findFragmentByTag(DOING_ORDER_FRAGMENT_TAG);
        if (mDoingOrderFragment==null){
            mDoingOrderFragment = MainOrderFragment.newInstance();
        }
        // A refresh of the doing list runs only the waiting query. The doing list itself is filled
        // by queryDoingOrderList, which that query starts from onAfter when the bar is in
        // doing-list state.
        mDoingOrderFragment.setListener(new MainOrderFragment.MainOrderListener() {
            @Override
            public void onRefresh() {
                queryWaittingOrderList();
            }

            @Override
            public void onSelected(int position,OrderBasic orderBasic) {
                showLocationOnMap(orderBasic);
                LoggerUtil.e("tag","mDoingOrderFragment_onSelected"+position);
            }
        });
        if (fm.findFragmentByTag(DOING_ORDER_FRAGMENT_TAG)==null){
            FragmentHelper.addFragment(fm,mDoingOrderFragment,R.id.fl_container3,DOING_ORDER_FRAGMENT_TAG);

        }
        mNewOrderFragment = (MainOrderFragment)fm.findFragmentByTag(NEW_ORDER_FRAGMENT_TAG);
        if (mNewOrderFragment==null){
            mNewOrderFragment = MainOrderFragment.newInstance();
        }
        // A refresh of the new list fetches new orders and also runs the waiting query, so the
        // waiting-order alert and the doing-list chain follow each new-list refresh.
        mNewOrderFragment.setListener(new MainOrderFragment.MainOrderListener() {
            @Override
            public void onRefresh() {
                queryNewOrderList();
                queryWaittingOrderList();
            }

            @Override
            public void onSelected(int position,OrderBasic orderBasic) {
                showLocationOnMap(orderBasic);
                LoggerUtil.e("tag","mNewOrderFragment_onSelected"+position);
            }
        });
        if (fm.findFragmentByTag(NEW_ORDER_FRAGMENT_TAG)==null){
            FragmentHelper.addFragment(fm,mNewOrderFragment,R.id.fl_container3,NEW_ORDER_FRAGMENT_TAG);

        }
        // Both lists exist at this point, so this sets the starting state: the new list shown and
        // the doing list hidden.
        switchToNewFragment();
    }



    /**
     * mDoingOrders is a single list reused for every doing-list refresh; it is cleared, refilled
     * and passed to refreshUI. mGrabbedOrders is replaced by each doing-query result, and
     * mPayingOrders by each waiting query made in doing-list state. Either can become null when a
     * result is null, which the merge checks.
     */
    private List<OrderBasic> mDoingOrders = new ArrayList<>();
    private List<OrderBasic> mGrabbedOrders = new ArrayList<>();
    private List<OrderBasic> mPayingOrders = new ArrayList<>();

    /**
     * Returns without change unless both lists exist; otherwise it shows the doing list and hides
     * the new list in one transaction.
     */
    public void switchToDoingFragment(){
        if (mDoingOrderFragment == null || mNewOrderFragment == null){
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(mDoingOrderFragment);
        transaction.hide(mNewOrderFragment);
        transaction.commit();

    }

    public void switchToNewFragment(){
        if (mDoingOrderFragment == null || mNewOrderFragment == null){
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(mNewOrderFragment);
        transaction.hide(mDoingOrderFragment);
        transaction.commit();
    }

    /**
     * Creates the query helper on first use, and each query method calls this first.
     */
    private void initModel() {
        if (mMainQueryHelper == null){
            mMainQueryHelper = new MainOrderQueryHelper();
        }
    }

    private void queryNewOrderList() {
        initModel();
        mMainQueryHelper.queryNewOrderList(new JsonCallback<OrderQueryAck>(OrderQueryAck.class) {
            @Override
            public void onSuccess(OrderQueryAck ack) {
                // The list may be gone by the time the response arrives, so it is checked before
                // being updated.
                if (mNewOrderFragment != null){
                    mNewOrderFragment.refreshUI(ack.getOrderList());
                }
            }

            @Override
            public void onAfter(int id) {
                // The new list's refreshing state is cleared in onAfter, separately from the
                // success path.
                if (mNewOrderFragment != null){
                    mNewOrderFragment.setRefreshing(false);
                }
            }

        });
    }

    private void queryDoingOrderList() {
        initModel();
        mMainQueryHelper.queryDoingOrderList(new JsonCallback<OrderQueryAck>(OrderQueryAck.class) {
            @Override
            public void onSuccess(OrderQueryAck ack) {
                if (mDoingOrderFragment != null){
                    // Only stores the grabbed orders; the list is redrawn in onAfter after the
                    // merge.
                    mGrabbedOrders = ack.getOrderList();
                }
            }

            @Override
            public void onAfter(int id) {
                if (mDoingOrderFragment != null){
                    mDoingOrderFragment.setRefreshing(false);
                    // Paying orders go first, then grabbed ones. With 2 paying and 3 grabbed
                    // orders, the doing list shows 5 entries with the 2 paying orders first.
                    // Values from an earlier query are kept when a later one did not replace them.
                    mDoingOrders.clear();
                    if (mPayingOrders!=null){
                        mDoingOrders.addAll(mPayingOrders);
                    }
                    if (mGrabbedOrders!=null){
                        mDoingOrders.addAll(mGrabbedOrders);
                    }

                    mDoingOrderFragment.refreshUI(mDoingOrders);
                }
            }

        });
    }

    private void queryWaittingOrderList() {
        initModel();
        mMainQueryHelper.queryWaittingOrderList(new JsonCallback<OrderQueryAck>(OrderQueryAck.class) {
            @Override
            public void onSuccess(OrderQueryAck ack) {
                if (mMainFuntionBarFragment != null && mMainQueryHelper != null){
                    // Only the first waiting order in the response is passed to showAlertView,
                    // even when several are waiting.
                    final List<OrderBasic> waitingOrders = mMainQueryHelper.getWaitingOrders(ack.getOrderList());
                    if (waitingOrders != null && waitingOrders.size() > 0){
                        mMainQueryHelper.showAlertView(waitingOrders.get(0));//只显示一条就可以了
                    }
                    // Paying orders are recomputed only in doing-list state, so they are current
                    // when the doing query follows.
                    if (mMainFuntionBarFragment.isDoingList()){
                        mPayingOrders = mMainQueryHelper.getPayingOrders(ack.getOrderList());
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                // Starts the doing query after the waiting query in doing-list state, so the merge
                // in queryDoingOrderList sees the paying orders stored above.
                if (mMainFuntionBarFragment.isDoingList()){
                    queryDoingOrderList();
                }

            }

        });
    }

    /**
     * Chooses which addresses the map shows. The default is bothAddress, switched to
     * onlyAccidentAddress when the order is not an accident type, or is one with an empty fix
     * address. For example, an accident-type order with a fix address keeps bothAddress, while any
     * other order type gets onlyAccidentAddress. A null order keeps bothAddress and is still
     * passed on, and nothing happens while the map helper is null.
     */
    private void showLocationOnMap(OrderBasic orderItem) {
        if (mMapFragmentHelper != null){
            OrderLocationMapHelper.OrderLocationType type = OrderLocationMapHelper.OrderLocationType.bothAddress;
            if (orderItem != null &&
                    (!OrderType.isAccidentType(orderItem.getOrderType()) || StrUtil.isEmpty(orderItem.getFixAddress()))){
                type = OrderLocationMapHelper.OrderLocationType.onlyAccidentAddress;
            }
            mMapFragmentHelper.showOrderLocation(orderItem,type);
        }
    }
}
