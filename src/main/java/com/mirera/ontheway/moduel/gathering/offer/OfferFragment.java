/*
 * Quote editing screen: shows the accident car number, the assigned fees, a list of extra fees the
 * user can extend, and a total. Data comes either from the bean held by OfferActivity or from a
 * presenter request by order number, and the presenter then calls initAssignFeeRecycleView and
 * initAddFeeRecycleView to build the adapters. A GatheringRefreshEvent on RxBus recomputes the
 * total from both adapters, and submitting checks that every fee is positive before sending the
 * displayed total plus both lists through the presenter. onDestroy tears down the subscription and
 * the presenter so that late callbacks stop reaching the view.
 */
package com.mirera.ontheway.moduel.gathering.offer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StringUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.im.other.DividerFactory;
import com.mirera.ontheway.moduel.disaster.bean.OfferAssignFeeListBean;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;
import com.mirera.ontheway.moduel.gathering.bean.GatheringRefreshEvent;
import com.mirera.ontheway.moduel.gathering.bean.SettleStatus;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;
import com.mirera.ontheway.moduel.gathering.detail.RequiredFieldsGuard;
import com.mirera.ontheway.moduel.gathering.detail.SettleStatusUtil;
import com.mirera.ontheway.moduel.gathering.offer.adapter.AddOfferFeeAdapter;
import com.mirera.ontheway.moduel.gathering.offer.adapter.EditableOfferAssignFeeListAdapter;
import com.mirera.ontheway.moduel.gathering.offer.interfaces.IOfferContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 报价
 */
public class OfferFragment extends BaseFragment implements View.OnClickListener, IOfferContract.View {

    @BindView(R.id.mAssignFeeRecycleView)
    RecyclerView mAssignFeeRecycleView;
    @BindView(R.id.mAddFeeRecycleView)
    RecyclerView mAddFeeRecycleView;
    @BindView(R.id.mCarNumberTextView)
    TextView mCarNumberTextView;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    @BindView(R.id.mAddPriceTextView)
    TextView mAddPriceTextView;//添加报价
    @BindView(R.id.mRescuePriceTextView)
    TextView mRescuePriceTextView;

    @BindView(R.id.mReasonLinearLayout)
    LinearLayout mReasonLinearLayout;
    @BindView(R.id.mReasonFlagTextView)
    TextView mReasonFlagTextView;
    @BindView(R.id.mReasonTextView)
    TextView mReasonTextView;


    /**
     * Tag under which OfferActivity adds this fragment and later looks it up.
     */
    public static final String FRAGMENT_TAG = "offerfragment";
     EditableOfferAssignFeeListAdapter mOfferAssignFeeListAdapter;
     AddOfferFeeAdapter mAddOfferFeeAdapter;
    /**
     * Set by the OfferPresenter constructor through setPresenter before onActivityCreated, and
     * nulled in onDestroy.
     */
    private IOfferContract.Presenter mPresenter;
    /**
     * Starts empty and is replaced only when the presenter supplies a non-empty list; it becomes
     * the adapter's data.
     */
    List<OfferAssignFeeListBean> mAssignFeeData = new ArrayList<>();
    List<OfferOtherFeeListBean> mAddFeeData = new ArrayList<>();

    /**
     * Kept so that onDestroy can remove it from RxBus and unsubscribe.
     */
    private Subscription mSubscrCalculateEvent;

    public static OfferFragment newInstance() {
        return new OfferFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When a bean was already passed to the activity, the view is filled synchronously here;
        // otherwise the quote is fetched and the lists are built when the callback returns.
        if (((OfferActivity) getActivity()).getBeanAck() != null) {
            mPresenter.setData(((OfferActivity) getActivity()).getBeanAck());
        } else {
            mPresenter.requestMsgData(((OfferActivity) getActivity()).getOrderNo());
        }

        initEvent();
        initSubscription();

        // This runs after the presenter call above, so on the synchronous path setButton from
        // initAddFeeRecycleView has already happened by now.
        RequiredFieldsGuard.getInstance().clear();
    }


    // 费用变化时重新计算总价
    void initSubscription() {
        // Every GatheringRefreshEvent recomputes the total; the subscription is also added to the
        // bus below so that onDestroy can remove it again.
        mSubscrCalculateEvent = cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault()
                .toObservable(GatheringRefreshEvent.class)
                .subscribe(new RxBusSubscriber<GatheringRefreshEvent>() {
                    @Override
                    protected void onEvent(GatheringRefreshEvent event) {
                        calculateTotalNumber2();
                    }
                });

        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().add(mSubscrCalculateEvent);
    }

    /**
     * Sums the fee of every assigned item and every extra item in the adapters' current data and
     * shows the sum through MoneyFormat.formatCentsPlain. For example, assigned fees of 1500 and
     * 2000 plus an extra 500 give 4000. Both adapters must already exist.
     */
    void calculateTotalNumber2() {
        long rescuePrice = 0;

        for (OfferAssignFeeListBean bean : mOfferAssignFeeListAdapter.getmDatas()) { // 指派的费用
            rescuePrice = add(rescuePrice, bean.getFee());
        }

        for (OfferOtherFeeListBean bean : mAddOfferFeeAdapter.getmDatas()) { // 其他费用
            rescuePrice = add(rescuePrice, bean.getFee());
        }
        setRescuePriceTextView(MoneyFormat.formatCentsPlain(rescuePrice));
    }


    /**
     * Adds the two values through BigDecimal and converts back with longValue, which keeps only
     * the low-order 64 bits if the sum leaves the long range; for 1500 and 250 it returns 1750.
     */
    public static long add(long oldPrice, long newPrice) {
        BigDecimal b1 = new BigDecimal(oldPrice);
        BigDecimal b2 = new BigDecimal(newPrice);
        return b1.add(b2).longValue();
    }


    void initEvent() {
        mAddPriceTextView.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // The submit button starts disabled and nothing in this class enables it again; the button
        // is handed to RequiredFieldsGuard in initAddFeeRecycleView.
        btn_ok.setEnabled(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initAssignFeeRecycleView(List<OfferAssignFeeListBean> mAssignFeeData) {

        // A null or empty list leaves the current list (empty at first) in place, so the adapter
        // always receives a non-null list.
        if (!StringUtil.isEmptyList(mAssignFeeData)) {
            this.mAssignFeeData = mAssignFeeData;
        }
        mAssignFeeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAssignFeeRecycleView.addItemDecoration(DividerFactory.createItemDivider(getContext(), 18));
        mOfferAssignFeeListAdapter = new EditableOfferAssignFeeListAdapter(getContext(), true);
        mOfferAssignFeeListAdapter.setmDatas(this.mAssignFeeData);
        mAssignFeeRecycleView.setAdapter(mOfferAssignFeeListAdapter);
    }

    @Override
    public void initAddFeeRecycleView(List<OfferOtherFeeListBean> mAddFeeData) {

        // Same rule as the assigned list: null or empty input keeps the existing list.
        if (!StringUtil.isEmptyList(mAddFeeData)) {
            this.mAddFeeData = mAddFeeData;
        }
        mAddFeeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAddFeeRecycleView.addItemDecoration(DividerFactory.createItemDivider(getContext(), 3));
        mAddOfferFeeAdapter = new AddOfferFeeAdapter(getContext());
        mAddOfferFeeAdapter.setmDatas(this.mAddFeeData);
        mAddFeeRecycleView.setAdapter(mAddOfferFeeAdapter);

        // Registers the submit button with the guard once both adapters are in place; the
        // presenter calls this method after initAssignFeeRecycleView.
        RequiredFieldsGuard.getInstance().setButton(btn_ok);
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
     * 联网加载进度框
     */
    @Override
    public void showProgressView() {
        ((BaseActivity) getActivity()).showProgressView(ResUtil.getStringByResId(getActivity(), R.string.loading));
    }

    @Override
    public void closeProgeressView() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideProgressView();
        }
    }


    @Override
    public void setCarNumber(String carNumber) {
        if (mCarNumberTextView != null) {
            mCarNumberTextView.setText(carNumber);
        }
    }

    @Override
    public void setRescuePriceTextView(String rescuePrice) {
        if (mRescuePriceTextView != null) {
            mRescuePriceTextView.setText(rescuePrice);
        }
    }

    @Override
    public void setReasonView(String settleStatusDesc, String verifyRemark) {
        // The reason row is shown only when the status description equals the boss re-quote
        // description; for any other status the layout keeps its XML visibility. In that case the
        // remark is shown and the flag text is highlighted in the yellow colour through
        // SettleStatusUtil.
        if (settleStatusDesc.equals(SettleStatus.BOSS_RE_QUOTE.bossDesc)) {
            mReasonLinearLayout.setVisibility(View.VISIBLE);
            mReasonTextView.setText(verifyRemark);

            SettleStatusUtil.highlightText(mReasonFlagTextView, getActivity().getResources().getColor(R.color.yellow_text), 2, 5, false);
        }
    }

    @Override
    public void setPresenter(IOfferContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showToast(String info) {
        ((BaseActivity) getActivity()).showToast(info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == YMLoginHelper.requestCode) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The singleton guard was given btn_ok in initAddFeeRecycleView; it is cleared here as
        // this fragment ends.
        RequiredFieldsGuard.getInstance().clear();
        if (mSubscrCalculateEvent != null) {
            // Removing and unsubscribing stops later GatheringRefreshEvents from calling
            // calculateTotalNumber2 on a destroyed fragment.
            cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().remove(mSubscrCalculateEvent);
            mSubscrCalculateEvent.unsubscribe();
            mSubscrCalculateEvent = null;
        }
        if (mPresenter != null) {
            // destroy nulls the presenter's view and model, so callbacks that arrive later skip
            // their view updates.
            mPresenter.destroy();
        }
        mPresenter = null;
    }

    /**
     * Sends the quote. It reads the order number from OfferActivity and the total from the
     * displayed price text, converted by MoneyFormat.yuanToFen, so the total sent is whatever is
     * currently on screen.
     */
    private void commitOffer() {

        String orderNo = ((OfferActivity) getActivity()).getOrderNo();
        String rescueFee = MoneyFormat.yuanToFen(mRescuePriceTextView.getText().toString());

        // Any assigned or extra fee of zero or less shows offer_fail and stops before any request
        // is made; for example, fees of 1500 and 0 abort on the second.
        for (OfferAssignFeeListBean bean : mOfferAssignFeeListAdapter.getmDatas()) { // 指派的费用
            if (bean.getFee() <= 0) {
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.offer_fail));
                return;
            }
        }

        for (OfferOtherFeeListBean bean : mAddOfferFeeAdapter.getmDatas()) { // 其他费用
            if (bean.getFee() <= 0) {
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.offer_fail));
                return;
            }
        }
        mPresenter.commitOffer(orderNo, rescueFee, mOfferAssignFeeListAdapter.getmDatas(), mAddOfferFeeAdapter.getmDatas());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: // 提交
                commitOffer();

                break;
            case R.id.mAddPriceTextView: // 新增价格
                // The extra-fee adapter exists only after initAddFeeRecycleView, so taps before
                // the data arrives are ignored.
                if (mAddOfferFeeAdapter != null) {
                    mAddOfferFeeAdapter.addView();
                }
                break;
        }
    }
}
