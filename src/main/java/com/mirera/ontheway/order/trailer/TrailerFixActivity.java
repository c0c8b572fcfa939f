/*
 * Hosts the trailer order screen for heading to the destination. It stacks an order-info fragment,
 * a fix-address fragment and a map in three containers, and wires a presenter to each fragment
 * from the intent extras. onMessageEvent moves the map marker and enables the arrive button only
 * for a StartNavigation event. After a confirmation dialog, pressing arrive forwards the fix
 * presenter's examine state and order to the fix-photo screen and closes this one. A result
 * returned with RESULT_OK is handed to the fix presenter as a chosen address, and a toolbar
 * message icon tracks unread state through RxBus.
 */
package com.mirera.ontheway.order.trailer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber;

import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.MapLocationEvent;
import com.mirera.ontheway.baidu.map.BaseMapHelper;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.entity.GetFixExamineState;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.im.bean.DisplayRedPoint;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.utils.FragmentHelper;
import com.mylhyl.superdialog.SuperDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * 到达维修点
 */
public class TrailerFixActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tags let onCreate reuse fragments restored after recreation rather than adding duplicates.
     */
    private static final String INFOR_FRAGMENT_TAG = "info_fragment";
    private static final String FIX_FRAGMENT_TAG = "fix_fragment";
    private TrailerOrderInfomationPresenter mOrderInformationPresenter;
    /**
     * confirmArrived reads the examine state and order from it; onActivityResult passes it chosen
     * addresses.
     */
    private FixAddressPresenter mOrderFixAddressPresenter;
    private OrderFixAddressFragment mOrderFixAddressFragment;
    private OrderInformationFragemt mOrderInformationFragemt;
    private BaseMapHelper mMapFragmentHelper;
    private ImageView ivRightImButton;
    private Subscription mRedPointSubscription;

    /**
     * Its enabled state is driven by onMessageEvent.
     */
    @BindView(R.id.btn_arrive)
    Button mBtnArrive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer_fix);
        ButterKnife.bind(this);
        EventBusHelper.register(this);
        mKeyBackEnable = false;
        setMyToolbar(R.string.goto_destination_site, false);
        // Only boss accounts get the button that switches to boss mode.
        if (MyApplication.isBoss()) {
            ImageView iv = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_right_button);
            iv.setImageResource(R.mipmap.ic_right_button2);
            iv.setVisibility(View.VISIBLE);
            iv.setOnClickListener(this);
        }
        //创建Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        //地图View创建
        mMapFragmentHelper = new BaseMapHelper();
        // The map goes into container 3; the info and fix fragments go to containers 1 and 2.
        mMapFragmentHelper.attachMap(fragmentManager, R.id.fragment_container3);
        //信息界面Fragment加入此Activity里面
        mOrderInformationFragemt = (OrderInformationFragemt) fragmentManager.findFragmentByTag(INFOR_FRAGMENT_TAG);
        // Null on a fresh start; after recreation the restored fragment gets a new presenter.
        if (mOrderInformationFragemt == null) {
            mOrderInformationFragemt = OrderInformationFragemt.newInstance();
            FragmentHelper.addFragment(fragmentManager, mOrderInformationFragemt, R.id.fragment_container1, INFOR_FRAGMENT_TAG);
        }
        //presenter 显示信息
        mOrderInformationPresenter = new TrailerOrderInfomationPresenter(mOrderInformationFragemt, getIntent().getExtras());
        //导航UI界面
        mOrderFixAddressFragment = (OrderFixAddressFragment) fragmentManager.findFragmentByTag(FIX_FRAGMENT_TAG);
        if (mOrderFixAddressFragment == null) {
            mOrderFixAddressFragment = OrderFixAddressFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mOrderFixAddressFragment, R.id.fragment_container2, FIX_FRAGMENT_TAG);
        }
        //导航UI界面 presenter
        mOrderFixAddressPresenter = new FixAddressPresenter(mOrderFixAddressFragment, getIntent().getExtras());
        // No extras check decides this button's visibility; its enabled state comes from map
        // events.
        mBtnArrive.setOnClickListener(this);
        initImButton();
    }

    void initImButton() {
        ivRightImButton = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_right_button_im);
        ivRightImButton.setImageResource(R.mipmap.ic_im_white_msg);
        ivRightImButton.setVisibility(View.VISIBLE);
        ivRightImButton.setOnClickListener(this);
        // Shows the dot at once if messages are already unread; later changes come from the
        // subscription.
        if (YMLoginHelper.getInstance().isHasUnread()) {
            ivRightImButton.setImageResource(R.mipmap.ic_im_white_point_msg);
        }
        initSubscription();
    }

    void initSubscription() {
        // Each DisplayRedPoint on the RxBus picks the dot or plain icon; the subscription is added
        // to the bus and kept in the field for onDestroy.
        Subscription subscription = cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().toObservable(DisplayRedPoint.class)
                .subscribe(new RxBusSubscriber<DisplayRedPoint>() {
                    @Override
                    protected void onEvent(DisplayRedPoint event) {
                        if (event.isDisplayRedPoint()) {
                            ivRightImButton.setImageResource(R.mipmap.ic_im_white_point_msg);
                        } else {
                            ivRightImButton.setImageResource(R.mipmap.ic_im_white_msg);
                        }
                    }
                });
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().add(subscription);
        mRedPointSubscription = subscription;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped.
        if (ViewUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_arrive:
                confirmArrived();
                break;
            case R.id.iv_toolbar_right_button: //老板模式
                // Saves boss_role_mode as true, then opens the main screen.
                SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "boss_role_mode", true);
                ActivityNavigator.openMain(this, true);
                break;
            case R.id.iv_toolbar_right_button_im: //商家跳转消息
                ActivityNavigator.openMsgCenter(TrailerFixActivity.this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mMapFragmentHelper = null;
        EventBusHelper.unregister(this);
        // Removes the subscription from the bus, unsubscribes and clears the field, so a second
        // pass does nothing.
        if (mRedPointSubscription != null) {
            cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().remove(mRedPointSubscription);
            mRedPointSubscription.unsubscribe();
            mRedPointSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * 确认到达
     */
    private void confirmArrived() {
        // Both values are read when the dialog is built, not when OK is pressed, so if the
        // presenter later replaces these objects, the replacements are not forwarded.
        final GetFixExamineState examineState = mOrderFixAddressPresenter.getExamineState();
        final OrderBasic orderBasic = mOrderFixAddressPresenter.getOrderBasic();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("GetFixExamineState", examineState);
        bundle.putSerializable("OrderBasic", orderBasic);
        // Cancel has no listener; only OK opens the photo screen and finishes this one so Back
        // skips it.
        DialogFactory.buildDialog(this, getString(R.string.on_the_way_prompt), getString(R.string.confirm_arrive),
                getString(R.string.cancle), null, getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openTakeFixPicture(TrailerFixActivity.this, bundle);
                        finish();
                    }
                }, true, true).build();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MapLocationEvent event) {
        // Skips events that arrive before binding or after onDestroy clears the map helper.
        if (mBtnArrive != null && mMapFragmentHelper != null) {
            boolean isBtnEnable = false;
            // Types are matched by enum ordinal: with SubmitApplication 0, Audit 1 and
            // StartNavigation 2, only a type of 2 enables the button, and 0, 1 or any other value
            // disables it.
            if (event.getType() == TrailerEventBusChoiceType.SubmitApplication.ordinal()) {
            } else if (event.getType() == TrailerEventBusChoiceType.StartNavigation.ordinal()) {
                isBtnEnable = true;
            } else if (event.getType() == TrailerEventBusChoiceType.Audit.ordinal()) {
            }
            // The red background is applied whatever the type; only the enabled state changes.
            mBtnArrive.setBackgroundResource(R.drawable.bg_red_corner);
            mBtnArrive.setEnabled(isBtnEnable);
            // The marker moves for every event type.
            mMapFragmentHelper.showPointAt(event.getLatLng());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any request returning RESULT_OK passes its extras to
        // saveChoiceAddress.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (mOrderFixAddressPresenter != null) {
                    mOrderFixAddressPresenter.saveChoiceAddress(data.getExtras());
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }
}
