/*
 * Hosts the quote screen. It reads the order number and an optional ready-made quote bean from the
 * launching intent, attaches the quote fragment to the container and wires an OfferPresenter to
 * it. The toolbar's right button opens the order's history detail using the stored order number.
 * The fragment reads orderNo and beanAck back from this activity, so both must be set before the
 * fragment's onActivityCreated runs.
 */
package com.mirera.ontheway.moduel.gathering.offer;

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

/**
 * 搜救单报价 Activity
 */

public class OfferActivity extends BaseActivity implements View.OnClickListener {


    private String orderNo;

    private OfferFragment mFragment;
    private OfferPresenter mPresenter;
    private TextView mTvRightTitle;

    private OfferBeanAck beanAck;



    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public OfferBeanAck getBeanAck() {
        return beanAck;
    }

    public void setBeanAck(OfferBeanAck beanAck) {
        this.beanAck = beanAck;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_im);
        setMyToolbar(R.string.offer, true);
        initRightTopBtn();

        // A serialized OfferBeanAck below overrides this value with its own order number, so with
        // an extra of "A1" and a bean for "B2" the screen uses "B2".
        if (getIntent().getStringExtra("orderNo") != null) {
            setOrderNo(getIntent().getStringExtra("orderNo"));
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("OfferBeanAck") != null) {
            setBeanAck((OfferBeanAck) getIntent().getExtras().getSerializable("OfferBeanAck"));
            setOrderNo(((OfferBeanAck) getIntent().getExtras().getSerializable("OfferBeanAck")).getOrderNo());
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // FRAGMENT_TAG is static, so reading it through the still-null field works; after
        // recreation the existing fragment is found by tag and reused instead of a second one
        // being added.
        mFragment = (OfferFragment) fragmentManager.findFragmentByTag(mFragment.FRAGMENT_TAG);
        if (mFragment == null) {
            mFragment = OfferFragment.newInstance(); // 报价Fragment
            FragmentHelper.addFragment(fragmentManager, mFragment, R.id.fl_container, mFragment.FRAGMENT_TAG);
        }

        // The constructor hands this presenter to the fragment through setPresenter; a new
        // presenter is attached on every onCreate, including when the fragment was reused.
        mPresenter = new OfferPresenter(mFragment); // 报价Presenter
    }


    void initRightTopBtn() {
        mTvRightTitle = (TextView) mToolbar.findViewById(R.id.tv_right_title);
        mTvRightTitle.setText(R.string.order_detail);
        mTvRightTitle.setOnClickListener(this);
    }

    /**
     * 点击返回图标
     *
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's extras are not read, so orderNo and beanAck keep the values set in
        // onCreate.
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
            case R.id.tv_right_title: // 点击查看详情
                ListOrderBasic bean = new ListOrderBasic();
                bean.setOrderNo(getOrderNo());
                OrderNavigator.openHistoryOrderDetail(OfferActivity.this, bean);
                break;
            default:
                break;
        }
    }



}
