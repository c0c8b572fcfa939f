/*
 * Hosts the main screen: a toolbar, a navigation drawer with account and disaster-mode entries,
 * and a container for MainFragment, and keeps them in step with role and disaster-state changes.
 * onCreate sets up the drawer and toolbar, starts GetAssignOrderService and subscribes to two
 * RxBus event types. After a 100 ms post it asks for location permission, and MainFragment is
 * added only once that permission is granted. Stored preference flags such as "role",
 * "boss_role_mode" and "disaster_is_visible" decide what the toolbar, drawer and guide layout
 * show. onDestroy stops the service and removes both subscriptions.
 */
package com.mirera.ontheway.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber;

import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.LocationErrorEvent;
import com.mirera.ontheway.baidu.track.TraceManager;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.document.WebViewActivity;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.im.bean.DisplayRedPoint;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.moduel.disaster.bean.DisasterStateChange;
import com.mirera.ontheway.moduel.disaster.disasterdriverstartpage.DisasterDriverMainFragment;
import com.mirera.ontheway.moduel.disaster.disasterdriverstartpage.DisasterInfoModelImpl;
import com.mirera.ontheway.service.GetAssignOrderService;
import com.mirera.ontheway.user.login.ILoginModel;
import com.mirera.ontheway.user.login.LoginModelImpl;
import com.mirera.ontheway.user.login.disaster.DisasterModeUtil;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.utils.FragmentHelper;

import okhttp3.Request;

import rx.Subscription;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /*避险提示布局*/
    RelativeLayout mDisaster_guide_layout;
    /**
     * Disaster-settings entry in the drawer header; it is looked up in initLeftDrawerContent,
     * which must run before showOrHideLeftDrawer touches it.
     */
    LinearLayout mDisaster_config;
    /*左边抽屉管理功能入口*/
    LinearLayout mGathering_management;
    /*主页面*/
    MainFragment mMainFragment;
    /**
     * Message-center button; its image is set from YMLoginHelper at start and later switched by
     * DisplayRedPoint events.
     */
    ImageView ivRightImButton;
    /**
     * Both subscriptions are kept so onDestroy can remove them from RxBus.
     */
    private Subscription mYmSubscription;
    private Subscription mDisasterStateSubscription;
    private static final String MAIN_FRAGMENT_TAG = "main_fragment";
    private static final String LOCATION_TASK_TAG = "main_activity_location_task_tag";
    /*登录接口对象*/
    ILoginModel mModel;
    private boolean mIsDriverMode = false;
    /*避险司机主页面*/
    private DisasterDriverMainFragment mDisasterDriverMainFragment;
    private static final String DISASTER_DRIVER_FRAGMENT_TAG = "disaster_driver_fragment";
    /**
     * Logout callback: the progress view is shown before the request and hidden in onAfter. On
     * success it opens login, logs out of IM and unregisters the trace receivers before finishing
     * this activity.
     */
    protected JsonCallback<BaseResponse> mLoginOutCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {
        @Override
        public void onBefore(Request request, int id) {
            showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.quit_login));
        }

        @Override
        public void onSuccess(BaseResponse response) {
            ActivityNavigator.openLogin(MainActivity.this);
            YMLoginHelper.getInstance().logout2();
            TraceManager.getInstance().unregisterReceivers();
            finish();
            showToast(R.string.exit_login_success);
        }

        @Override
        public void onAfter(int id) {
            hideProgressView();
        }
    };
    /*避险信息数据模型*/
    private DisasterInfoModelImpl mDisasterInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 设置是否可用back key
        mKeyBackEnable = false;
        setUpMyToolbar();
        mModel = new LoginModelImpl();
        /*---------避险代码-------------*/
        //切换到避险司机端，避险司机是否刷新页面
        if (!MyApplication.isBoss()) {
            // For non-boss users this flag is set so the disaster driver page reloads the next
            // time it is shown.
            SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "disaster_driver_index_is_refresh", true);
        }
        // Order matters: initLeftDrawerContent assigns mDisaster_config and mGathering_management,
        // which DisasterClickSwitchBtn and displayGatheringManagement use a few lines later.
        initDrawer();                   //初始化抽屉
        displayTopTitlebarContent();    //显示toolbar
        initLeftDrawerContent();        //显示抽屉菜单
        initOtherProperty();            //初始化其他数据
        startService();
        initImButton();
        initListenDisasterStateChangeSubscription();
        DisasterClickSwitchBtn();
        initDisasterPage();
        displayGatheringManagement();
    }


    /**
     * Runs on a DisasterStateChange event: refreshes the drawer entry and the guide layout, then
     * tells MainFragment to rebuild for the new role.
     */
    private void disasterStateChange() {
        DisasterClickSwitchBtn();
        initDisasterPage();
        //重新调用fragment,切换到货主还是司机端
        restartMainFragment();
    }

    /**
     * 初始化避险页面记载到提示布局
     */
    private void initDisasterPage() {
        // Shows or hides the guide layout, then reports the disaster state through
        // DisasterModeUtil.
        IsDisplayDisasteGuideLayout();
        DisasterModeUtil.reportDisaster();

    }



    /**
     * 是否显示避险提示布局、显示过就不在显示
     */
    private void IsDisplayDisasteGuideLayout() {
        // Only boss users look up the guide layout. It is shown while DisasterModeUtil reports a
        // severe disaster and "disaster_is_visible" is still false. Once the user taps it, onClick
        // stores true, so the guide stays hidden afterwards.
        if (MyApplication.isBoss()) {
            mDisaster_guide_layout = (RelativeLayout) findViewById(R.id.mDisaster_guide_layout);
            if (DisasterModeUtil.isDisasterSevere()&&(!SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "disaster_is_visible", false))) {
                ImageButton disaster_guide_layout = (ImageButton) findViewById(R.id.mDisaster_guide_btn);
                //懂了
                mDisaster_guide_layout.setOnClickListener(this);
                disaster_guide_layout.setOnClickListener(this);
                mDisaster_guide_layout.setVisibility(View.VISIBLE);
            } else {
                //不是避险月必须要去掉提示
                mDisaster_guide_layout.setVisibility(View.GONE);
            }

        }

    }


    /***
     * 初始化其他属性数据
     */
    private void initOtherProperty() {
        // 保存不忙状态
        SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "assigning_order", false);
        // postDelayed on the decor view runs the permission request on the UI thread 100 ms later,
        // after onCreate has returned.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                openLocationPermission();
            }
        }, 100);
    }

    /**
     * Hides the disaster driver fragment if one exists and shows MainFragment. When MainFragment
     * is null it is created through addMainFragment, which goes through FragmentHelper rather than
     * ft, so ft then carries only the hide.
     */
    public void switchToMainFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mDisasterDriverMainFragment != null) {
            ft.hide(mDisasterDriverMainFragment);
        }
        if (mMainFragment == null) {
            addMainFragment();
        } else {// 显示主页面fragment类，避险货主fragment进行隐藏
            ft.show(mMainFragment);
        }
        ft.commit();
    }

    /**
     * 添加主页面fragment类,避险司机
     */
    private void addMainFragment() {
        if (mMainFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Looking up by tag first lets a fragment that the FragmentManager restored after
            // recreation be reused instead of adding a second one to R.id.fl_main.
            mMainFragment = (MainFragment) fragmentManager.findFragmentByTag(MAIN_FRAGMENT_TAG);
            if (mMainFragment == null) {
                mMainFragment = MainFragment.newInstance();
                FragmentHelper.addFragment(fragmentManager, mMainFragment, R.id.fl_main, MAIN_FRAGMENT_TAG);
            }
        }
    }

    /***
     * 重新恢复主页面fragment
     */
    private void restartMainFragment() {
        // Re-reads the fragment by tag. If MainActivity is the current activity, the fragment
        // switches its view at once. Otherwise it only gets the mode-changed flag set. Nothing
        // happens if the fragment was never added.
        mMainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MAIN_FRAGMENT_TAG);
        LoggerUtil.e(MainActivity.class, "restartMainFragment1");
        if (mMainFragment != null) {
            LoggerUtil.e(MainActivity.class, "restartMainFragment!=null");
            //如果是在首页就刷新当前界面
            if (AppUtil.getCurrentActivity() instanceof MainActivity) {
                mMainFragment.showDriverRoleMain();
                LoggerUtil.e(MainActivity.class, "restartMainFragment showDriverRoleMain");
            } else {
                //否则设置刷新核心区域
                mMainFragment.setIsDisasterModeChanged(true);
                LoggerUtil.e(MainActivity.class, "restartMainFragment setIsDisasterModeChanged");
            }

        }
    }

    /**
     * 页面title的内容设置
     */
    private void displayTopTitlebarContent() {
        //图片加载本地而非网络，需要加载mipmap下的资源
        mToolbar.setNavigationIcon(R.mipmap.ic_toolbar_left);           //指定左侧图标
        // 设置背景为白色
        mToolbar.setBackgroundResource(R.color.white);
        // When "role" is true the logo and role-switch button are shown. Otherwise the title shows
        // the normal-driver text in red. In setTextSize, unit 0 is TypedValue.COMPLEX_UNIT_PX, so
        // the dimension, already in pixels, is used as is.
        if (SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "role", false)) {
            // 显示logo和右侧切换按钮
            ImageView mToobarLogo = (ImageView) mToolbar.findViewById(R.id.toolbar_logo);
            ImageView im_right_button = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_right_button);
            mToobarLogo.setVisibility(View.VISIBLE);
            im_right_button.setVisibility(View.VISIBLE);
            im_right_button.setOnClickListener(this);
        } else {
            mMyTitleTextView.setText(R.string.app_normal_driver_client);
            mMyTitleTextView.setTextColor(ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_red));
            mMyTitleTextView.setTextSize(0, ResUtil.getDimenByResId(MyApplication.getContext(), R.dimen.text_size_xxh_48));
        }
    }



    /***
     * 显示左侧布局的管理功能
     */
    public void displayGatheringManagement() {
        // The gathering-management drawer entry is visible only while "boss_role_mode" is true.
        if (SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "boss_role_mode", false)) {
            this.mGathering_management.setVisibility(View.VISIBLE);

        } else {
            this.mGathering_management.setVisibility(View.GONE);
        }
    }

    /**
     * 抽屉初始化
     */
    public void initDrawer() {
        // 侧边栏响应
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // setDrawerListener installs the toggle first; the listener added next is attached
        // alongside it, so both the hamburger animation and the keyboard closing stay active.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // 隐藏键盘
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                AppUtil.closeSoftInput(MainActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /***
     * 显示左侧菜单布局内容
     */
    public void initLeftDrawerContent() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // All drawer entries live in header view 0, so their taps reach onClick rather than
        // onNavigationItemSelected.
        View hearView = navigationView.getHeaderView(0);
        //初始化抽屉标题默认值
        TextView tv_user_Name = (TextView) hearView.findViewById(R.id.tv_user_Name);
        TextView tv_user_phone = (TextView) hearView.findViewById(R.id.tv_user_phone);
        //避险设置
        mDisaster_config = (LinearLayout) hearView.findViewById(R.id.layout_disaster_config);
        //修改密码，关于我们，历史订单，常见问题
        LinearLayout mLayout_modify_password = (LinearLayout) hearView.findViewById(R.id.layout_modify_password);
        LinearLayout mLayout_about_us = (LinearLayout) hearView.findViewById(R.id.layout_about_us);
        LinearLayout mLayout_history_order = (LinearLayout) hearView.findViewById(R.id.layout_history_order);
        LinearLayout mLayout_common_ask = (LinearLayout) hearView.findViewById(R.id.layout_common_ask);
        mGathering_management = (LinearLayout) hearView.findViewById(R.id.layout_gathering_management);
        mLayout_modify_password.setOnClickListener(this);
        mLayout_about_us.setOnClickListener(this);
        mLayout_history_order.setOnClickListener(this);
        mLayout_common_ask.setOnClickListener(this);
        mGathering_management.setOnClickListener(this);
        tv_user_Name.setText(SharedPreferenceUtil.getString(MyApplication.getContext(), "name", ""));
        tv_user_phone.setText(MyApplication.getPhone());
        // The exit button is found from the NavigationView itself, not from the header.
        navigationView.findViewById(R.id.btn_exit).setOnClickListener(this);
    }

    /**
     * 判断是否显示侧滑避险
     */
    public void isVisibleDisaster() {
        // Shows the disaster entry whenever DisasterModeUtil.isDisasterBoss is true, without
        // checking "boss_role_mode" the way DisasterClickSwitchBtn does.
        if (DisasterModeUtil.isDisasterBoss()) {
            //根据点击切换货主还是司机显示
            showOrHideLeftDrawer(true);
        } else {
            showOrHideLeftDrawer(false);
        }
    }

    /***
     * 隐藏显示侧滑避险配置
     *
     * @param show 是否显示避险配置
     */
    public void showOrHideLeftDrawer(final boolean show) {

        // Posting to the UI thread lets this be called from any thread, such as an RxBus callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //当前是司机并且是爆胎月显示避险
                if (show) {
                    mDisaster_config.setVisibility(View.VISIBLE);
                    mDisaster_config.setOnClickListener(MainActivity.this);
                } else {
                    mDisaster_config.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * With isRole true, the logo and the role-switch button are shown, the text title is hidden
     * and title is ignored; isShowDriverMode passes null this way. With false, the given text is
     * shown in red and the logo is hidden.
     */
    public void setTitle(boolean isRole, String title) {
        ImageView mToobarLogo = (ImageView) mToolbar.findViewById(R.id.toolbar_logo);
        //在主页面显示避险货主页
        if (isRole) {
            ImageView im_right_button = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_right_button);
            mToobarLogo.setVisibility(View.VISIBLE);
            im_right_button.setVisibility(View.VISIBLE);
            im_right_button.setOnClickListener(this);
            mMyTitleTextView.setVisibility(View.GONE);
        } else {
            mMyTitleTextView.setText(title);
            mMyTitleTextView.setTextColor(ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_red));
            mMyTitleTextView.setTextSize(0, ResUtil.getDimenByResId(MyApplication.getContext(), R.dimen.text_size_xxh_48));
            mToobarLogo.setVisibility(View.GONE);
            mMyTitleTextView.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 初始跳到消息中心Button
     */
    public void initImButton() {
        ivRightImButton = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_right_button_im);
        ivRightImButton.setVisibility(View.VISIBLE);
        ivRightImButton.setOnClickListener(this);
        // Picks the red-dot icon at start if there are unread messages; later changes come through
        // initListenYmSubscription.
        if (YMLoginHelper.getInstance().isHasUnread()) {
            ivRightImButton.setImageResource(R.mipmap.ic_im_black_point_msg);
        }
        //初始化聊天订阅
        initListenYmSubscription();
    }

    void initListenYmSubscription() {
        // Each DisplayRedPoint event sets the icon: the red-dot image when it reports unread
        // messages, the plain image otherwise.
        Subscription rxSubscription = RxBus.getDefault()
                .toObservable(DisplayRedPoint.class)
                .subscribe(new RxBusSubscriber<DisplayRedPoint>() {
                    @Override
                    protected void onEvent(DisplayRedPoint dp) {
                        if (dp.isDisplayRedPoint()) {
                            //显示未读信息

                            ivRightImButton.setImageResource(R.mipmap.ic_im_black_point_msg);

                        } else {
                            //显示logo，代表没有消息
                            ivRightImButton.setImageResource(R.mipmap.ic_im_black_msg);
                        }
                    }
                });
        // Registered with RxBus and stored so onDestroy can remove it; otherwise events would
        // still reach this destroyed activity's views.
        RxBus.getDefault().add(rxSubscription);
        mYmSubscription = rxSubscription;
    }

    /**
     * 初始化监听避险的状态
     */
    void initListenDisasterStateChangeSubscription() {
        Subscription rxSubscription = RxBus.getDefault()
                .toObservable(DisasterStateChange.class)
                .subscribe(new RxBusSubscriber<DisasterStateChange>() {
                    @Override
                    protected void onEvent(DisasterStateChange dsc) {
                        // Only events reporting an actual state change trigger the refresh; other
                        // events are dropped.
                        if (dsc.isStateChanged()) {
                            //刷新避险相关页面
                            disasterStateChange();
                        }
                    }
                });
        RxBus.getDefault().add(rxSubscription);
        mDisasterStateSubscription = rxSubscription;
    }


    @Override
    protected void onDestroy() {
        // The assign-order service lives only as long as this activity, and both RxBus
        // subscriptions are removed before super.onDestroy.
        stopService();
        RxBus.getDefault().remove(mYmSubscription);
        RxBus.getDefault().remove(mDisasterStateSubscription);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // singleTop-style re-entry delivers the intent here, where the driver-mode return is
        // handled.
        isShowDriverMode(intent);

    }

    private void isShowDriverMode(Intent intent) {
        // Acts only when the intent is non-null and "isFromDriverMode" is true; any other intent
        // leaves the screen unchanged.
        if (intent != null && intent.getBooleanExtra("isFromDriverMode", false)) {
            //假如是避险（司机主页）返回抽屉显示避险设置
            DisasterClickSwitchBtn();
            //避险显示物流管理
            displayGatheringManagement();
            // The 100 ms post and the null check cover MainFragment not being added yet, since it
            // waits for location permission.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMainFragment != null) {
                        mMainFragment.showBossRoleMain();
                    }
                }
            }, 100);

            // Restores the boss toolbar: logo and role-switch button, no text title.
            setTitle(true, null);
        }
    }


    /***
     * 启动获取派单的服务
     */
    private void startService() {
        // Explicit intent to GetAssignOrderService; stopService builds the same intent so the same
        // service is stopped.
        Intent intent = new Intent();
        intent.setClass(this, GetAssignOrderService.class);
        startService(intent);
    }

    /***
     * 停止后台服务
     */
    private void stopService() {
        Intent intent = new Intent();
        intent.setClass(this, GetAssignOrderService.class);
        stopService(intent);
    }

    /***
     * 打开位置权限
     */
    private void openLocationPermission() {
        // On grant, MainFragment is added and a LocationErrorEvent is posted. On denial the method
        // calls itself, so the request repeats until the permission is granted.
        permissionsTask(LOCATION_TASK_TAG,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, getString(R.string.perm_rationale_location),
                getString(R.string.perm_rationale_location_ask_again), new OnClmPermissionsListener() {
                    @Override
                    public void onClmPermissionsGranted(@NonNull String tag, @NonNull String[] grantedPermissions) {
                        // 初始化主页面Fragment
                        addMainFragment();
                        LoggerUtil.d(MainActivity.class, "get location permission success!");
                        EventBusHelper.post(new LocationErrorEvent());
                    }

                    @Override
                    public void onClmPermissionsDenied(@NonNull String tag, @NonNull String[] deniedPermissions) {

                        openLocationPermission();
                    }
                });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Closes the drawer after 50 ms; returning true marks the item as selected.
        final DrawerLayout navigationDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationDrawer.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        navigationDrawer.closeDrawer(Gravity.START);
                    }
                });
            }
        }, 50);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the toolbar buttons, the guide layout and every drawer entry; unknown
        // ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_exit:
                //退出登录
                mModel.loginOut(mLoginOutCallback);
                break;
            case R.id.mDisaster_guide_btn:  //懂了或者了解，避险提示
                // Persists the dismissal so IsDisplayDisasteGuideLayout keeps the guide hidden
                // from then on.
                mDisaster_guide_layout.setVisibility(View.GONE);
                SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "disaster_is_visible", true);
                break;
            case R.id.iv_toolbar_right_button:
                // Role switch: sets the driver-page refresh flag and lets MainFragment change
                // role. It then re-evaluates the disaster entry and the gathering entry, whose
                // outcome depends on "boss_role_mode".
                SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "disaster_driver_index_is_refresh", true);
                if (mMainFragment != null) {
                    mMainFragment.onRoleChanged();
                }
                DisasterClickSwitchBtn();
                displayGatheringManagement();
                break;
            case R.id.iv_toolbar_right_button_im:
                ActivityNavigator.openMsgCenter(this);
                break;
            case R.id.layout_disaster_config:      //避险配置选项
                ActivityNavigator.openDisasterList(this);
                closeDrawer();
                break;
            case R.id.layout_history_order:
                closeDrawer();
                // Boss mode opens the order query screen; other users get the plain history list.
                if (SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "boss_role_mode", false)) {
                    /*跳到订单信息和订单查询页面*/
                    ActivityNavigator.openOrderQuery(this);
                } else {
                    /*跳到订单信息页面*/
                    ActivityNavigator.openHistoryList(this);
                }
                break;
            case R.id.layout_gathering_management:
                closeDrawer();
                ActivityNavigator.openGathering(this);
                break;
            case R.id.layout_modify_password:
                closeDrawer();
                ActivityNavigator.openSetPassword(this);
                break;
            case R.id.layout_common_ask:
                closeDrawer();
                intoAskWebView();
                break;
            case R.id.layout_about_us:
                closeDrawer();
                ActivityNavigator.openAboutUs(this);
                break;
        }
    }
    /**
     * 点击切换按钮事件
     */
    public void DisasterClickSwitchBtn() {
        // Worked cases: with isDisasterBoss true and "boss_role_mode" true, the disaster entry is
        // shown. If isDisasterBoss is true but the flag is false, it is hidden. If isDisasterBoss
        // is false, it is hidden whatever the flag.
        if (DisasterModeUtil.isDisasterBoss()) {                 //是爆胎时间
            if (SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "boss_role_mode", false)) {   //并且点击过货主切换按钮
                //根据点击切换货主还是司机显示
                showOrHideLeftDrawer(true);
            } else {
                showOrHideLeftDrawer(false);
            }
        } else {  //不是爆胎月，隐藏。
            showOrHideLeftDrawer(false);
        }
    }


    /**
     * 进入常用问题界面
     */
    protected void intoAskWebView() {
        // The help page is chosen by "boss_role_mode": the boss variant in boss mode, the driver
        // variant otherwise.
        String mAskUrl;
        /*进入避险常用问题*/
        if (SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "boss_role_mode", false))
            mAskUrl = "https://www.helpdesk.example/qa.html?boss";
            /*进入普通常用问题*/
        else
            mAskUrl = "https://www.helpdesk.example/qa.html?driver";
        // Opens the chosen page in WebViewActivity, titled with the common-questions string.
        WebViewActivity.open(this, mAskUrl, getString(R.string.common_ask), false, null, null);
    }

    /**
     * 隐藏左侧抽屉菜单
     */
    protected void closeDrawer() {
        // Same delayed close as onNavigationItemSelected. View.postDelayed already runs on the UI
        // thread, so runOnUiThread executes its Runnable immediately there.
        final DrawerLayout navigationDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationDrawer.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        navigationDrawer.closeDrawer(Gravity.START);
                    }
                });
            }
        }, 50);
    }
}
