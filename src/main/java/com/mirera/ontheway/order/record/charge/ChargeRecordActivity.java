/*
 * Hosts the charge-modification record screen. It sets the shared base layout and a toolbar with a
 * back arrow, places one ChargeRecordFragment in the container, and binds a new
 * ChargeRecordPresenter to it. The fragment receives the activity's intent extras as its
 * arguments, and the presenter later reads the order number from them.
 */
package com.mirera.ontheway.order.record.charge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.utils.FragmentHelper;

public class ChargeRecordActivity extends BaseActivity {
    private static final String CHARGE_RECORD_FRAGMENT = "charge_record_fragment";
    private ChargeRecordFragment mChargeRecordFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        setMyToolbar(R.string.charge_modify_record, true);
        initFragment();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After re-creation, the fragment manager restores the earlier fragment under this tag, so
        // looking it up first avoids adding a second copy.
        mChargeRecordFragment =
                (ChargeRecordFragment) fragmentManager.findFragmentByTag(CHARGE_RECORD_FRAGMENT);

        if (null == mChargeRecordFragment) {
            mChargeRecordFragment = ChargeRecordFragment.newInstance();
            // 传递 "orderNo"
            mChargeRecordFragment.setArguments(getIntent().getExtras());

            FragmentHelper.addFragment(fragmentManager, mChargeRecordFragment,
                    R.id.fl_container, CHARGE_RECORD_FRAGMENT);
        }

        // A new presenter is made on every onCreate, even for a restored fragment. Its constructor
        // registers itself through setPresenter, and the fragment only starts loading if a
        // presenter is registered by then.
        new ChargeRecordPresenter(mChargeRecordFragment);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as a back press, and returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }
}
