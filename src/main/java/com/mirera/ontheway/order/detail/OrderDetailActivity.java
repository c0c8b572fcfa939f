/*
 * Shows the same order detail fragment as a standalone screen, but pairs it with
 * OrderDetailPresenter2 and listens on the event bus while alive. A CloseEvent finishes the
 * screen. An OrderUpdateEvent shows or hides the fragment's finish control depending on whether
 * the updated order still has an active driver task, and it skips orders created by the customer
 * role. Registration in onCreate is matched by unregistration in onDestroy.
 */
package com.mirera.ontheway.order.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.event.CloseEvent;
import com.mirera.ontheway.event.OrderUpdateEvent;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.user.UserType;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.utils.FragmentHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity {

    private static final String DETAIL_FRAGMENT_TAG = "detail_fragment";

    private OrderDetailFragment_New mOrderDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        setMyToolbar(R.string.order_detail, true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        mOrderDetailFragment = (OrderDetailFragment_New) fragmentManager.findFragmentByTag(DETAIL_FRAGMENT_TAG);
        if (mOrderDetailFragment == null) {
            mOrderDetailFragment = OrderDetailFragment_New.newInstance();
            if(getIntent().getExtras() != null){
                mOrderDetailFragment.setArguments(getIntent().getExtras());
            }
            FragmentHelper.addFragment(fragmentManager, mOrderDetailFragment, R.id.fl_container, DETAIL_FRAGMENT_TAG);
        }

        new OrderDetailPresenter2(mOrderDetailFragment);

        // Registered only after the fragment field is set, because the update handler calls into
        // mOrderDetailFragment.
        EventBusHelper.register(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no event reaches an activity that is being destroyed.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish and the fragment calls can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {

        finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderUpdateEvent event) {

        // Orders whose creator role id equals the Customer enum ordinal are ignored, leaving the
        // finish control as it was.
        if (event.getOrder().getCreateRoleId() == UserType.Customer.ordinal()) return;

        // The decision rests on the order's assigned drivers: with an active task the finish
        // control is hidden, otherwise it is shown.
        if (OrderNavigator.hasActiveTask(event.getOrder().getAssignDriverses())) {
            mOrderDetailFragment.hideFinish();
        } else {
            mOrderDetailFragment.showFinish();
        }

    }
}
