/*
 * Hosts the register form for either the quick-register or the forgot-password flow, chosen by the
 * intent's "TAG" extra. It sets the toolbar title and passes the flow to the fragment as the
 * "into_this_tag" argument. It reuses an existing fragment found by its tag and attaches a fresh
 * presenter on every create. Between onCreate and onDestroy it relays countdown text from the
 * event bus to the fragment's send-code button.
 */
package com.mirera.ontheway.user.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.event.ButtonTextEvent;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.utils.FragmentHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity
{
    private RegisterFragment mFragment;

    private static final String REGISTER_FRAGMENT_TAG = "register_fragment";
    private String into_this_tag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        // Stays 0 when the tag matches neither known value, and into_this_tag then stays null.
        int title_id = 0;

        String tag = getIntent().getStringExtra("TAG");

        if (tag.equals("quick_register"))
        {
            title_id = R.string.quick_register;
            into_this_tag = "quick_register";
        } else if (tag.equals("forget_pass"))
        {
            title_id = R.string.forget_pass;
            into_this_tag = "forget_pass";
        }

        setMyToolbar(title_id, true);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // After the activity is recreated, the fragment manager already holds the fragment under
        // this tag, so it is found here rather than added a second time.
        mFragment = (RegisterFragment) fragmentManager.findFragmentByTag(REGISTER_FRAGMENT_TAG);

        if (mFragment == null)
        {
            mFragment = RegisterFragment.newInstance();

            if(!TextUtils.isEmpty(into_this_tag))
            {
                Bundle args = new Bundle();
                args.putString("into_this_tag", into_this_tag);
                mFragment.setArguments(args);
            }

            FragmentHelper.addFragment(fragmentManager, mFragment, R.id.fl_container, REGISTER_FRAGMENT_TAG);
        }

        // The presenter's constructor calls setPresenter on the fragment. This must happen before
        // the fragment's onActivityCreated, which calls into the presenter.
        new RegisterPresenter(mFragment);

        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ButtonTextEvent event)
    {
        if (mFragment != null)
        {
            mFragment.setGetAuthenticCodeBtn(event.getText());
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        EventBusHelper.unregister(this);
    }
}
