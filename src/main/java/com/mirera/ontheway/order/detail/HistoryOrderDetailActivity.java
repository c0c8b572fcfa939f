/*
 * Hosts the history order detail screen. It sets the base layout and a toolbar with an up arrow,
 * then reuses the fragment found by its tag or adds a new one that takes the intent extras as
 * arguments. It creates a new presenter for that fragment each time onCreate runs, and up
 * navigation acts like the back button.
 */
package com.mirera.ontheway.order.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.utils.FragmentHelper;

public class HistoryOrderDetailActivity extends BaseActivity {

    private static final String HISTORY_FRAGMENT_TAG = "history_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        setMyToolbar(R.string.history_order_list_detail, true);

        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // Looking the fragment up by tag lets a recreated activity reuse the fragment that is
        // already attached instead of adding a second one.
        HistoryOrderDetailFragment fragment = (HistoryOrderDetailFragment) fragmentManager.findFragmentByTag(HISTORY_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = HistoryOrderDetailFragment.newInstance();
            if (getIntent().getExtras() != null) {
                fragment.setArguments(getIntent().getExtras());
            }
            FragmentHelper.addFragment(fragmentManager, fragment, R.id.fl_container, HISTORY_FRAGMENT_TAG);
        }

        // This runs on every creation, including when the fragment was reused, so a new presenter
        // is built each time.
        new HistoryOrderDetailPresenter(fragment);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
