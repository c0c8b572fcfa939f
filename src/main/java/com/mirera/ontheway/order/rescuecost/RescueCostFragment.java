/*
 * Implements the cost screen's view. It creates its own RescueCostPresenter, binds the layout's
 * views, and on activity creation hands its arguments to the presenter and starts it. Button
 * clicks go to the presenter, which submits the tip or looks up the charge standard and then calls
 * back into the display methods here. On destroy it tells the presenter to release its references
 * and drops its own.
 */
package com.mirera.ontheway.order.rescuecost;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.document.WebViewActivity;
import com.mirera.ontheway.order.detail.ContactBar;

public class RescueCostFragment extends BaseFragment implements View.OnClickListener, RescueCostContract.View {

    @BindView(R.id.tv_rescue_type)
    TextView mTvRescueType;

    @BindView(R.id.tv_accident_site)
    TextView mTvAccidentSite;

    @BindView(R.id.tv_destination_site)
    TextView mTvDestinationSite;

    @BindView(R.id.rl_accident)
    RelativeLayout mRlAccident;

    @BindView(R.id.tv_rescue_content)
    TextView mTvRescueContent;

    @BindView(R.id.tv_rescue_remark)
    TextView mTvRescueRemark;

    @BindView(R.id.rl_non_accident)
    RelativeLayout mRlNonAccident;

    @BindView(R.id.phone_user_info)
    LinearLayout mPhoneUserInfo;

    @BindView(R.id.phone_add_people)
    LinearLayout mPhoneAddOrderPeople;

    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    @BindView(R.id.et_payment)
    EditText mEtPayment;

    @BindView(R.id.btn_charge_detail)
    Button mBtnChargeDetail;

    // 表示页面的Presenter
    private RescueCostContract.Presenter mPresenter;

    public static RescueCostFragment newInstance() {
        return new RescueCostFragment();
    }

    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before any view exists; it holds this fragment and its models
        // until setArguments and start run in onActivityCreated.
        mPresenter = new RescueCostPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rescue_cost, container, false);
        // Binding must come before the listener calls below, because it fills the button fields.
        ButterKnife.bind(this, rootView);
        mBtnCommit.setOnClickListener(this);
        mBtnChargeDetail.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are handed over first because start reads the order they carry. The order
        // reload that setArguments begins finishes later and only refills the tip field.
        mPresenter.setArguments(getArguments());
        mPresenter.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's destroy clears its view reference, so network replies that arrive
        // afterwards skip all UI updates.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mPresenter = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                mPresenter.commitPayment();
                break;
            case R.id.btn_charge_detail:
                intoChargeDetail();
                break;
        }
    }

    // 跳转到收费标准
    private void intoChargeDetail() {
        mPresenter.queryPriceStandard();
    }

    @Override
    public void setPresenter(RescueCostContract.Presenter presenter) {
        // Replaces the presenter created in onCreate; later clicks and lifecycle calls go to the
        // new one.
        mPresenter = presenter;
    }

    @Override
    public String getTipsPrice() {
        // Returns an empty string when the field is not bound; the presenter treats that like no
        // input and shows the enter-price message.
        return mEtPayment == null ? "" : mEtPayment.getText().toString().trim();
    }

    @Override
    public void setTipsPrice(String price) {
        // Writes only when the field is bound; otherwise the value is dropped.
        if (null != mEtPayment) {
            mEtPayment.setText(price);
        }
    }

    @Override
    public void showAccidentLayout() {
        mRlAccident.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNonAccidentLayout() {
        mRlNonAccident.setVisibility(View.GONE);
    }

    @Override
    public void showNonAccidentLayout() {
        mRlNonAccident.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAccidentLayout() {
        mRlAccident.setVisibility(View.GONE);
    }


    @Override
    public void showOrderType(String type) {
        mTvRescueType.setText(type);
    }

    @Override
    public void showDestination(String address) {
        mTvDestinationSite.setText(address);
    }

    @Override
    public void showAccidentSite(String address) {
        mTvAccidentSite.setText(address);
    }

    @Override
    public void showRescueRemark(String rescueRemark) {
        mTvRescueRemark.setText(rescueRemark);
    }

    @Override
    public void showRescueContent(String content) {
        mTvRescueContent.setText(content);

    }

    @Override
    public void showPhoneUserInfo(String mobile, String mobileShort) {
        // The presenter passes the driver's name as the first argument and the phone as the
        // second, whatever these parameter names say. The ContactBar is not stored; only its
        // constructor runs against the container.
        new ContactBar(getContext(), mPhoneUserInfo, mobile, mobileShort);
    }

    @Override
    public void showPhoneAddOrderPeople(String roleDesc, String phone) {
        // The role text labels the second contact bar in the same way.
        new ContactBar(getContext(), mPhoneAddOrderPeople, roleDesc, phone);
    }

    @Override
    public void intoWebViewActivity(String urlStr) {
        // Opens the URL supplied by the presenter under the charge standard title.
        String title = getString(R.string.charge_standard);
        WebViewActivity.open(getActivity(), urlStr, title, false, null, null);
    }
}
