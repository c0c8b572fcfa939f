package com.mirera.ontheway.moduel.gathering.costdetail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.utils.FragmentHelper;

/**
 * Shows the fee breakdown of the order given by the "orderNo" extra.
 */
public class CostDetailActivity extends BaseActivity {

    private CostDetailFragment mFragment;
    private CostDetailPresenter mPresenter;
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im);
        setMyToolbar(R.string.cost_detail_title, true);
        // Read before the fragment is added, since its onActivityCreated asks for it.
        orderNo = getIntent().getStringExtra("orderNo");

        FragmentManager fm = getSupportFragmentManager();
        mFragment = (CostDetailFragment) fm.findFragmentByTag(CostDetailFragment.FRAGMENT_TAG);
        if (mFragment == null) {
            mFragment = CostDetailFragment.newInstance();
            FragmentHelper.addFragment(fm, mFragment, R.id.fl_container, CostDetailFragment.FRAGMENT_TAG);
        }
        // The presenter sets itself on the fragment before the fragment's onActivityCreated.
        mPresenter = new CostDetailPresenter(mFragment);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
