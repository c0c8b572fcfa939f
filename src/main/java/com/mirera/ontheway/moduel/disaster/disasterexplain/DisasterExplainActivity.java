/*
 * Shows the explanation screen for one disaster. onCreate sets the shared base layout and toolbar.
 * getData then takes the DisasterBeanAck that DisasterInfoActivity put under its key and hands it
 * to a DisasterExplainFragment placed in fl_container.
 */
package com.mirera.ontheway.moduel.disaster.disasterexplain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.moduel.disaster.bean.DisasterBeanAck;
import com.mirera.ontheway.moduel.disaster.disasterinfo.DisasterInfoActivity;
import com.mirera.ontheway.utils.FragmentHelper;

public class DisasterExplainActivity extends BaseActivity {
    private static final String FRAGMENT_TAG = "msg_center_fragment";
    private DisasterExplainFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.disaster_explain, true);
        getData();
    }

    /**
     * The extras must hold the bean. When the bean is null nothing is added and the container
     * stays empty. After recreation, the fragment found by tag is reused and only given the bean
     * again, so no second copy is stacked in the container.
     */
    private void getData() {
        Bundle bun =  getIntent().getExtras();
        DisasterBeanAck bean = (DisasterBeanAck) bun.getSerializable(DisasterInfoActivity.DISASTERINFOACTIVITY_KEY);
        if(bean != null){
            FragmentManager fm = getSupportFragmentManager();
            mFragment = (DisasterExplainFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (mFragment == null) {
                mFragment = DisasterExplainFragment.newInstance();
                mFragment.setBean(bean);
                FragmentHelper.addFragment(fm, mFragment, R.id.fl_container, FRAGMENT_TAG);
            } else {
                mFragment.setBean(bean);
            }

        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
