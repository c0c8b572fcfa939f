/*
 * Hosts the login fragment, creates its presenter and forwards download progress events to the
 * fragment. onCreate either finishes at once or builds the screen. EventBus registration follows
 * onStart and onStop, so progress reaches the fragment only while the activity is started.
 */
package com.mirera.ontheway.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.event.DownloadProgressEvent;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.utils.FragmentHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    private static final String LOGIN_FRAGMENT_TAG = "login_fragment";

    private LoginFragment mFragment;
    private LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flags = getIntent().getFlags();
        // When the launch only brought an existing task to the front, this instance closes instead
        // of adding a second login screen.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_base);
            hideToolbar();

            FragmentManager fragmentManager = getSupportFragmentManager();

            // Looking the fragment up by tag first reuses the one restored after recreation, so a
            // new fragment is added only on first creation.
            mFragment = (LoginFragment) fragmentManager.findFragmentByTag(LOGIN_FRAGMENT_TAG);
            if (mFragment == null) {
                mFragment = LoginFragment.newInstance();
                FragmentHelper.addFragment(fragmentManager, mFragment, R.id.fl_container, LOGIN_FRAGMENT_TAG);
            }
            // A presenter is created for the fragment on every creation, including when the
            // fragment was restored.
            mLoginPresenter = new LoginPresenter(mFragment);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Restarts the presenter when an existing instance receives a new intent.
        mLoginPresenter.start();
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    /**
     * Runs on the main thread, so the fragment can touch its views directly; the event is ignored
     * if no fragment was set up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadProgressEvent event) {
        if (mFragment != null) {
            mFragment.updateDownloadingViews(event.getProgress());
        }
    }


}
