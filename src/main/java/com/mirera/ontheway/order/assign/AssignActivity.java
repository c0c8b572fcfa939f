/*
 * Hosts the driver-assignment screen. onCreate inflates the base layout and adds an AssignFragment
 * to fl_container under a fixed tag, unless one already exists. It then hands that fragment and
 * the intent extras to a new AssignPresenter. The toolbar's right title opens the order detail
 * with the same extras. The activity registers with the event bus in onCreate and unregisters in
 * onDestroy, so a CloseEvent posted in between finishes it.
 */
package com.mirera.ontheway.order.assign;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.event.CloseEvent;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.utils.FragmentHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssignActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag used to find the fragment again after the activity is recreated, so a restored instance
     * is reused rather than a second copy being stacked.
     */
    private final static String ASSIGN_FRAGMENT_TAG = "assign_fragment";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.assign_driver_selected_car_type, true);
        TextView tv_right_title = (TextView)findViewById(R.id.tv_right_title);
        tv_right_title.setText(R.string.look_detail);
        tv_right_title.setOnClickListener(this);
        FragmentManager fragmentMgr = getSupportFragmentManager();
        AssignFragment fragment = (AssignFragment)fragmentMgr.
                findFragmentByTag(ASSIGN_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = AssignFragment.newInstance();
            // Only a newly created fragment gets the extras here; a restored fragment keeps the
            // arguments it was given before.
            fragment.setArguments(getIntent().getExtras());
            FragmentHelper.addFragment(fragmentMgr, fragment, R.id.fl_container,
                    ASSIGN_FRAGMENT_TAG);
        }

        // Runs on every onCreate, including after a restore, so a reused fragment is always paired
        // with a fresh presenter.
        new AssignPresenter(fragment, getIntent().getExtras());
        EventBusHelper.register(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_title:
                OrderNavigator.openInnerOrderDetail(this, getIntent().getExtras());
                break;
        }
    }
}
