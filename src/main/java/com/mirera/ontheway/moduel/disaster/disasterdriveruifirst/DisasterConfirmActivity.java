/*
 * Hosts the emergency-mode home screen, with a toolbar, a left drawer, an IM button and the
 * DisasterDriverUiFirstFragment placed in fl_main. The screen stays open only while the stored
 * "disasterMode" preference equals Disaster_Mode, and that is checked in onResume and on each
 * DisasterStateChange bus event. Two RxBus subscriptions, one for state changes and one for the
 * unread dot, are registered in onCreate and removed in onDestroy. Toolbar buttons and drawer rows
 * all route to onClick, which navigates elsewhere, and logout goes through LoginModelImpl with
 * mLoginOutCallback.
 */
package com.mirera.ontheway.moduel.disaster.disasterdriveruifirst;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.baidu.track.TraceManager;
import com.mirera.ontheway.document.WebViewActivity;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.im.bean.DisplayRedPoint;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.moduel.disaster.bean.DisasterStateChange;
import com.mirera.ontheway.moduel.disaster.disasterdriverstartpage.DisasterDriverUiFirstFragment;
import com.mirera.ontheway.user.DisasterModeType;
import com.mirera.ontheway.user.login.LoginModelImpl;
import com.mirera.ontheway.utils.FragmentHelper;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber;

import okhttp3.Request;

import rx.Subscription;

/**
 * 应急救援顶部主页
 */
public class DisasterConfirmActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Tag used to find an already-added fragment when the activity is recreated.
     */
    private static final String DISASTER_DRIVER_UI_FIRST_FRAGMENT_TAG = "disaster_driver_ui_first_fragment_tag";

    private DisasterDriverUiFirstFragment mDisasterDriverUiFirstFragment;
    private ImageView ivRightImButton;

    /**
     * Assigned in onCreate and used only by the exit-button logout in onClick.
     */
    private LoginModelImpl mModel;
    /**
     * Drawer header rows that this screen hides.
     */
    LinearLayout mDisaster_config, mGathering_management;
    private Subscription mDisasterStateChangeSubscription;
    private Subscription mRedPointSubscription;


    /**
     * onBefore shows a progress view, and onAfter hides it for every request id; on success it
     * opens login, logs out of IM, unregisters trace receivers and then finishes this screen.
     */
    private JsonCallback<BaseResponse> mLoginOutCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {
        @Override
        public void onBefore(Request request, int id) {
            showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.quit_login));
        }

        @Override
        public void onSuccess(BaseResponse response) {
            ActivityNavigator.openLogin(DisasterConfirmActivity.this);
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


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mKeyBackEnable = false;
        // 显示标题栏"应急模式"和"公司模式"切换开关
        initToolbar();
        initDrawer();
        initLeftDrawerContent();
        initImButton();
        // Starts listening before the fragment is attached, so a mode change reaching the bus
        // after this point closes the screen.
        initListenDisasterStateChangeSubscription();
        mModel = new LoginModelImpl();


        FragmentManager fragmentManager = getSupportFragmentManager();
        // 获取缓存Fragment
        mDisasterDriverUiFirstFragment = (DisasterDriverUiFirstFragment) fragmentManager.findFragmentByTag(DISASTER_DRIVER_UI_FIRST_FRAGMENT_TAG);
        if (null == mDisasterDriverUiFirstFragment) {
            // 应急模块前排UI框架页
            mDisasterDriverUiFirstFragment = DisasterDriverUiFirstFragment.newInstance();
            // The fragment receives the same extras this activity was launched with.
            mDisasterDriverUiFirstFragment.setArguments(getIntent().getExtras());
            FragmentHelper.addFragment(fragmentManager, mDisasterDriverUiFirstFragment,R.id.fl_main, DISASTER_DRIVER_UI_FIRST_FRAGMENT_TAG);
        }
    }
    /**
     * A missing "disasterMode" key reads as -1; the screen finishes only when the event reports a
     * change and the stored mode is no longer Disaster_Mode.
     */
    void initListenDisasterStateChangeSubscription(){
        mDisasterStateChangeSubscription = RxBus.getDefault().toObservable(DisasterStateChange.class).subscribe(new RxBusSubscriber<DisasterStateChange>() {
            @Override
            protected void onEvent(DisasterStateChange disasterStateChange) {
                boolean stateChanged = disasterStateChange.isStateChanged();
                //状态变化且已不在应急模式时，退出应急主页面
                if (stateChanged && SharedPreferenceUtil.getInt(MyApplication.getContext(),"disasterMode", -1) != DisasterModeType.Disaster_Mode.getMode()) {
                    finish();
                }
            }
        });
        // Registered with RxBus so onDestroy can remove it there.
        RxBus.getDefault().add(mDisasterStateChangeSubscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到页面时再判断是否仍处于应急模式
        if (SharedPreferenceUtil.getInt(MyApplication.getContext(),"disasterMode", -1) != DisasterModeType.Disaster_Mode.getMode()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are removed so the bus stops calling into a destroyed activity.
        RxBus.getDefault().remove(mDisasterStateChangeSubscription);
        RxBus.getDefault().remove(mRedPointSubscription);
        super.onDestroy();
    }

    /**
     * 显示标题栏"应急模式"和"公司模式"切换开关
     */
    private void initToolbar() {
        setMyTitle(getString(R.string.disaster_model));
        ImageView mLClickToShiftCompany = mToolbar.findViewById(R.id.iv_toolbar_right_button);
        if (!MyApplication.isBoss()) {
            mLClickToShiftCompany.setVisibility(View.GONE);
        } else {
            mLClickToShiftCompany.setImageResource(R.mipmap.ic_toolbar_right_button_white);
            mLClickToShiftCompany.setVisibility(View.VISIBLE);
            mLClickToShiftCompany.setOnClickListener(this);
        }
    }

    /**
     * Fills the drawer header, with the user name from the "name" preference (empty if missing)
     * and the phone from MyApplication.
     */
    private void initLeftDrawerContent() {

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View viewHead = navigationView.getHeaderView(0);
        TextView tvUserName = viewHead.findViewById(R.id.tv_user_Name);
        TextView tvUserPhone = viewHead.findViewById(R.id.tv_user_phone);
        this.mDisaster_config = viewHead.findViewById(R.id.layout_disaster_config);
        this.mGathering_management = viewHead.findViewById(R.id.layout_gathering_management);
        LinearLayout mLayoutModifyPassword = viewHead.findViewById(R.id.layout_modify_password);
        LinearLayout mLayoutAboutUs = viewHead.findViewById(R.id.layout_about_us);
        LinearLayout mLayoutHistoryOrder = viewHead.findViewById(R.id.layout_history_order);
        LinearLayout mLayoutCommonAsk = viewHead.findViewById(R.id.layout_common_ask);
        // Config and gathering rows are hidden in emergency mode and get no click listener here.
        this.mDisaster_config.setVisibility(View.GONE);
        this.mGathering_management.setVisibility(View.GONE);
        mLayoutModifyPassword.setOnClickListener(this);
        mLayoutAboutUs.setOnClickListener(this);
        mLayoutHistoryOrder.setOnClickListener(this);
        mLayoutCommonAsk.setOnClickListener(this);
        tvUserName.setText(SharedPreferenceUtil.getString(MyApplication.getContext(), "name", ""));
        tvUserPhone.setText(MyApplication.getPhone());
        // The exit button is looked up on the navigation view itself rather than on its header.
        navigationView.findViewById(R.id.btn_exit).setOnClickListener(this);
    }

    /**
     * Shows the dotted icon at once if unread messages already exist, then subscribes for later
     * changes.
     */
    void initImButton() {
        ivRightImButton = mToolbar.findViewById(R.id.iv_toolbar_right_button_im);
        ivRightImButton.setVisibility(View.VISIBLE);
        ivRightImButton.setImageResource(R.mipmap.ic_im_white_msg);
        ivRightImButton.setOnClickListener(this);
        if (YMLoginHelper.getInstance().isHasUnread()) {
            ivRightImButton.setImageResource(R.mipmap.ic_im_white_point_msg);
        }
        initSubscription();
    }
    void initSubscription(){
        // Each DisplayRedPoint event swaps the icon between dotted and plain, so the icon follows
        // the latest event.
        mRedPointSubscription = RxBus.getDefault().toObservable(DisplayRedPoint.class).subscribe(new RxBusSubscriber<DisplayRedPoint>() {
            @Override
            protected void onEvent(DisplayRedPoint displayRedPoint) {
                if (displayRedPoint.isDisplayRedPoint()){
                    ivRightImButton.setImageResource(R.mipmap.ic_im_white_point_msg);
                }else {
                    ivRightImButton.setImageResource(R.mipmap.ic_im_white_msg);
                }
            }
        });
        RxBus.getDefault().add(mRedPointSubscription);
    }

    public void initDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Set after syncState so this icon replaces the drawer indicator the toggle installs.
        mToolbar.setNavigationIcon(R.mipmap.ic_toolbar_left_white);

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Hides the soft keyboard whenever the drawer finishes opening.
                AppUtil.closeSoftInput(DisasterConfirmActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                mModel.loginOut(mLoginOutCallback);
                break;
            case R.id.iv_toolbar_right_button:
                // Stores boss role mode before opening the main screen, which later decides the
                // history and FAQ targets.
                SharedPreferenceUtil.putBoolean(MyApplication.getContext(),"boss_role_mode", true);
                ActivityNavigator.openMain(this, true);
                break;
            case R.id.iv_toolbar_right_button_im:
                ActivityNavigator.openMsgCenter(this);
                break;
            case R.id.layout_disaster_config:
                ActivityNavigator.openDisasterList(this);
                closeDrawer();
                break;
            case R.id.layout_history_order:
                closeDrawer();
                // A boss sees the order query, and everyone else sees their own history list.
                if (SharedPreferenceUtil.getBoolean(MyApplication.getContext(),"boss_role_mode", false)) {
                    ActivityNavigator.openOrderQuery(this);
                } else {
                    ActivityNavigator.openHistoryList(this);
                }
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
     * Chooses the boss or driver variant of the FAQ page from the boss_role_mode flag.
     */
    private void intoAskWebView() {
        String url;
        if (SharedPreferenceUtil.getBoolean(MyApplication.getContext(),"boss_role_mode", false)) {
            // 站长
            url = "https://app.example/qa.html?boss";
        } else {
            // 司机
            url = "https://app.example/qa.html?driver";
        }
        WebViewActivity.open(this, url, getString(R.string.common_ask), false, null, null);
    }

    private void closeDrawer() {
        // The close runs 50 ms later on the UI thread, after the click handler has already started
        // the next screen.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                });
            }
        }, 50);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                });
            }
        }, 50);
        return true;
    }
}
