/*
 * Hosts the destination change record screen: it sets the base layout and toolbar, reuses or adds
 * the record fragment, and attaches a new presenter to it. The intent extras become the fragment's
 * arguments, and the presenter later reads the order number from them.
 */
package com.mirera.ontheway.order.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.utils.FragmentHelper;

public class DestinationActivity extends BaseActivity{


    private static final String DESTINATION_FRAGMENT_TAG="destination_fragment";
    private DestinationFragment mFragment;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.destination_change_record,true);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Looking the fragment up by tag reuses one restored after recreation, so it is not added
        // twice.
        mFragment = (DestinationFragment) supportFragmentManager.findFragmentByTag(DESTINATION_FRAGMENT_TAG);
        if (mFragment==null){
            mFragment = DestinationFragment.newInstance();
            mFragment.setArguments(getIntent().getExtras());
            FragmentHelper.addFragment(supportFragmentManager,mFragment,R.id.fl_container,DESTINATION_FRAGMENT_TAG);
        }

        // A new presenter is built on every onCreate and registers itself with the fragment. It
        // must exist before the fragment's onActivityCreated, which skips start when no presenter
        // is set.
        new DestinationPresenter(mFragment);
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true ;
    }
}
