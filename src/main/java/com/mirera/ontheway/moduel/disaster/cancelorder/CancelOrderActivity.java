/*
 * Hosts the cancel-order screen. On creation it shows a toolbar with an up button, attaches the
 * single cancel fragment or reuses the one already attached, and builds the presenter that drives
 * that fragment from the launch intent's extras. It stays registered with the event bus from
 * onCreate until onDestroy.
 */
package com.mirera.ontheway.moduel.disaster.cancelorder;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.event.MapLocationEvent;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.utils.FragmentHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 取消订单界面
 */
public class CancelOrderActivity extends BaseActivity {

    private CancelOrderFragment mCancelOrderFragment;
    private CancelOrderPresenter mCancelOrderPresenter;
    private static final String CANCEL_FRAGMENT_TAG = "cancel_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        EventBusHelper.register(this);
        setMyToolbar(R.string.cancel_order_title, true);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment manager keeps fragments across recreation, so the fragment is looked up by
        // tag first. A second copy is added only when none exists, which avoids stacking
        // duplicates in the container.
        mCancelOrderFragment = (CancelOrderFragment) fm.findFragmentByTag(CANCEL_FRAGMENT_TAG);
        if (mCancelOrderFragment == null) {
            mCancelOrderFragment = CancelOrderFragment.newInstance();
            FragmentHelper.addFragment(fm, mCancelOrderFragment, R.id.fl_container, CANCEL_FRAGMENT_TAG);
        }
        // The presenter hooks itself into the fragment through setPresenter. The fragment calls
        // start() on it in onActivityCreated, so this assignment has to come before the fragment
        // reaches that step.
        mCancelOrderPresenter = new CancelOrderPresenter(mCancelOrderFragment, getIntent().getExtras());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts the same as the back key, and returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MapLocationEvent event) {

    }

    @Override
    protected void onDestroy() {
        // This undoes the registration made in onCreate, so the bus no longer delivers events to a
        // destroyed activity.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

}
