/*
 * Renders one offer's details: the car number, the formatted rescue price, the settlement status
 * with its colour, and two fee lists in RecyclerViews. Once its activity is created, it asks the
 * presenter either to show the offer the host activity already holds or to fetch it by order
 * number. The presenter then pushes results back through the view methods. The text setters check
 * the bound views for null before use, and destroying the fragment also destroys the presenter.
 */
package com.mirera.ontheway.moduel.gathering.offerdetail;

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
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;
import com.mirera.ontheway.moduel.gathering.detail.SettleStatusUtil;
import com.mirera.ontheway.moduel.gathering.offer.adapter.OfferAssignFeeListAdapter;
import com.mirera.ontheway.moduel.gathering.offer.adapter.OfferOhterFeeListAdapter;
import com.mirera.ontheway.moduel.gathering.offerdetail.interfaces.IOfferDetailContract;

import java.util.ArrayList;
import java.util.List;

public class OfferDetailFragment extends BaseFragment implements View.OnClickListener,
        IOfferDetailContract.View {
    public static final String FRAGMENT_TAG = "OfferDetailFragment";

    @BindView(R.id.mAssignFeeRecycleView)
    RecyclerView mAssignFeeRecycleView;

    @BindView(R.id.mOhterFeeRecycleView)
    RecyclerView mOhterFeeRecycleView;

    @BindView(R.id.mCarNumberTextView)
    TextView mCarNumberTextView;
    @BindView(R.id.mRescuePriceTextView)
    TextView mRescuePriceTextView;
    @BindView(R.id.mRescueContentTextView)
    TextView mRescueContentTextView;
    @BindView(R.id.mCheckStateTextView)
    TextView mCheckStateTextView;
    @BindView(R.id.otherFeeLinearLayout)
    LinearLayout otherFeeLinearLayout;

    private  IOfferDetailContract.Presenter mPresenter;

    /**
     * Both lists start out empty, so each adapter receives a list even when the incoming one is
     * empty.
     */
    List<OfferAssignFeeListBean> mAssignFeeData = new ArrayList<>();
    List<OfferOtherFeeListBean> mOtherFeeData = new ArrayList<>();

    OfferAssignFeeListAdapter mOfferAssignFeeListAdapter;
    OfferOhterFeeListAdapter mOfferOhterFeeListAdapter;

    public OfferDetailFragment() {
        // required empty public constructor
    }

    public static OfferDetailFragment newInstance() {
        return new OfferDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an OfferDetailActivity, and mPresenter must already have been set by
        // OfferDetailPresenter's constructor in the activity's onCreate. A ready offer skips the
        // network request; otherwise the offer is loaded by order number and shown through the
        // presenter's callback.
        if (((OfferDetailActivity) getActivity()).getBeanAck() != null) {
            mPresenter.setData(((OfferDetailActivity) getActivity()).getBeanAck());
        } else {
            mPresenter.requestMsgData(((OfferDetailActivity) getActivity()).getOrderNo());
        }
        initEvent();

    }

    void initEvent() {
    }

    @Override
    public void initAssignFeeRecycleView(List<OfferAssignFeeListBean> assignFeeListBeans) {
        // A non-empty list replaces the current one; an empty list leaves the previous list in
        // place for the adapter.
        if (!StringUtil.isEmptyList(assignFeeListBeans)) {
            mAssignFeeData = assignFeeListBeans;
        }
        mAssignFeeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // addItemDecoration appends, so each call to this method adds one more divider decoration.
        mAssignFeeRecycleView.addItemDecoration(DividerFactory.createItemDivider(getContext(), 18));
        mOfferAssignFeeListAdapter = new OfferAssignFeeListAdapter(getContext(), false);
        mOfferAssignFeeListAdapter.setmDatas(mAssignFeeData);
        mAssignFeeRecycleView.setAdapter(mOfferAssignFeeListAdapter);

    }

    @Override
    public void initOhterFeeRecycleView(List<OfferOtherFeeListBean> otherFeeListBeans) {
        if (!StringUtil.isEmptyList(otherFeeListBeans)) {
            mOtherFeeData = otherFeeListBeans;
        } else {
            // With no other fees, the whole otherFeeLinearLayout section is removed from the
            // layout with GONE; the adapter below is still attached to the empty list.
            otherFeeLinearLayout.setVisibility(View.GONE);
        }
        mOhterFeeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOhterFeeRecycleView.addItemDecoration(DividerFactory.createItemDivider(getContext(), 3));
        mOfferOhterFeeListAdapter = new OfferOhterFeeListAdapter(getContext());
        mOfferOhterFeeListAdapter.setmDatas(mOtherFeeData);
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


    /**
     * Assumes the fragment is attached to a BaseActivity; the loading text comes from
     * R.string.loading.
     */
    @Override
    public void showProgressView() {
        ((BaseActivity) getActivity()).showProgressView(ResUtil.getStringByResId(getActivity(), R.string.loading));
    }

    @Override
    public void closeProgeressView() {
        // A response can arrive after the fragment is detached, when getActivity returns null, so
        // hiding is skipped in that case.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideProgressView();
        }
    }

    @Override
    public void setCarNumber(String accidentCarNo) {
        // Views are null before ButterKnife binds them or after their binding is cleared, so
        // updates made in either window are dropped.
        if (mCarNumberTextView != null) {
            mCarNumberTextView.setText(accidentCarNo);
        }
    }

    @Override
    public void setRescuePriceTextView(String rescueFee) {
        if (mRescuePriceTextView != null) {
            mRescuePriceTextView.setText(rescueFee);
        }
    }

    @Override
    public void setState(OfferBeanAck ack) {
        // Both the text and its colour come from getSettleStatusDesc, with SettleStatusUtil
        // choosing the colour from that description.
        if (mCheckStateTextView != null) {
            mCheckStateTextView.setText(ack.getSettleStatusDesc());
            SettleStatusUtil.setStatusTextColor(mCheckStateTextView, ack.getSettleStatusDesc());

        }
    }

    /**
     * Called from the presenter's constructor; this is the only place mPresenter is assigned
     * before onDestroy clears it.
     */
    @Override
    public void setPresenter(IOfferDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        ((BaseActivity) getActivity()).showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy nulls the presenter's view and model, so callbacks that check for a view skip
        // their UI work once this fragment is gone.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mPresenter = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
