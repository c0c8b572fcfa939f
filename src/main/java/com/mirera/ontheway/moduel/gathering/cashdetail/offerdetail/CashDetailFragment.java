/*
 * Shows the fee detail of one rescue order and lets the user pay for it through the WeChat SDK,
 * acting as the view side of a presenter contract. In onActivityCreated it either hands the host
 * activity's ready OfferBeanAck to the presenter or asks the presenter to fetch it by order
 * number. The presenter then pushes car number, price, state text, both fee lists, phone and
 * settle status back through the view methods. The presenter must be set through setPresenter
 * before onActivityCreated runs, and the host activity must be a CashDetailActivity because it is
 * cast to one for the order number. Clicks reopen the offer, dial the driver, or request pay
 * parameters that WXPay hands to WeChat, and an RxBus subscription reloads the data whenever a
 * type 0 event arrives.
 */
package com.mirera.ontheway.moduel.gathering.cashdetail.offerdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber;

import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StringUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.EventMessage;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.entity.WeChatPayAck;
import com.mirera.ontheway.im.other.DividerFactory;
import com.mirera.ontheway.moduel.disaster.bean.OfferAssignFeeListBean;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;
import com.mirera.ontheway.moduel.gathering.bean.SettleStatus;
import com.mirera.ontheway.moduel.gathering.cashdetail.offerdetail.interfaces.ICashDetailContract;
import com.mirera.ontheway.moduel.gathering.detail.SettleStatusUtil;
import com.mirera.ontheway.moduel.gathering.offer.adapter.OfferAssignFeeListAdapter;
import com.mirera.ontheway.moduel.gathering.offer.adapter.OfferOhterFeeListAdapter;
import com.mirera.ontheway.utils.PhoneUtil;
import com.mylhyl.superdialog.SuperDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CashDetailFragment extends BaseFragment implements View.OnClickListener, ICashDetailContract.View {
    public static final String FRAGMENT_TAG = "CashDetailFragment";
    /**
     * Each annotated view field is filled by the binding in onCreateView and set back to null on
     * unbind, which is why several setters check for null before use.
     */
    @BindView(R.id.mAssignFeeRecycleView)
    RecyclerView mAssignFeeRecycleView;
    @BindView(R.id.mOhterFeeRecycleView)
    RecyclerView mOhterFeeRecycleView;

    @BindView(R.id.mCarNumberTextView)
    TextView mCarNumberTextView;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.btn_help_pay)
    Button btn_help_pay;
    @BindView(R.id.mContactUserLayout)
    RelativeLayout mContactUserLayout;

    @BindView(R.id.mRescuePriceTextView)
    TextView mRescuePriceTextView;
    @BindView(R.id.mRescueContentTextView)
    TextView mRescueContentTextView;
    @BindView(R.id.mCheckStateTextView)
    TextView mCheckStateTextView;
    @BindView(R.id.otherFeeLinearLayout)
    LinearLayout otherFeeLinearLayout;

    /**
     * Kept apart from the text view so the pay confirmation dialog can quote the amount; written
     * by setRescuePriceTextView even when the view is gone.
     */
    private String mRescuePriceString;

    OfferAssignFeeListAdapter mOfferAssignFeeListAdapter;
    OfferOhterFeeListAdapter mOfferOhterFeeListAdapter;

    /**
     * Both lists start empty so the adapters never get null; they are replaced only by a non-empty
     * list from the presenter, so a null or empty update keeps the previous rows.
     */
    List<OfferAssignFeeListBean> mAssignFeeData = new ArrayList<>();
    List<OfferOtherFeeListBean> mOtherFeeData = new ArrayList<>();

    /**
     * Driver phone from the presenter; a null or empty value makes a tap on the contact row do
     * nothing.
     */
    String mPhoneNumber;

    public String getmPhoneNumber() {
        return mPhoneNumber;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    /**
     * Set by the presenter's constructor through setPresenter and cleared in onDestroy; click and
     * event handlers check it for null.
     */
    private ICashDetailContract.Presenter mPresenter;

    /**
     * 用户是否已经提交申请微信支付请求
     */
    boolean isbHelpBuy = false;

    /**
     * No arguments are stored; the data comes from the host activity's getBeanAck or getOrderNo.
     */
    public static CashDetailFragment newInstance() {
        return new CashDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view;
        // ButterKnife then fills the annotated fields from it.
        View view = inflater.inflate(R.layout.fragment_cash_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化微信支付
     */
    void initWX(String AppId) {
        // The created api is needed by WXPay, and registering it with WeChat has to happen before
        // any pay request is sent.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A bean the host already holds is rendered at once with no network call; otherwise the
        // presenter loads it by order number and renders it on success.
        if (((CashDetailActivity) this.getActivity()).getBeanAck() != null) {
            mPresenter.setData(((CashDetailActivity) this.getActivity()).getBeanAck());
        } else {
            mPresenter.requestMsgData(((CashDetailActivity) this.getActivity()).getOrderNo());
        }


        initEvent();

        // Runs before any pay parameters can arrive, since they come only after a click or an
        // async response, so api is set when WXPay uses it.
        initWX("");

        initSubscription();

    }

    /**
     * 初始化监听器
     */
    void initEvent() {
        btn_ok.setOnClickListener(this);
        btn_help_pay.setOnClickListener(this);
        mContactUserLayout.setOnClickListener(this);
    }

    /**
     * 初始化分配费用RecycleView
     */
    @Override
    public void initAssignFeeRecycleView(List<OfferAssignFeeListBean> mData) {
        // A null or empty list leaves mAssignFeeData as it was, so the adapter always gets a list.
        if (!StringUtil.isEmptyList(mData)) {
            mAssignFeeData = mData;
        }


        // No layout manager means this is the first call, so the divider is added once; later
        // calls, such as after a reload event, do not stack more dividers.
        if (mAssignFeeRecycleView.getLayoutManager() == null) {
            mAssignFeeRecycleView.addItemDecoration(DividerFactory.createItemDivider(getContext(), 18));
        }

        mAssignFeeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A new adapter is made on every call and replaces the old one along with its data.
        mOfferAssignFeeListAdapter = new OfferAssignFeeListAdapter(getContext(), false);
        mOfferAssignFeeListAdapter.setmDatas(mAssignFeeData);
        mAssignFeeRecycleView.setAdapter(mOfferAssignFeeListAdapter);
    }


    /**
     * 初始化费用清单RecycleView
     */
    @Override
    public void initOhterFeeRecycleView(List<OfferOtherFeeListBean> mData) {
        // An empty or null list hides the whole other-fee section but keeps the old data in
        // mOtherFeeData.
        if (!StringUtil.isEmptyList(mData)) {
            mOtherFeeData = mData;
            otherFeeLinearLayout.setVisibility(View.VISIBLE);
        } else {
            otherFeeLinearLayout.setVisibility(View.GONE);
        }

        // Same first-call check as for the assign list, so the divider of height 3 is added only
        // once.
        if (mOhterFeeRecycleView.getLayoutManager() == null) {
            mOhterFeeRecycleView.addItemDecoration(DividerFactory.createItemDivider(getContext(), 3));
        }

        mOhterFeeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));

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

    @Override
    public void showProgressView() {
        ((BaseActivity) getActivity()).showProgressView(ResUtil.getStringByResId(getActivity(), R.string.loading));
    }

    @Override
    public void closeProgeressView() {

        // Progress can close after the fragment has left its activity, so a null activity is
        // skipped.
        if (getActivity() != null)

            ((BaseActivity) getActivity()).hideProgressView();
    }


    /**
     * 设置车牌号
     */
    @Override
    public void setCarNumber(String carNumber) {
        // Presenter callbacks may arrive after the views were unbound, so a null view is skipped.
        if (mCarNumberTextView != null)
            mCarNumberTextView.setText(carNumber);
    }

    /**
     * 设置救援费用
     */
    @Override
    public void setRescuePriceTextView(String rescuePrice) {
        // Stored before the null check so showDialog still has the amount.
        mRescuePriceString = rescuePrice;
        if (mRescuePriceTextView != null) {
            mRescuePriceTextView.setText(rescuePrice);
        }

    }

    /**
     * 设置状态
     */
    @Override
    public void setState(String state) {

        if (mCheckStateTextView != null) {
            mCheckStateTextView.setText(state);
        }
    }

    @Override
    public void setPhone(String Phone) {
        setmPhoneNumber(Phone);
    }

    /**
     * 设置支付是否完成
     */
    @Override
    public void setStateInt(OfferBeanAck ack) {

        // Colours the state text by its description; setState has already set the text itself.
        SettleStatusUtil.setStatusTextColor(mCheckStateTextView, ack.getSettleStatusDesc());
        // Both buttons show only while the order waits for the user to pay; any other status hides
        // them. If isbHelpBuy is true, btn_ok is greyed and disabled, while help-pay stays visible
        // and goes straight to requestWX.
        if (ack.getSettleStatusDesc().equals(SettleStatus.PENDING_USER_PAY.bossDesc)) {
            btn_ok.setVisibility(View.VISIBLE);
            btn_help_pay.setVisibility(View.VISIBLE);

            isbHelpBuy = ack.isbHelpBuy();
            if (isbHelpBuy) {
                btn_ok.setEnabled(false);
                btn_ok.setBackgroundColor(getResources().getColor(R.color.color_text_cccccc));
            } else {
                btn_ok.setEnabled(true);
                btn_ok.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_red));
            }
        } else {
            btn_ok.setVisibility(View.GONE);
            btn_help_pay.setVisibility(View.GONE);
        }

    }

    @Override
    public void sendWXPay(WeChatPayAck weChatPayAck) {
        WXPay(weChatPayAck);
    }

    public void showDialog() {
        // The message is help_pay3 filled with mRescuePriceString; cancel has no listener, and
        // only the positive button requests pay parameters.
        DialogFactory.buildDialog(getActivity(), this.getString(R.string.on_the_way_prompt), ResUtil.getStringByResIdAndStringValue(this.getContext(), R.string.help_pay3, mRescuePriceString), this.getString(R.string.cancle), null, this.getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
            @Override
            public void onClick(View v) {


                if (mPresenter != null) {
                    mPresenter.requestWX(((CashDetailActivity) getActivity()).getOrderNo());
                }


            }
        }, true, true).build();
    }

    @Override
    public void setPresenter(ICashDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showToast(String message) {
        ((BaseActivity) getActivity()).showToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's destroy nulls its view and model, so replies that come in later do not
        // touch this fragment.
        if (mPresenter != null)
            mPresenter.destroy();
        mPresenter = null;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //再次查看申请单
            case R.id.btn_ok:
                ActivityNavigator.openOfferByOrder(getActivity(), ((CashDetailActivity) getActivity()).getOrderNo());
                break;
            case R.id.mContactUserLayout:
                // Dials only when the presenter supplied a non-empty phone.
                if (getmPhoneNumber() != null && !getmPhoneNumber().equals("")) {
                    PhoneUtil.callPhone(((BaseActivity) getActivity()), getmPhoneNumber());
                }
                break;
            case R.id.btn_help_pay:
                // When a help-pay request already exists, the dialog is skipped and pay parameters
                // are fetched again; on the first time, the user confirms the amount first.
                if (isbHelpBuy) {
                    //向服务获取微信支付信息
                    if (mPresenter != null) {
                        mPresenter.requestWX(((CashDetailActivity) getActivity()).getOrderNo());
                    }
                } else {
                    showDialog();
                }

                break;
        }

    }

    private IWXAPI api;

    /**
     * Copies the server's pay payload field by field, unchanged, into a PayReq, because the
     * signature was made over these values; api must come from initWX.
     */
    public void WXPay(WeChatPayAck payInfo) {


        PayReq request = new PayReq();
        request.appId = payInfo.getAppId();
        request.partnerId = payInfo.getPartnerId();
        request.prepayId = payInfo.getPrepayId();
        request.nonceStr = payInfo.getNonceStr();
        request.timeStamp = payInfo.getTimeStamp();
        request.packageValue = payInfo.getPackageValue();
        request.sign = payInfo.getSign();
        // Hands the request to the WeChat client; the pay result is not handled in this class.
        api.sendReq(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Kept so onDestroyView can remove the same subscription from RxBus.
     */
    Subscription mSubscrRedPointEvent; // 事件监听

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed together with the view so that bus events no longer trigger reloads against
        // unbound views; a new subscription is made the next time onActivityCreated runs.
        RxBus.getDefault().remove(mSubscrRedPointEvent);
    }


    /**
     * 监听事件，收到类型为0的事件时重新请求数据
     */

    void initSubscription() {
        mSubscrRedPointEvent = RxBus.getDefault().toObservable(EventMessage.class).subscribe(new RxBusSubscriber<EventMessage>() {
            @Override
            protected void onEvent(EventMessage eventMessage) {
                if (eventMessage.getType() == 0) {
                    if (mPresenter != null)
                        mPresenter.requestMsgData(((CashDetailActivity) getActivity()).getOrderNo());
                }
            }
        });
        // Added to RxBus so that the remove call in onDestroyView can find and drop it.
        RxBus.getDefault().add(mSubscrRedPointEvent);
    }
}
