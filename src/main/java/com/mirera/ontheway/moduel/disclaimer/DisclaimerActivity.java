/*
 * Hosts the disclaimer screen. It shows a toolbar with an up arrow and places a single
 * DisclaimerFragment into the base layout's container.
 */
package com.mirera.ontheway.moduel.disclaimer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.utils.FragmentHelper;

public class DisclaimerActivity extends BaseActivity {

    private static final String DISCLAIMER_FRAGMENT_TAG = "disclaimer_fragment_tag";
    private DisclaimerFragment mDisclaimerFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.disclaimer,true);

        initFragment();


    }

    /**
     * Looks for a fragment under the tag first, so a fragment that the FragmentManager restored
     * after recreation is reused instead of being replaced by a new instance.
     */
    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        mDisclaimerFragment = (DisclaimerFragment) manager.findFragmentByTag(DISCLAIMER_FRAGMENT_TAG);
        if (mDisclaimerFragment == null) {
            mDisclaimerFragment = DisclaimerFragment.newInstance();
        }
        FragmentHelper.addFragment(manager,mDisclaimerFragment,R.id.fl_container,DISCLAIMER_FRAGMENT_TAG);
    }

    /**
     * Treats the toolbar up arrow the same as the back key and reports it as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
