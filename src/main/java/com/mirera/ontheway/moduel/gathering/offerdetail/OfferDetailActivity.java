/*
 * Hosts the offer detail screen. It reads the order number and, if present, a serialized offer
 * from the launching Intent, attaches a single OfferDetailFragment and wires an
 * OfferDetailPresenter to it. The fragment reads orderNo and beanAck back through the getters to
 * decide whether to render the offer it was passed or to fetch it. A toolbar action opens the
 * order's history detail using the same order number.
 */
package com.mirera.ontheway.moduel.gathering.offerdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.entity.ListOrderBasic;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.utils.FragmentHelper;

public class OfferDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvRightTitle;
    /**
     * Offer handed in through the Intent; it stays null when only an order number was passed.
     */
    private OfferBeanAck beanAck;

    public OfferBeanAck getBeanAck() {
        return beanAck;
    }

    public void setBeanAck(OfferBeanAck beanAck) {
        this.beanAck = beanAck;
    }

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private OfferDetailFragment mFragment;
    private OfferDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im);
        setMyToolbar(R.string.offer_detail, true);
        initRightTopBtn();
        if (getIntent().getStringExtra("orderNo") != null) {
            setOrderNo(getIntent().getStringExtra("orderNo"));
        }

        // An OfferBeanAck extra wins over the plain orderNo extra: its own order number replaces
        // whatever was read above, so both fields describe the same order.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("OfferBeanAck") != null) {
            setBeanAck((OfferBeanAck) getIntent().getExtras().getSerializable("OfferBeanAck"));
            setOrderNo(((OfferBeanAck) getIntent().getExtras().getSerializable("OfferBeanAck")).getOrderNo());
        }

        FragmentManager manager = getSupportFragmentManager();
        // Looking the fragment up by tag reuses one the FragmentManager restored after recreation,
        // so a second copy is not stacked into fl_container.
        mFragment = (OfferDetailFragment) manager.findFragmentByTag("offerfragment");
        if (mFragment == null) {
            mFragment = OfferDetailFragment.newInstance();
            FragmentHelper.addFragment(manager, mFragment, R.id.fl_container, "offerfragment");
        }

        // The presenter is created after the fragment exists because its constructor calls
        // setPresenter on it, and the fragment needs that presenter in onActivityCreated to load
        // data; a restored fragment also gets a fresh presenter here.
        mPresenter = new OfferDetailPresenter(mFragment);
    }

    /**
     * 右上角订单详情按钮
     */
    void initRightTopBtn() {
        mTvRightTitle = (TextView) mToolbar.findViewById(R.id.tv_right_title);
        mTvRightTitle.setText(R.string.order_detail);
        mTvRightTitle.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 打开服务单详情
            case R.id.tv_right_title:
                // Only the order number is filled in before the order detail screen is opened.
                ListOrderBasic bean = new ListOrderBasic();
                bean.setOrderNo(this.getOrderNo());
                OrderNavigator.openHistoryOrderDetail(OfferDetailActivity.this, bean);

                break;
        }
    }
}
