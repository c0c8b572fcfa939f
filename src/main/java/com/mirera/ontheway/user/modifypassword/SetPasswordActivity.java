/*
 * Hosts the password change fragment in the shared base layout and attaches a new presenter to it
 * each time the activity is created.
 */
package com.mirera.ontheway.user.modifypassword;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.clmutils.AppUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.utils.FragmentHelper;

/**
 * 修改密码界面
 */
public class SetPasswordActivity extends BaseActivity {
    private static final String SETPASSWORD_FRAGMENT_TAG = "setpassword_fragment";

    /**
     * 修改密码fragment引用
     */
    private SetPasswordFragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.modify_password, true);
        Bundle data = getIntent().getExtras();
        FragmentManager fM = getSupportFragmentManager();
        // Looking up by tag first reuses a fragment the FragmentManager restored after recreation,
        // so the container never gets a second copy.
        mFragment = (SetPasswordFragment) fM.findFragmentByTag(SETPASSWORD_FRAGMENT_TAG);
        if (mFragment == null) {
            mFragment = SetPasswordFragment.newInstance();
            if (data != null) {
                // Any intent extras become the fragment's arguments.
                mFragment.setArguments(data);
            }
            FragmentHelper.addFragment(fM, mFragment, R.id.fl_container, SETPASSWORD_FRAGMENT_TAG);
        }
        // A presenter is created even for a restored fragment, whose presenter field starts out
        // null. The constructor sets itself on the fragment.
        new SetPasswordPresenter(mFragment);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key and also closes the soft keyboard.
        onBackPressed();
        AppUtil.closeSoftInput(this);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
