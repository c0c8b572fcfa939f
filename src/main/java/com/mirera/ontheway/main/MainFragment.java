/*
 * Keeps one of four child screens in R.id.fl_main (driver, disaster driver, dispatcher normal or
 * dispatcher list), chosen from stored preference flags. "boss_role_mode" picks the dispatcher
 * side or the driver side, and "boss_main_list" picks list or normal on the dispatcher side. Each
 * switch removes the other children by tag, then adds the target only if nothing is registered
 * under its tag, and writes the flags back so the same screen returns next time. onActivityCreated
 * restores the role and subscribes to ModeSwitchEvent on the RxBus. onRoleChanged toggles the role
 * from the toolbar and calls into the host MainActivity for titles.
 */
package com.mirera.ontheway.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.event.ModeSwitchEvent;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.DisasterCurrentInfo;
import com.mirera.ontheway.moduel.disaster.disasterdriverstartpage.DisasterDriverMainFragment;
import com.mirera.ontheway.moduel.disaster.disasterdriverstartpage.DisasterInfoModelImpl;
import com.mirera.ontheway.user.DisasterModeType;
import com.mirera.ontheway.utils.FragmentHelper;

import rx.Subscription;

/**
 * 主界面 主要布局负责人
 */
public class MainFragment extends BaseFragment implements OnModeSelectedListener {

    /**
     * Child-fragment tags; every show and hide method looks fragments up by these, so an existing
     * instance is reused or removed rather than added twice.
     */
    private static final String DISASTER_DRIVER_FRAGMENT_TAG = "disaster_driver_fragment";
    private static final String NORMAL_FRAGMENT_TAG = "normal_fragment";
    private static final String LIST_FRAGMENT_TAG = "list_fragment";
    private static final String DRIVER_FRAGMENT_TAG = "driver_fragment";

    private boolean mIsDriverMode = false;
    // 灾难模式切换是否改变
    private boolean mIsDisasterModeChanged = false;

    /**
     * Created on the first loadDisasterMode call and reused for later requests.
     */
    private DisasterInfoModelImpl mDisasterInfoModel;

    /**
     * Kept so onDestroyView can detach it from the bus and unsubscribe.
     */
    private Subscription mSubscription;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Restores the stored role before the bus subscription starts, so the first visible child
     * matches the saved flags.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化页面身份
        initPageRole();
        initSubscription();
    }

    /**
     * The handler casts getActivity() to MainActivity, so this fragment must be hosted by
     * MainActivity when a switch event arrives.
     */
    void initSubscription() {
        // 监听模式切换事件，切换后回到司机端主界面
        mSubscription = cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().toObservable(ModeSwitchEvent.class)
                .subscribe(new cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber<ModeSwitchEvent>() {
            @Override
            protected void onEvent(ModeSwitchEvent modeSwtichEvent) {
                // Events whose isSwitched is false are ignored; otherwise the driver layout is put
                // in place before the activity updates its switch button and gathering management
                // view.
                if (modeSwtichEvent.isSwitched()) {
                    showDriverRoleMain(); // 更新主界面
                    ((MainActivity) getActivity()).DisasterClickSwitchBtn();
                    ((MainActivity) getActivity()).displayGatheringManagement();
                }
            }
        });

        // Registered with the bus as well, matching the remove call in onDestroyView.
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().add(mSubscription);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a repeated onDestroyView do nothing until initSubscription
        // runs again.
        if (mSubscription != null) {
            cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().remove(mSubscription);
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initPageRole() {
        // A missing key reads as false, so a first start opens the driver side.
        if (SharedPreferenceUtil.getBoolean(MyApplication.getContext(),
                "boss_role_mode", false)) {
            showBossRoleMain();
        } else {
            showDriverRoleMain();
        }
    }

    /**
     * The list fragment is created only when none exists under LIST_FRAGMENT_TAG, so repeated
     * calls don't stack copies. A new or restored instance gets this fragment as its listener.
     */
    private void showListMode() {
        FragmentManager fm = getChildFragmentManager();
        DispatcherListMainFragment mDispatcherListFragment =
                (DispatcherListMainFragment) fm.findFragmentByTag(LIST_FRAGMENT_TAG);
        if (mDispatcherListFragment == null) {
            mDispatcherListFragment = DispatcherListMainFragment.newInstance();
            FragmentHelper.addFragment(fm, mDispatcherListFragment, R.id.fl_main,
                    LIST_FRAGMENT_TAG);
        }
        mDispatcherListFragment.setListener(this);
        // Storing the dispatcher role lets initPageRole bring this side back on the next start.
        SharedPreferenceUtil.putBoolean(MyApplication.getContext(),
                "boss_role_mode", true);
    }

    private void hideListMode() {
        FragmentManager fm = getChildFragmentManager();
        DispatcherListMainFragment mDispatcherListFragment =
                (DispatcherListMainFragment) fm.findFragmentByTag(LIST_FRAGMENT_TAG);
        // Does nothing when no list fragment is registered; an exception from the transaction is
        // caught and dropped, so the caller still goes on to show the next screen.
        if (mDispatcherListFragment != null) {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(mDispatcherListFragment);
                ft.commit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same find-or-add pattern as showListMode, for the normal dispatcher screen; an existing
     * instance is not added again, and the listener and dispatcher role are set on every call.
     */
    private void showNormalMode() {
        FragmentManager fm = getChildFragmentManager();
        DispatcherNormalMainFragment mDispatcherNormalFragment =
                (DispatcherNormalMainFragment) fm.findFragmentByTag(NORMAL_FRAGMENT_TAG);
        if (mDispatcherNormalFragment == null) {
            mDispatcherNormalFragment = DispatcherNormalMainFragment.newInstance();
            FragmentHelper.addFragment(fm, mDispatcherNormalFragment, R.id.fl_main,
                    NORMAL_FRAGMENT_TAG);
        }
        mDispatcherNormalFragment.setListener(this);
        SharedPreferenceUtil.putBoolean(MyApplication.getContext(),
                "boss_role_mode", true);
    }

    /**
     * Removes the normal dispatcher screen if present, dropping any exception from the
     * transaction.
     */
    private void hideNormalMode() {
        FragmentManager fm = getChildFragmentManager();
        DispatcherNormalMainFragment mDispatcherNormalFragment =
                (DispatcherNormalMainFragment) fm.findFragmentByTag(NORMAL_FRAGMENT_TAG);
        if (mDispatcherNormalFragment != null) {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(mDispatcherNormalFragment);
                ft.commit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A new or restored driver fragment gets callbacks that route disaster mode, the confirm
     * screen and toolbar titles back through this fragment. An existing one is refreshed instead
     * of being added again. Both paths store the driver role.
     */
    private void showDriverMode() {
        FragmentManager fm = getChildFragmentManager();
        DriverMainFragment mDriverMainFragment =
                (DriverMainFragment) fm.findFragmentByTag(DRIVER_FRAGMENT_TAG);
        if (mDriverMainFragment == null) {
            LoggerUtil.e(MainFragment.class, "showDriverMode----2  new fragment..");
            mDriverMainFragment = DriverMainFragment.newInstance();
        }
        // 设置灾难模式
        mDriverMainFragment.setDisasterModeListener(new DriverMainFragment.DisasterModeListener() {
            @Override
            public void disasterDriverMode() {
                showDisasterDriverMode();
            }

            @Override
            public void disasterConfirmActivity(Bundle bundle) {
                ActivityNavigator.openDisasterConfirm(getActivity(), bundle);
            }

            @Override
            public void loadStartSetToolbarTitle(String key) {
                setMainActivityToolbarTitle(false, key);
            }
        });
        // By this point the local variable is never null, so the tag is queried again to tell a
        // new instance from a registered one.
        if (fm.findFragmentByTag(DRIVER_FRAGMENT_TAG) == null) {
            FragmentHelper.addFragment(fm, mDriverMainFragment, R.id.fl_main,
                    DRIVER_FRAGMENT_TAG);
        } else {
            mDriverMainFragment.refresh();
        }
        SharedPreferenceUtil.putBoolean(MyApplication.getContext(),
                "boss_role_mode", false);
    }

    /**
     * Reached from the driver fragment's callback and from the disaster info response. It removes
     * the other three screens first and adds the disaster screen only when none is registered,
     * then stores the driver role, since disaster mode belongs to the driver side.
     */
    public void showDisasterDriverMode() {
        hideNormalMode();
        hideDriverMode();
        hideListMode();
        LoggerUtil.e(MainFragment.class, "disasterDriverMode----1");
        FragmentManager fm = getChildFragmentManager();
        if ((DisasterDriverMainFragment) fm.findFragmentByTag(DISASTER_DRIVER_FRAGMENT_TAG) == null) {
            LoggerUtil.e(MainFragment.class, "disasterDriverMode----2");
            FragmentHelper.addFragment(fm, DisasterDriverMainFragment.newInstance(), R.id.fl_main, DISASTER_DRIVER_FRAGMENT_TAG);
        }
        SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "boss_role_mode", false);
    }

    /**
     * Removes the disaster driver screen if registered; a failing transaction is only logged.
     */
    private void hideDisasterDriverMode() {
        LoggerUtil.e(MainFragment.class, "hideDisasterDriverMode----1");
        FragmentManager fm = getChildFragmentManager();
        DisasterDriverMainFragment mDisasterDriverMainFragment =
                (DisasterDriverMainFragment) fm.findFragmentByTag(DISASTER_DRIVER_FRAGMENT_TAG);
        if (mDisasterDriverMainFragment != null) {
            try {
                LoggerUtil.e(MainFragment.class, "hideDisasterDriverMode----2");
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(mDisasterDriverMainFragment);
                ft.commit();
            } catch (Exception e) {
                LoggerUtil.e(MainFragment.class, "hideDisasterDriverMode----3");
            }
        }
    }

    /**
     * Removes the driver screen if registered, dropping any exception from the transaction.
     */
    private void hideDriverMode() {
        FragmentManager fm = getChildFragmentManager();
        DriverMainFragment mDriverMainFragment =
                (DriverMainFragment) fm.findFragmentByTag(DRIVER_FRAGMENT_TAG);
        if (mDriverMainFragment != null) {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(mDriverMainFragment);
                ft.commit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called by the dispatcher screens through OnModeSelectedListener. It clears the other
     * screens, shows the normal one and stores false under "boss_main_list", so showBossRoleMain
     * reopens the normal screen next time.
     */
    @Override
    public void onNormalModeSelected() {
        hideDisasterDriverMode();
        hideListMode();
        hideDriverMode();
        showNormalMode();

        SharedPreferenceUtil.putBoolean(MyApplication.getContext(),
                "boss_main_list", false);
    }

    /**
     * Mirror of onNormalModeSelected: shows the list screen and stores true under
     * "boss_main_list".
     */
    @Override
    public void onListModeSelected() {
        hideDisasterDriverMode();
        hideNormalMode();
        hideDriverMode();
        showListMode();

        SharedPreferenceUtil.putBoolean(MyApplication.getContext(),
                "boss_main_list", true);
    }

    // 显示司机端布局和加载司机端数据
    public void showDriverRoleMain() {
        // The role is stored before the screens change; showDriverMode writes the same value again
        // at the end.
        SharedPreferenceUtil.putBoolean(MyApplication.getContext(),
                "boss_role_mode", false);
        hideDisasterDriverMode();
        hideNormalMode();
        hideListMode();
        showDriverMode();
    }

    /**
     * Chooses the grab-client or the driver-client title from MyApplication.isBoss().
     */
    private void displayTitleContent() {
        if (MyApplication.isBoss()) { // 判断是否是接单端
            // 设置模块标题
            setMainActivityToolbarTitle(false,
                    getActivity().getString(R.string.app_normal_grab_client));
        } else {
            setMainActivityToolbarTitle(false,
                    getActivity().getString(R.string.app_normal_driver_client));
        }
    }

    /**
     * Returns true only when the stored "disasterMode" equals the Disaster_Mode value; a missing
     * key reads as -1. True means an asynchronous request was started, not that a disaster record
     * was found.
     */
    private boolean loadDisasterInfo() {
        boolean hasDisaster = false;
        //如果是灾难模式
        if (SharedPreferenceUtil.getInt(MyApplication.getContext(), "disasterMode", -1) == DisasterModeType.Disaster_Mode.getMode())
        {
            LoggerUtil.e(MainFragment.class, "loadDisasterInfo----1");
            loadDisasterMode();
            hasDisaster =  true;
        }
        return hasDisaster;
    }

    // 显示接单端布局和加载接单端数据
    public void showBossRoleMain() {
        // Stores the dispatcher role, then restores the last dispatcher screen from
        // "boss_main_list" (default false, meaning the normal screen).
        SharedPreferenceUtil.putBoolean(MyApplication.getContext(),
                "boss_role_mode", true);

        if (SharedPreferenceUtil.getBoolean(MyApplication.getContext(),
                "boss_main_list", false)) {
            onListModeSelected();
        } else {
            onNormalModeSelected();
        }
    }

    /**
     * Repeated fast taps are ignored. Example: with "boss_role_mode" true and the stored disaster
     * mode equal to Disaster_Mode, the title becomes disaster_model, the driver side is shown and
     * the flag becomes false. With the flag false, the activity gets switch-mode with a null title
     * and the dispatcher side is shown.
     */
    public void onRoleChanged() {
        if (ViewUtil.isFastDoubleClick()) {
            return;
        }
        if (SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "boss_role_mode", false)) {
            if (SharedPreferenceUtil.getInt(MyApplication.getContext(), "disasterMode", -1) == DisasterModeType.Disaster_Mode.getMode()) {
                setMainActivityToolbarTitle(false, getActivity().getString(R.string.disaster_model));
            } else {
                setMainActivityToolbarTitle(false, getActivity().getString(R.string.app_normal_grab_client));

            }
            showDriverRoleMain();
        } else {
            setMainActivityToolbarTitle(true, null);
            showBossRoleMain();
        }
    }

    /**
     * Does nothing when the fragment is detached or its host is not a MainActivity, because
     * instanceof is false for null.
     */
    private void setMainActivityToolbarTitle(boolean isSwitchMode, String titleContent) {
        MainActivity mainActivity = null;
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
        if (mainActivity != null) {
            mainActivity.setTitle(isSwitchMode, titleContent);
        }
    }

    private void loadDisasterMode() {
        if (mDisasterInfoModel == null) {
            mDisasterInfoModel = new DisasterInfoModelImpl();

        }
        // On success, a null response or null disaster does nothing. isArrived equal to 0 opens
        // the confirm activity with the disaster under "DisasterCurentInfoAck"; any other value
        // switches straight to the disaster driver screen.
        mDisasterInfoModel.requestCurrentDisasterInfo(new JsonCallback<DisasterCurrentInfo>(DisasterCurrentInfo.class) {
            @Override
            public void onSuccess(DisasterCurrentInfo disasterCurrentInfo) {
                if (disasterCurrentInfo != null) {
                    if (disasterCurrentInfo.getDisaster() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DisasterCurentInfoAck", disasterCurrentInfo.getDisaster());
                        // 即将前往界面或已到达界面
                        if (disasterCurrentInfo.getDisaster().getIsArrived() == 0) {
                            ActivityNavigator.openDisasterConfirm(getActivity(), bundle);
                        } else {
                            // 切换到灾难模式
                            showDisasterDriverMode();
                        }
                    }
                }
            }
        });
    }

    /**
     * Only stores the flag; nothing in this class reads it.
     */
    public void setIsDisasterModeChanged(boolean disasterModeChanged) {
        this.mIsDisasterModeChanged = disasterModeChanged;
    }

}
