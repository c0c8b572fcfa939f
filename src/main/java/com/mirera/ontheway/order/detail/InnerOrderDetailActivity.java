/*
 * Hosts the order detail fragment under a toolbar with an up arrow. It reuses the fragment the
 * fragment manager already holds when the activity is recreated; otherwise it creates one that
 * receives the intent's extras as arguments. Every onCreate then wraps that fragment in a fresh
 * OrderDetailPresenter.
 */
package com.mirera.ontheway.order.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.utils.FragmentHelper;

public class InnerOrderDetailActivity extends BaseActivity {

    private static final String INNER_FRAGMENT_TAG = "inner_fragment";
    private OrderDetailFragment_New mOrderDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        setMyToolbar(R.string.order_detail, true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        mOrderDetailFragment = (OrderDetailFragment_New) fragmentManager.findFragmentByTag(INNER_FRAGMENT_TAG);
        // Only a newly created fragment gets the extras; a restored one keeps the arguments it was
        // saved with.
        if (mOrderDetailFragment == null) {
            mOrderDetailFragment = OrderDetailFragment_New.newInstance();
            if(getIntent().getExtras() != null){
                mOrderDetailFragment.setArguments(getIntent().getExtras());
            }
            FragmentHelper.addFragment(fragmentManager, mOrderDetailFragment, R.id.fl_container, INNER_FRAGMENT_TAG);
        }

        // Built on every create, recreation included; the instance is not stored by this activity.
        new OrderDetailPresenter(mOrderDetailFragment);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like back and closes this screen.
        onBackPressed();
        return true;
    }

}
