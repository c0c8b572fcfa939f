/*
 * Hosts the driver-assignment screen. onCreate reads the disaster bean from the intent extras and
 * reuses the fragment registered under FRAGMENT_TAG, or adds a new one to fl_container. It then
 * hands the fragment the bean and builds a DispatchedDriverPresenter on it. The presenter's
 * constructor registers itself with the fragment, and the fragment's onViewCreated relies on that
 * presenter.
 */
package com.mirera.ontheway.moduel.disaster.dispatcheddriver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.moduel.disaster.bean.DisasterBeanAck;
import com.mirera.ontheway.utils.FragmentHelper;

public class DispatchedDriverActivity extends BaseActivity {


    /**
     * Tag used to find the already-added fragment after the activity is recreated, so a second
     * copy is not added.
     */
    private static final String FRAGMENT_TAG = "msg_center_fragment";

    private DispatchedDriverFragment mFragment;
    private DispatchedDriverPresenter mPresenter;
    DisasterBeanAck bean;

    public DisasterBeanAck getBean() {
        return bean;
    }

    public void setBean(DisasterBeanAck bean) {
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disaster_common);
        setMyToolbar(R.string.assign_driver_title,true);
        // The starting intent must carry extras, or getExtras returns null here. The bean under
        // this key may be absent, in which case the fragment gets no bean.
        DisasterBeanAck disasterBean =(DisasterBeanAck)getIntent().getExtras().getSerializable("disasterinfoactivity_key");
        FragmentManager fm = this.getSupportFragmentManager();
        mFragment = (DispatchedDriverFragment)fm.findFragmentByTag(FRAGMENT_TAG);
        // The bean is set on a fragment created here and again on one restored after recreation.
        if (mFragment == null){
            mFragment = DispatchedDriverFragment.newInstance();
            if (disasterBean != null){
                mFragment.setBean(disasterBean);
            }
            FragmentHelper.addFragment(fm, mFragment, R.id.fl_container,FRAGMENT_TAG);
        } else if (disasterBean != null){
            mFragment.setBean(disasterBean);
        }
        // A new presenter is built on every onCreate, including after recreation, and it replaces
        // the fragment's presenter through setPresenter.
        mPresenter = new DispatchedDriverPresenter(mFragment);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The presenter's start has an empty body, so a new intent neither reloads the list nor
        // reads a new bean.
        mPresenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
