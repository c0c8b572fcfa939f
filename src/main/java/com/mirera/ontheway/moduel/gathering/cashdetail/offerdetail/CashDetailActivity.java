/*
 * Hosts a CashDetailFragment for one order and wires it to a CashDetailPresenter. The order number
 * comes from the intent: first a plain "orderNo" extra, then, if a serialized OfferBeanAck is
 * present, that bean's own order number replaces it. A toolbar button opens the history order
 * detail for the same order number, and a new intent asks the presenter to reload data for it.
 */
package com.mirera.ontheway.moduel.gathering.cashdetail.offerdetail;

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

public class CashDetailActivity extends BaseActivity implements View.OnClickListener{

    private CashDetailFragment mFragment;
    private TextView mTvRightTitle;

    private CashDetailPresenter mPresenter;


    private String orderNo;

    public OfferBeanAck getBeanAck() {
        return beanAck;
    }

    public void setBeanAck(OfferBeanAck beanAck) {
        this.beanAck = beanAck;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Stays null unless the launching intent carried an OfferBeanAck extra.
     */
    private OfferBeanAck beanAck;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im);
        setMyToolbar(R.string.cash_detail,true);
        initRightTopBtn();
        if (getIntent().getStringExtra("orderNo")!=null){
            setOrderNo(getIntent().getStringExtra("orderNo"));
        }
        // Runs after the plain extra, so when both are present the bean's order number wins.
        if (getIntent().getExtras()!=null&&getIntent().getExtras().getSerializable("OfferBeanAck")!=null){
            setBeanAck((OfferBeanAck) getIntent().getExtras().getSerializable("OfferBeanAck"));
            setOrderNo(((OfferBeanAck) getIntent().getExtras().getSerializable("OfferBeanAck")).getOrderNo());
        }

        FragmentManager fm = getSupportFragmentManager();
        // Looking up the fragment by tag reuses the one restored after recreation instead of
        // adding a second copy into fl_container.
        mFragment = (CashDetailFragment) getSupportFragmentManager().findFragmentByTag("CashDetailFragment");
        if (mFragment == null) {
            mFragment = CashDetailFragment.newInstance();
            FragmentHelper.addFragment(fm, mFragment, R.id.fl_container, "CashDetailFragment");
        }
        // A presenter is created on every onCreate and bound to whichever fragment is current, new
        // or restored.
        mPresenter = new CashDetailPresenter(mFragment);

    }

    void initRightTopBtn() {
        // Relies on mToolbar, used after setMyToolbar in onCreate, containing a tv_right_title
        // view.
        mTvRightTitle = mToolbar.findViewById(R.id.tv_right_title);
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
        // The new intent's extras are not read, so the reload uses the order number stored from
        // the first launch.
        if(mPresenter!=null){
            mPresenter.requestMsgData(getOrderNo());
        }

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
        switch (v.getId()){
            case R.id.tv_right_title:
                // Wraps just the order number in a ListOrderBasic, which is what the navigator
                // accepts.
                ListOrderBasic order = new ListOrderBasic();
                order.setOrderNo(getOrderNo());
                OrderNavigator.openHistoryOrderDetail(this, order);
                break;
        }
    }
}
