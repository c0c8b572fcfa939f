/*
 * Hosts the trailer order screen for heading to the accident site. It stacks an order-info
 * fragment, an accident-address fragment and a map, each in its own container, and wires a
 * presenter to each fragment from the launching intent's extras. The address presenter posts
 * MapLocationEvent through EventBus, and onMessageEvent moves the map marker to that point. Which
 * arrive buttons show depends on whether the OrderBasic extra carries a disaster id. Confirming
 * arrival asks the presenter to report to the server, then opens the accident photo screen with
 * the same extras and closes this one, while a toolbar message icon tracks unread state through an
 * RxBus subscription.
 */
package com.mirera.ontheway.order.trailer;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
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
 * 拖车订单 -> 出发去事故地点
 */

public class TrailerAccidentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags let onCreate find fragments the FragmentManager restored after recreation, instead of
     * adding second copies.
     */
    private static final String INFOR_FRAGMENT_TAG = "info_fragment";
    private static final String ACCIDENT_FRAGMENT_TAG = "accident_fragment";

    private TrailerOrderInfomationPresenter mOrderInformationPresenter;
    /**
     * Same object as mOrderAccidentAddressPresenter, held as the contract interface;
     * confirmArrived calls through this reference.
     */
    private ITrailerOrderAccidentAddressContract.Presenter mAccidentPresenter;
    private OrderAccidentAddressFragment mOrderAccidentAddressFragment;
    private TrailerAccidentAddressPresenter mOrderAccidentAddressPresenter;
    private OrderInformationFragemt mOrderInformationFragemt;
    private BaseMapHelper mMapFragmentHelper;
    private ImageView ivRightImButton;
    private Subscription mRedPointSubscription;

    /**
     * Filled by ButterKnife.bind in onCreate; showDisaster shows cancel and confirm for disaster
     * orders and confirm2 otherwise.
     */
    @BindView(R.id.btn_arrive_cancel)
    Button mBtnArriveCancel;
    @BindView(R.id.btn_arrive_confirm)
    Button mBtnArriveConfirm;
    @BindView(R.id.btn_arrive_confirm2)
    Button mBtnArriveConfirm2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer_accident);
        // Binding must come before the buttons are used below, since they are null until then.
        ButterKnife.bind(this);
        // Registered here so onMessageEvent receives map points; onDestroy unregisters.
        EventBusHelper.register(this);
        mKeyBackEnable = false;
        setMyToolbar(R.string.goto_accident_site, false);
        // Only boss accounts get the extra toolbar button, which switches to boss mode in onClick.
        if (MyApplication.isBoss()) {
            ImageView iv = (ImageView) findViewById(R.id.iv_toolbar_right_button);
            iv.setImageResource(R.mipmap.ic_right_button2);
            iv.setVisibility(View.VISIBLE);
            iv.setOnClickListener(this);
        }
        //创建Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        //地图View创建
        mMapFragmentHelper = new BaseMapHelper();
        // The map goes into container 3; the info and address fragments take containers 1 and 2.
        mMapFragmentHelper.attachMap(fragmentManager, R.id.fragment_container3);
        //信息界面Fragment加入此Activity里面
        mOrderInformationFragemt = (OrderInformationFragemt) fragmentManager.findFragmentByTag(INFOR_FRAGMENT_TAG);
        // Null means a fresh start; after recreation the restored fragment is reused and only a
        // new presenter is attached to it.
        if (mOrderInformationFragemt == null) {
            mOrderInformationFragemt = OrderInformationFragemt.newInstance();
            FragmentHelper.addFragment(fragmentManager, mOrderInformationFragemt, R.id.fragment_container1, INFOR_FRAGMENT_TAG);
        }
        //presenter 显示信息
        mOrderInformationPresenter = new TrailerOrderInfomationPresenter(mOrderInformationFragemt, getIntent().getExtras());
        //导航UI界面
        mOrderAccidentAddressFragment = (OrderAccidentAddressFragment) fragmentManager.findFragmentByTag(ACCIDENT_FRAGMENT_TAG);
        if (mOrderAccidentAddressFragment == null) {
            mOrderAccidentAddressFragment = OrderAccidentAddressFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mOrderAccidentAddressFragment, R.id.fragment_container2, ACCIDENT_FRAGMENT_TAG);
        }
        //导航UI界面 presenter
        mOrderAccidentAddressPresenter = new TrailerAccidentAddressPresenter(mOrderAccidentAddressFragment, getIntent().getExtras());
        mAccidentPresenter = mOrderAccidentAddressPresenter;
        mBtnArriveConfirm.setOnClickListener(this);
        mBtnArriveConfirm2.setOnClickListener(this);
        mBtnArriveCancel.setOnClickListener(this);
        // The message icon is set up after the fragments, then showDisaster picks the arrive
        // buttons from the extras.
        initImButton();
        showDisaster();
    }

    void initImButton() {
        ivRightImButton = (ImageView) findViewById(R.id.iv_toolbar_right_button_im);
        ivRightImButton.setVisibility(View.VISIBLE);
        ivRightImButton.setImageResource(R.mipmap.ic_im_white_msg);
        ivRightImButton.setOnClickListener(this);
        // The initial icon reflects the current unread state; later changes arrive through the
        // subscription set up next.
        if (YMLoginHelper.getInstance().isHasUnread()) {
            ivRightImButton.setImageResource(R.mipmap.ic_im_white_point_msg);
        }
        initSubscription();
    }

    void initSubscription() {
        // Each DisplayRedPoint posted on the RxBus swaps the icon between the dot and plain
        // images; the subscription is also added to the bus so onDestroy can remove it.
        mRedPointSubscription = cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().toObservable(DisplayRedPoint.class)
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
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().add(mRedPointSubscription);
    }

    /**
     * 显示灾害点击按钮
     */
    private void showDisaster() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing changes, and the buttons keep their layout visibility.
        if (bundle != null) {
            OrderBasic orderBasic = (OrderBasic) bundle.getSerializable("OrderBasic");
            // Example: a disasterId of "D1" shows cancel and confirm and hides confirm2; a null or
            // empty id shows only confirm2.
            if (orderBasic != null && !TextUtils.isEmpty(orderBasic.getDisasterId())) {
                mBtnArriveCancel.setVisibility(View.VISIBLE);
                mBtnArriveConfirm.setVisibility(View.VISIBLE);
                mBtnArriveConfirm2.setVisibility(View.GONE);
            } else {
                mBtnArriveCancel.setVisibility(View.GONE);
                mBtnArriveConfirm.setVisibility(View.GONE);
                mBtnArriveConfirm2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops the click when ViewUtil.isFastDoubleClick reports a rapid repeat, so one tap
        // cannot open two screens.
        if (ViewUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // Both confirm buttons lead to the same confirmation dialog.
            case R.id.btn_arrive_confirm2:
                confirmArrived();
                break;
            case R.id.btn_arrive_cancel:
                // Cancel passes the original extras on to the cancel-order screen.
                ActivityNavigator.openCancelOrder(TrailerAccidentActivity.this, getIntent().getExtras());
                break;
            case R.id.btn_arrive_confirm:
                confirmArrived();
                break;
            case R.id.iv_toolbar_right_button: //老板模式
                // Stores boss_role_mode as true before opening the main screen.
                SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "boss_role_mode", true);
                ActivityNavigator.openMain(this, true);
                break;
            case R.id.iv_toolbar_right_button_im: //商家跳转消息
                ActivityNavigator.openMsgCenter(TrailerAccidentActivity.this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared so any later onMessageEvent call skips the map.
        mMapFragmentHelper = null;
        EventBusHelper.unregister(this);
        // Removes the red-dot subscription added in initSubscription.
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().remove(mRedPointSubscription);
        super.onDestroy();
    }

    /**
     * 确认到达
     */
    private void confirmArrived() {
        // The cancel button has no listener; only OK triggers the work below.
        DialogFactory.buildDialog(this, getString(R.string.on_the_way_prompt), getString(R.string.confirm_arrive),
                getString(R.string.cancle), null, getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter call only starts a request, and only when the
                        // AssignFirstInfoAck extra was present; the activity does not wait for the
                        // reply before moving on.
                        if (mAccidentPresenter != null) {
                            mAccidentPresenter.confirmArrived();
                        }
                        // The next step gets the same extras, and finish removes this screen so
                        // Back does not return to it.
                        ActivityNavigator.openTakeAccidentPicture(TrailerAccidentActivity.this, getIntent().getExtras());
                        finish();
                    }
                }, true, true).build();
    }

    /**
     * EventBus delivers on the main thread, so the map can be touched directly; the null check
     * skips events after onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MapLocationEvent event) {
        if (mMapFragmentHelper != null) {
            mMapFragmentHelper.showPointAt(event.getLatLng());
        }
    }
}
