/*
 * Shows the cost breakdown of one order. After the host activity is created, the fragment starts
 * its presenter and asks it to load the order whose number it reads from CostDetailActivity. The
 * presenter then fills in the car number, fees, charge description and authorization letter state
 * through the view methods below. setPresenter must run before onActivityCreated, because start is
 * called on the presenter without a null check. Two RecyclerViews list the assigned fees and the
 * other fees. Tapping the authorization text asks the presenter to open a web page.
 */
package com.mirera.ontheway.moduel.gathering.costdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StringUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.im.other.DividerFactory;
import com.mirera.ontheway.moduel.disaster.bean.OfferAssignFeeListBean;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;
import com.mirera.ontheway.moduel.gathering.costdetail.interfaces.ICostDetailContract;
import com.mirera.ontheway.moduel.gathering.offer.adapter.OfferAssignFeeListAdapter;
import com.mirera.ontheway.moduel.gathering.offer.adapter.OfferOhterFeeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CostDetailFragment extends BaseFragment implements ICostDetailContract.View, View.OnClickListener {

    @BindView(R.id.mAssignFeeRecycleView)
    RecyclerView mAssignFeeRecycleView;
    @BindView(R.id.mOhterFeeRecycleView)
    RecyclerView mOhterFeeRecycleView;
    @BindView(R.id.mCarNumberTextView)
    TextView mCarNumberTextView;
    @BindView(R.id.mSettleFeeTextView)
    TextView mSettleFeeTextView;
    @BindView(R.id.mRescueContentTextView)
    TextView mRescueContentTextView;
    @BindView(R.id.otherFeeLinearLayout)
    LinearLayout otherFeeLinearLayout;
    @BindView(R.id.mRscueFeeTextView)
    TextView mRscueFeeTextView;
    @BindView(R.id.mAuthorizedTextView)
    TextView mAuthorizedTextView;

    @BindView(R.id.mChargeDescTextView)
    TextView mChargeDescTextView;

    private ICostDetailContract.Presenter mPresenter;
    public static final String FRAGMENT_TAG = "CostDetailFragment";

    /**
     * Starts as an empty list so the adapter always has data, and is replaced only when a
     * non-empty list arrives from the server.
     */
    List<OfferAssignFeeListBean> mAssignFeeData = new ArrayList();

    List<OfferOtherFeeListBean> mOtherFeeData = new ArrayList();


    OfferAssignFeeListAdapter mOfferAssignFeeListAdapter;
    OfferOhterFeeListAdapter mOfferOhterFeeListAdapter;

    public CostDetailFragment() {

    }

    /**
     * Passes no arguments; the order number is read from the host activity in onActivityCreated
     * instead.
     */
    public static CostDetailFragment newInstance() {
        CostDetailFragment fragment = new CostDetailFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cost_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start shows the progress dialog before the request is sent. The cast requires the host
        // to be CostDetailActivity, otherwise a ClassCastException is thrown.
        mPresenter.start();
        mPresenter.requestMsgData(((CostDetailActivity) getActivity()).getOrderNo());
        initEvent();
    }

    /*初始化事件*/
    void initEvent() {
        mAuthorizedTextView.setOnClickListener(this);
    }


    @Override
    public void initAssignFeeRecycleView(List<OfferAssignFeeListBean> mAssignFeeData) {
        // When StringUtil.isEmptyList reports the input as empty, the field keeps its current
        // list, which starts as the empty ArrayList.
        if (!StringUtil.isEmptyList(mAssignFeeData)) {
            this.mAssignFeeData = mAssignFeeData;
        }

        //布局
        mAssignFeeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // addItemDecoration adds another divider on each call, so initializing the same
        // RecyclerView twice stacks its dividers.
        mAssignFeeRecycleView.addItemDecoration(DividerFactory.createItemDivider(getContext(), 18));
        mOfferAssignFeeListAdapter = new OfferAssignFeeListAdapter(getContext(), false);
        //填充数据
        mOfferAssignFeeListAdapter.setmDatas(this.mAssignFeeData);
        mAssignFeeRecycleView.setAdapter(mOfferAssignFeeListAdapter);
    }

    @Override
    public void initOhterFeeRecycleView(List<OfferOtherFeeListBean> mOtherFeeData) {
        if (!StringUtil.isEmptyList(mOtherFeeData)) {
            this.mOtherFeeData = mOtherFeeData;
        } else {
            // Unlike the assigned-fee list, an empty other-fee list hides its whole section,
            // though the adapter is still built with the current list.
            otherFeeLinearLayout.setVisibility(View.GONE);
        }

        //布局
        mOhterFeeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOhterFeeRecycleView.addItemDecoration(DividerFactory.createItemDivider(getContext(), 3));
        mOfferOhterFeeListAdapter = new OfferOhterFeeListAdapter(getContext());
        //填充数据
        mOfferOhterFeeListAdapter.setmDatas(this.mOtherFeeData);
        mOhterFeeRecycleView.setAdapter(mOfferOhterFeeListAdapter);
    }

    @Override
    public RecyclerView getAssignFeeRecycleView() {
        return null;
    }

    @Override
    public RecyclerView getOhterFeeRecycleView() {
        return null;
    }

    @Override
    public void showProgressView() {
        ((BaseActivity) getActivity()).showProgressView(ResUtil.getStringByResId(getActivity(), R.string.loading));
    }


    /*关闭进度对话框*/
    @Override
    public void closeProgeressView() {
        // The fragment may already be detached when a request finishes; getActivity then returns
        // null and nothing is hidden.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).hideProgressView();
    }

    @Override
    public void setCarNumber(String carNo) {
        // The bound views are null before ButterKnife.bind and after unbind, so a late update is
        // dropped instead of throwing.
        if (mCarNumberTextView != null)
            mCarNumberTextView.setText(carNo);
    }

    @Override
    public void setRescuePriceTextView(String rescuePrice) {
        if (mRscueFeeTextView != null)
            mRscueFeeTextView.setText(rescuePrice);
    }

    @Override
    public void setAuthorized(boolean isAuth) {
        // Changes only the label; whether the view can be tapped is set separately through
        // setAuthEnable.
        if (isAuth) {
            mAuthorizedTextView.setText(R.string.authorized_letter);
        } else {
            mAuthorizedTextView.setText(R.string.unauthorized_letter);
        }
    }

    @Override
    public void setSettleFeeTextView(String settleFee) {
        if (mSettleFeeTextView != null)
            mSettleFeeTextView.setText(settleFee);
    }

    @Override
    public void setAuthEnable(boolean enable) {
        if (mAuthorizedTextView != null) {
            mAuthorizedTextView.setEnabled(enable);
        }
    }

    @Override
    public void setChargeDescTextView(String chargeDesc) {
        if(mChargeDescTextView != null){
            mChargeDescTextView.setText(chargeDesc);
        }
    }


    @Override
    public void setPresenter(ICostDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showToast(String toast) {
        ((BaseActivity) getActivity()).showToast(toast);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's destroy clears its view and model, so callbacks that arrive later and
        // check for a null view do nothing.
        if (mPresenter != null)
            mPresenter.destroy();
        mPresenter = null;
    }

    /*点击事件*/
    @Override
    public void onClick(View v) {
        // The authorization text is the only view that registers this listener, so other ids fall
        // through.
        switch (v.getId()) {
            case R.id.mAuthorizedTextView: {
                onClickAuthorize();
                break;
            }
        }
    }

    /*点击授权*/
    private void onClickAuthorize() {
        // The presenter builds the page address from the order number it stored from the last
        // successful detail reply.
        if (mPresenter != null && getActivity() != null) {
            mPresenter.openAuthWebActivity(getActivity());
        }
    }
}
