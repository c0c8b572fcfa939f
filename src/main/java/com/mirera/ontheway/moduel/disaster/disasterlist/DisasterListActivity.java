/*
 * Hosts DisasterNewListFragment in the container of the shared disaster layout and wires a
 * DisasterListPresenter to it. When the activity is recreated, the fragment restored by the
 * FragmentManager is reused, and a new presenter is attached to it on each onCreate. The toolbar's
 * up arrow acts as the back key.
 */
package com.mirera.ontheway.moduel.disaster.disasterlist;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.utils.FragmentHelper;

/**
 * The boss's list of disasters; a row opens that disaster's info.
 */
public class DisasterListActivity extends BaseActivity {

    /**
     * Looking the fragment up by this tag is how a restored instance is found again.
     */
    private static final String FRAGMENT_TAG = "disaster_list_fragment";

    private DisasterNewListFragment mFragment;
    private DisasterListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disaster_common);
        setMyToolbar(R.string.disaster_list_title, true);
        FragmentManager fm = getSupportFragmentManager();
        mFragment = (DisasterNewListFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        // Only a missing fragment is created and added; adding one on every onCreate would stack a
        // second copy after rotation.
        if (mFragment == null) {
            mFragment = DisasterNewListFragment.newInstance();
            FragmentHelper.addFragment(fm, mFragment, R.id.fl_container, FRAGMENT_TAG);
        }
        // The presenter sets itself on the fragment, whose onViewCreated reads it.
        mPresenter = new DisasterListPresenter(mFragment);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
