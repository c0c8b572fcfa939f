/*
 * Runs the driver's home screen during a disaster. A pull-to-refresh, or a resume while visible,
 * asks the server for the first assigned task; if it returns an order, the accident or repair page
 * opens, chosen by the task flag. With no order, the list of new orders for the current disaster
 * is fetched: the first one is shown in a child fragment, and an empty list shows the empty tip
 * instead. A separate request fills in the count of orders finished today. The three callbacks
 * exist from construction, but both models are created only in onActivityCreated, so queries can
 * run only after it.
 */
package com.mirera.ontheway.moduel.disaster.disasterdriverstartpage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.GetOrderStatAck;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.OrderQueryAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.AssignFirstInfoAck;
import com.mirera.ontheway.order.CarType;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.TaskFlag;
import com.mirera.ontheway.order.stat.IOrderStatModel;
import com.mirera.ontheway.order.stat.OrderStatModelImpl;
import com.mirera.ontheway.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class DisasterDriverMainFragment extends BaseFragment{

    /**
     * Tag for finding the child fragment again, so a later order reuses the one already added
     * instead of adding a second copy.
     */
    private static final String DISASTER_CONFIRM_GET_ORDER_FRAGMENT_TAG = "disaster_confirm_get_order_fragment";
    private static final String EMPTY_FRAGMENT_TAG = "empty_fragment";
    /**
     * The three bound views are set by DisasterDriverMainFragment_ViewBinding and set to null
     * again on unbind, which is why each use checks for null.
     */
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_tips_empty)
    LinearLayout llTipsEmpty;
    private JsonCallback<AssignFirstInfoAck> reqAssignFirstInfoCallback = new JsonCallback<AssignFirstInfoAck>(AssignFirstInfoAck.class) {
        @Override
        public void onSuccess(AssignFirstInfoAck assignFirstInfoAck) {
            // 查看订单，查询列表
            OrderBasic orderBasic = assignFirstInfoAck.getOrder();
            // The order branch is taken only when the response and its order are both non-null;
            // otherwise the new-order list for the disaster id held in MyApplication is requested,
            // and its callback decides between the order card and the empty tip.
            if (assignFirstInfoAck != null && (assignFirstInfoAck == null || orderBasic != null)) {
                // Wraps the task's driver id, order procedure and car type into a single-entry
                // driver list, which is attached to the order before it is passed on.
                ArrayList<AssignDriver> assignDriverList = getAssignDrivers(assignFirstInfoAck);
                if (assignDriverList != null) {
                    orderBasic.setAssignDriverses(assignDriverList);
                    // The accident page receives the whole response as well as the order; the
                    // repair page receives only the order.
                    if (TaskFlag.isTaskToAccident(assignFirstInfoAck.getTaskFlag())) {
                        OrderNavigator.openTrailerAccident(getActivity(), assignFirstInfoAck, orderBasic);
                    } else {
                        OrderNavigator.openTrailerFix(getActivity(), orderBasic);
                    }
                }
            } else {
                if (mDisasterInfoModel != null) {
                    mDisasterInfoModel.reqNewOrderList(MyApplication.getDisasterid(), reqNewOrderListCallback);
                }
            }
        }

        // Stops the spinner once the request is over; because the argument is false, setRefreshing
        // does not start another assignment query.
        @Override
        public void onAfter(int id) {
            setRefreshing(false);
        }
    };
    private JsonCallback<OrderQueryAck> reqNewOrderListCallback = new JsonCallback<OrderQueryAck>(OrderQueryAck.class) {
        @Override
        public void onSuccess(OrderQueryAck response) {
            // Only the first order is shown, e.g. a list of three orders displays
            // orderList.get(0). A null or empty list shows the empty tip and hides the order card.
            List<OrderBasic> orderList = response.getOrderList();
            if (null != orderList && orderList.size() > 0) {
                showDisasterConfirmStart(orderList.get(0));
                hideEmpty();
            } else {
                showEmpty();
                hideDisasterConfirmStart();
            }
        }
    };
    private JsonCallback<GetOrderStatAck> myGetOrderStatAckCallback = new JsonCallback<GetOrderStatAck>(GetOrderStatAck.class) {
        @Override
        public void onSuccess(GetOrderStatAck getOrderStatAck) {
            // The response can arrive after the view is unbound, when tvNum is null. Appending ""
            // turns the count into text, e.g. 3 becomes "3".
            if (tvNum != null) {
                tvNum.setText(getOrderStatAck.getCountByDay() + "");
            }
        }
    };
    private DisasterInfoModelImpl mDisasterInfoModel;
    private DisasterConfirmGetOrderFragment mConfirmStartFragment;
    private IOrderStatModel mStatModel;

    public static DisasterDriverMainFragment newInstance() {
        return new DisasterDriverMainFragment();
    }


    /**
     * Passing true both shows the spinner and starts queryAssign; passing false only hides the
     * spinner. Nothing happens before the views are bound.
     */
    public void setRefreshing(boolean refreshing) {
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(refreshing);
            if (refreshing) {
                queryAssign();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_main, container, false);
        // Binding must happen here, before onActivityCreated, because init() uses refreshLayout
        // directly without a null check.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // queryOrderStat and queryAssign depend on these models, so they must not be called before
        // this point.
        mStatModel = new OrderStatModelImpl();
        mDisasterInfoModel = new DisasterInfoModelImpl();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the stored "boss_role_mode" flag is set (it defaults to false), resuming runs
        // neither query.
        boolean bossRoleMode = SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "boss_role_mode", false);
        if (!bossRoleMode) {
            // A hidden fragment skips the assignment query and spinner, but the finished-today
            // count is still refreshed.
            if (!isHidden()) {
                setRefreshing(true);
            }
            queryOrderStat();//查询数量
        }
    }


    private void showEmpty() {
        if (null != llTipsEmpty) {
            llTipsEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmpty() {
        if (null != llTipsEmpty) {
            llTipsEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The order travels as a Serializable under the key "OrderBasic". The first time, a child is
     * created with it as arguments and added into fl_confirm_start. Later calls show the existing
     * child and hand it the new bundle through refreshUI. commitAllowingStateLoss lets the commit
     * go through even after state is saved. The listener is set again on every call because the
     * instance may be a new one found by tag.
     */
    private void showDisasterConfirmStart(OrderBasic orderBasic) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderBasic", orderBasic);
        FragmentManager fragmentManager = getChildFragmentManager();
        mConfirmStartFragment = (DisasterConfirmGetOrderFragment) fragmentManager.findFragmentByTag(DISASTER_CONFIRM_GET_ORDER_FRAGMENT_TAG);
        if (null == mConfirmStartFragment) {
            mConfirmStartFragment = DisasterConfirmGetOrderFragment.newInstance();
            mConfirmStartFragment.setArguments(bundle);
            FragmentHelper.addFragment(fragmentManager, mConfirmStartFragment,
                    R.id.fl_confirm_start, DISASTER_CONFIRM_GET_ORDER_FRAGMENT_TAG);
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(mConfirmStartFragment);
            fragmentTransaction.commitAllowingStateLoss();
            mConfirmStartFragment.refreshUI(bundle);
        }
        mConfirmStartFragment.setListener(new DisasterConfirmGetOrderFragment.ConfirmStartListener() {
            @Override
            public void onDataRefresh() {
                // A refresh request from the order card runs the whole chain again, starting from
                // the assignment query.
                queryAssign();
            }
        });
    }

    /**
     * The card is only hidden, not removed, so showDisasterConfirmStart can show the same instance
     * again.
     */
    private void hideDisasterConfirmStart() {
        FragmentManager fragmentManager = getChildFragmentManager();
        DisasterConfirmGetOrderFragment fragment = (DisasterConfirmGetOrderFragment) fragmentManager.findFragmentByTag(DISASTER_CONFIRM_GET_ORDER_FRAGMENT_TAG);
        if (null != fragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void init() {
        // The empty tip is shown until a new-order list arrives and says otherwise.
        showEmpty();
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setClipChildren(true);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark1, R.color.colorAccent1, R.color.colorPrimary1);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A swipe already shows the spinner itself, so this calls queryAssign directly
                // rather than setRefreshing(true). It also refreshes the count.
                queryAssign();
                queryOrderStat();
            }
        });
    }

    private void queryAssign() {
        if (mDisasterInfoModel != null) {
            mDisasterInfoModel.getDisasterAssignFirstInfo(reqAssignFirstInfoCallback);
        }
    }

    @NonNull
    private ArrayList<AssignDriver> getAssignDrivers(AssignFirstInfoAck assignFirstInfoAck) {
        ArrayList<AssignDriver> assignDriverArrayList = new ArrayList<AssignDriver>();
        AssignDriver assignDriver = new AssignDriver();
        // The car type is sent as the ordinal of CarType.trainer written as text, e.g. an ordinal
        // of 1 gives "1". Reordering the CarType constants therefore changes the value sent.
        assignDriver.setCarType(CarType.trainer.ordinal() + "");
        assignDriver.setDriverUserId(assignFirstInfoAck.getDriverUserId());
        assignDriver.setOrderProcedure(assignFirstInfoAck.getOrderProcedure());
        assignDriverArrayList.add(assignDriver);
        return assignDriverArrayList == null ? null : assignDriverArrayList;
    }

    private void queryOrderStat() {
        // mStatModel is assigned only in onActivityCreated; onResume and the swipe listener both
        // run after that point.
        mStatModel.reqTodayFinishOrderCount(myGetOrderStatAckCallback);
    }
}
