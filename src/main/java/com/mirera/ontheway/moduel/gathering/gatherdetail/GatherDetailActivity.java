/*
 * Shows a header summary of one pending collection and hosts the list fragment with its records.
 * The WaitGatheringBeanAck arrives as a serializable intent extra and is read into the header
 * views first. The same object is then handed to the fragment, which needs its bill id to page
 * data. A presenter is created on each onCreate and attaches itself to the fragment.
 */
package com.mirera.ontheway.moduel.gathering.gatherdetail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.moduel.disaster.bean.WaitGatheringBeanAck;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;
import com.mirera.ontheway.utils.FragmentHelper;

/**
 * 收款详情（列表界面）
 * */
public class GatherDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private and filled only from the intent extra in displayTopInfo; it stays null when
     * the extra is absent.
     */
    WaitGatheringBeanAck bean;
    /**
     * Callers must put the serializable WaitGatheringBeanAck extra under this key.
     */
    public static final String GATHERDETAILACTIVITY_KEY = "GatherDetailActivity_key";
    /**
     * Tag used to find the fragment again after recreation, so that a second copy is not added.
     */
    private static final String FRAGMENT_TAG = "msg_center_fragment";

    private GatherDetailListFragment mFragment;
    private GatherDetailPresenter mPresenter;

    public WaitGatheringBeanAck getBean() {
        return bean;
    }

    public void setBean(WaitGatheringBeanAck bean) {
        this.bean = bean;
    }


    @BindView(R.id.tv_invoice_name)
    TextView tv_invoice_name;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_total_gather_price)
    TextView tv_total_gather_price;
    @BindView(R.id.top_layout)
    View top_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gathering_detail);
        ButterKnife.bind(this);
        // Must run before the fragment setup below, because it fills the bean that is passed to
        // the fragment.
        displayTopInfo();
        setMyToolbar(R.string.gathering_info, true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment by this tag, so it is reused
        // rather than replaced.
        mFragment = (GatherDetailListFragment) fragmentManager.
                findFragmentByTag(FRAGMENT_TAG);
        if (mFragment == null) {
            mFragment = GatherDetailListFragment.newInstance();
            if (getBean() != null) {
                mFragment.setBean(getBean());
            }
            FragmentHelper.addFragment(fragmentManager, mFragment, R.id.fl_container, FRAGMENT_TAG);
        } else if (getBean() != null) {
            mFragment.setBean(getBean());
        }
        // The presenter's constructor calls setPresenter on the fragment, so the fragment's
        // onViewCreated can read mPresenter.getList().
        mPresenter = new GatherDetailPresenter(mFragment);
    }

    private void displayTopInfo() {
        WaitGatheringBeanAck bean = (WaitGatheringBeanAck) getIntent().getExtras().getSerializable(GATHERDETAILACTIVITY_KEY);
        setBean(bean);
        if (getBean() != null) {
            tv_invoice_name.setText(bean.getReceiptName());
            // The order count gets the "单" suffix, so 3 is shown as "3单".
            tv_order_number.setText(bean.getOrderCnt() + "单");
            // The total settle fee is cast to long, which drops any fraction, and is formatted as
            // a cent amount with the "元" suffix.
            tv_total_gather_price.setText(MoneyFormat.formatCents((long) bean.getTotalSettleFee()) + "元");
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
