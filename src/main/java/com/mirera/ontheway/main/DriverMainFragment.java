/*
 * Driver home screen. It shows today's finished-order count, and either an empty tip or a
 * ConfirmStartFragment child panel for the order assigned to this driver. refresh runs on every
 * onResume. It returns at once when the "boss_role_mode" preference is true. When the stored
 * disaster mode matches Disaster_Mode, it requests the current disaster and hands the result to
 * DisasterModeListener. Otherwise it sets the toolbar title, starts the spinner, which also
 * queries the assignment, and requests the order count. reqCallback switches between the empty tip
 * and the panel and always stops the spinner afterwards.
 */
package com.mirera.ontheway.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.GetOrderStatAck;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.AssignFirstInfoAck;
import com.mirera.ontheway.moduel.disaster.bean.DisasterCurrentInfo;
import com.mirera.ontheway.moduel.disaster.disasterdriverstartpage.DisasterInfoModelImpl;
import com.mirera.ontheway.order.assign.AssignDataSource;
import com.mirera.ontheway.order.assign.AssignRemoteDataSource;
import com.mirera.ontheway.order.stat.IOrderStatModel;
import com.mirera.ontheway.order.stat.OrderStatModelImpl;
import com.mirera.ontheway.user.DisasterModeType;
import com.mirera.ontheway.utils.FragmentHelper;

import java.util.ArrayList;

import okhttp3.Call;

public class DriverMainFragment extends BaseFragment {

    /**
     * These view fields are filled by ButterKnife in onCreateView and cleared by the generated
     * unbinder, so the code null-checks them before use.
     */
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private static final String CONFIRM_FRAGMENT_TAG = "confirm_fragment";
    private static final String EMPTY_FRAGMENT_TAG = "empty_fragment";
    @BindView(R.id.fl_confirm_start)
    FrameLayout flConfirmStart;
    @BindView(R.id.ll_tips_empty)
    LinearLayout llTipsEmpty;

    private IOrderStatModel mStatModel;
    private ConfirmStartFragment mConfirmStartFragment;
    /**
     * Supplied by the host through setDisasterModeListener. While it is null, titles are not set
     * and a successful disaster response is ignored.
     */
    private DisasterModeListener mDisasterModeListener;

    private AssignDataSource mAssignModel;
    private DisasterInfoModelImpl mDisasterInfoModel;


    public void setDisasterModeListener(DisasterModeListener listener) {
        mDisasterModeListener = listener;
    }

    public static DriverMainFragment newInstance() {
        return new DriverMainFragment();
    }

    public interface DisasterModeListener {
        void loadStartSetToolbarTitle(String title);

        void disasterConfirmActivity(Bundle bundle);

        void disasterDriverMode();
    }

    /**
     * Turning the spinner on also queries the assignment, so refresh only fetches the assignment
     * when the spinner is started. Before the view is bound, this call does nothing.
     */
    public void setRefreshing(boolean refreshing) {
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(refreshing);
            if (refreshing)
                queryAssign();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The models are created after the view exists, and init needs refreshLayout to be bound
        // already.
        mStatModel = new OrderStatModelImpl();
        mAssignModel = new AssignRemoteDataSource();
        mDisasterInfoModel = new DisasterInfoModelImpl();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        if (SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "boss_role_mode", false)) {
            return;
        }
        // In disaster mode, loadDisasterInfo has already started its own request, so the normal
        // title, assignment and count queries are skipped.
        if (!loadDisasterInfo()) {
            if (null != mDisasterModeListener) {
                if (MyApplication.isBoss()) {
                    mDisasterModeListener.loadStartSetToolbarTitle(getActivity().getString(R.string.app_normal_grab_client));
                } else {
                    mDisasterModeListener.loadStartSetToolbarTitle(getActivity().getString(R.string.app_normal_driver_client));
                }
            }
            // A hidden fragment neither shows the spinner nor queries the assignment; only the
            // order count is refreshed.
            if (!isHidden()) {
                setRefreshing(true);
            }
            queryOrderStat();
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
     * An existing panel is shown again and receives the new data through refreshUI. Only a newly
     * created one gets arguments; a new or restored one gets a listener that re-queries the
     * assignment.
     */
    private void showConfirmStart(AssignFirstInfoAck assignFirstInfoAck) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("AssignFirstInfoAck", assignFirstInfoAck);
        FragmentManager fragmentManager = getChildFragmentManager();
        // Looking up the panel by tag reuses one the child FragmentManager may have restored,
        // instead of adding a second panel to the same container.
        mConfirmStartFragment = (ConfirmStartFragment) (fragmentManager.findFragmentByTag(CONFIRM_FRAGMENT_TAG));
        if (mConfirmStartFragment == null) {
            mConfirmStartFragment = ConfirmStartFragment.newInstance();
            mConfirmStartFragment.setArguments(bundle);
            FragmentHelper.addFragment(fragmentManager, mConfirmStartFragment, R.id.fl_confirm_start, CONFIRM_FRAGMENT_TAG);
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(mConfirmStartFragment);
            transaction.commitAllowingStateLoss();
            mConfirmStartFragment.refreshUI(bundle);
        }
        mConfirmStartFragment.setListener(new ConfirmStartFragment.ConfirmStartListener() {

            @Override
            public void onDataRefresh() {
                queryAssign();
            }
        });
    }


    private boolean loadDisasterInfo() {
        // A missing preference reads as -1, which counts as normal mode.
        if (SharedPreferenceUtil.getInt(MyApplication.getContext(), "disasterMode", -1) == DisasterModeType.Disaster_Mode.getMode()) {
            LoggerUtil.e(MainFragment.class, "loadDisasterInfo----1");
            if (null != mDisasterModeListener) {
                mDisasterModeListener.loadStartSetToolbarTitle(getActivity().getString(R.string.disaster_model));
            }
            loadDisasterMode();
            return true;
        }
        return false;
    }

    private void loadDisasterMode() {
        if (null != mDisasterInfoModel) {
            mDisasterInfoModel.requestCurrentDisasterInfo(new JsonCallback<DisasterCurrentInfo>(DisasterCurrentInfo.class) {
                @Override
                public void onSuccess(DisasterCurrentInfo info) {
                    // Nothing happens unless the response, its disaster and the listener are all
                    // non-null, and in that case the spinner is also left as it is.
                    if (info != null && info.getDisaster() != null && mDisasterModeListener != null) {
                        setRefreshing(false);
                        hideEmpty();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DisasterCurentInfoAck", info.getDisaster());
                        // An isArrived of 0 opens the confirm screen; any other value switches
                        // straight to driver mode.
                        if (info.getDisaster().getIsArrived() == 0) {
                            mDisasterModeListener.disasterConfirmActivity(bundle);
                        } else {
                            mDisasterModeListener.disasterDriverMode();
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    setRefreshing(false);
                    showEmpty();
                }
            });
        }
    }

    private void hideConfirmStart() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The panel is hidden, not removed, so a later showConfirmStart finds it by tag and shows
        // it again.
        ConfirmStartFragment fragment = (ConfirmStartFragment) (fragmentManager.findFragmentByTag(CONFIRM_FRAGMENT_TAG));
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        }
    }


    private void init() {
        // The empty tip is visible until the first assignment response decides otherwise.
        showEmpty();
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setClipChildren(true);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark1, R.color.colorAccent1, R.color.colorPrimary1);
        // Pull-to-refresh queries the assignment and count directly, without checking the boss or
        // disaster preferences that refresh checks.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryAssign();
                queryOrderStat();
            }
        });
    }

    private void queryAssign() {
        if (null != mAssignModel) {
            mAssignModel.reqAssignedList(reqCallback);
        }
    }

    @NonNull
    private ArrayList<AssignDriver> getAssignDrivers(AssignFirstInfoAck assignFirstInfoAck) {
        ArrayList<AssignDriver> assignDrivers = new ArrayList<>();
        AssignDriver assignDriver = new AssignDriver();
        assignDriver.setCarType(assignFirstInfoAck.getCarType());
        assignDriver.setDriverUserId(assignFirstInfoAck.getDriverUserId());
        assignDriver.setOrderProcedure(assignFirstInfoAck.getOrderProcedure());
        assignDriver.setRemarkOfVoice(assignFirstInfoAck.getRemarkOfVoice());
        assignDrivers.add(assignDriver);
        return assignDrivers;
    }

    private void queryOrderStat() {
        if (null != mStatModel)
            mStatModel.reqTodayFinishOrderCount(myGetOrderStatAckCallback);
    }

    /**
     * Created when the fragment is constructed, before the models exist; it is only used by
     * queryAssign after onActivityCreated.
     */
    private JsonCallback<AssignFirstInfoAck> reqCallback = new JsonCallback<AssignFirstInfoAck>(AssignFirstInfoAck.class) {
        @Override
        public void onSuccess(AssignFirstInfoAck assignFirstInfoAck) {
            OrderBasic orderBasic = assignFirstInfoAck.getOrder();
            // No order in the response means nothing is assigned, so the empty tip is shown and
            // any panel is hidden.
            if (null == orderBasic) {
                showEmpty();
                hideConfirmStart();
            } else {
                orderBasic.setAssignDriverses(getAssignDrivers(assignFirstInfoAck));
                showConfirmStart(assignFirstInfoAck);
                hideEmpty();
            }
        }

        @Override
        public void onAfter(int id) {
            setRefreshing(false);
        }
    };
    private JsonCallback<GetOrderStatAck> myGetOrderStatAckCallback = new JsonCallback<GetOrderStatAck>(GetOrderStatAck.class) {
        @Override
        public void onSuccess(GetOrderStatAck getOrderStatAck) {
            // Concatenating with "" turns the count into text, for example 3 becomes "3".
            if (null != tvNum)
                tvNum.setText(getOrderStatAck.getCountByDay() + "");
        }
    };
}
