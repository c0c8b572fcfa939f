package com.mirera.ontheway.moduel.disaster.preserveplace;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.utils.FragmentHelper;

/**
 * Lists the safe-keeping sites of the current disaster. The picked site goes back as a GetFixBean
 * on the RxBus and this screen closes.
 */
public class PreservePlaceActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "preserve_place_fragment";

    private PreservePlaceFragment mFragment;
    private PreservePlacePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disaster_common);
        setMyToolbar(R.string.preserve_place_title, true);
        FragmentManager fm = getSupportFragmentManager();
        mFragment = (PreservePlaceFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (mFragment == null) {
            mFragment = PreservePlaceFragment.newInstance();
            FragmentHelper.addFragment(fm, mFragment, R.id.fl_container, FRAGMENT_TAG);
        }
        // The presenter sets itself on the fragment, whose onViewCreated reads it.
        mPresenter = new PreservePlacePresenter(mFragment);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
