/*
 * Holds the cancel-order form, acting as the passive view for the presenter. The layout is bound
 * in onCreateView, and the presenter is started in onActivityCreated. The presenter then pushes
 * the order's contact rows and addresses into the form, along with the list of cancel reasons it
 * loads. When the confirm button is tapped, the presenter reads back the chosen reasons and the
 * free text through the two getters and decides what happens next.
 */
package com.mirera.ontheway.moduel.disaster.cancelorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmdialog.DialogFactory;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.base.rvhelper.RvOnItemClickListener;
import com.mirera.ontheway.moduel.disaster.cancelorder.adapter.RvCancleLableAdapter;
import com.mirera.ontheway.moduel.disaster.cancelorder.interfaces.ICancelOrderContract;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.detail.ContactBar;
import com.mylhyl.superdialog.SuperDialog;

import java.util.List;

/**
 * 取消订单界面fragment
 */
public class CancelOrderFragment extends BaseFragment implements View.OnClickListener, ICancelOrderContract.View {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.btn_confirm_cancle)
    Button mBtnConfirmCancle;
    @BindView(R.id.cancel_order_info)
    EditText mEtCancleOrderInfo;
    @BindView(R.id.user_phone_view)
    LinearLayout mLLNamePhoneView;
    @BindView(R.id.name_phone_view_add_order_people)
    LinearLayout mLLNamePhoneViewAddOrderPeople;
    @BindView(R.id.tv_cancel_order_accident_address)
    TextView mTvAccidentSite;
    @BindView(R.id.tv_cancel_order_destination_address)
    TextView mTvFixSite;
    @BindView(R.id.ll_look_order_detail)
    LinearLayout mLlLookOrderDetail;
    @BindView(R.id.ll_add_order_people)
    LinearLayout mLlAddOrderPeople;
    /**
     * Created on the first label delivery. It records which reason labels the user has checked.
     */
    private RvCancleLableAdapter mRvCancleLableAdapter;

    /**
     * Set by the presenter's constructor through setPresenter. Every later call into the presenter
     * depends on it.
     */
    private ICancelOrderContract.Presenter mPresenter;

    public static CancelOrderFragment newInstance() {
        return new CancelOrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_order, container, false);
        // Binding must happen before setListener, because the listeners are attached to the bound
        // views.
        ButterKnife.bind(this, view);
        setListener();
        return view;
    }

    private void setListener() {

        mBtnConfirmCancle.setOnClickListener(this);
        mLlLookOrderDetail.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here rather than in onCreateView, so the presenter has been attached and
        // the views bound before it pushes data.
        mPresenter.start();
    }

    @Override
    public void setPresenter(ICancelOrderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 确认取消订单的弹窗
     */
    private void confirmArrived() {
        DialogFactory.buildDialog(getActivity(), getString(R.string.on_the_way_prompt), "请确认要取消订单",
                getString(R.string.cancle), null, getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPresenter != null) {
                            finishActivity();
                        }
                    }
                }, true, true).build();

    }

    @Override
    public void initRecyclerViewAndAdapter(List<String> lables) {
        // The adapter is built only once. If this is called again, the existing adapter and its
        // original labels are kept, and the new list is not applied.
        if (mRvCancleLableAdapter == null) {
            mRvCancleLableAdapter = new RvCancleLableAdapter(getActivity(), lables);
        }
        if (mRv != null && mRvCancleLableAdapter != null) {
            // Labels are laid out three per row.
            mRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mRv.setAdapter(mRvCancleLableAdapter);
            mRvCancleLableAdapter.setOnItemClickListener(new RvOnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    CheckBox checkBox = null;
                    if (v instanceof CheckBox) {
                        checkBox = (CheckBox) v;
                    }
                    // The tapped checkbox's own text is the key. Checking it adds that text to the
                    // adapter's selection, and unchecking it removes the same text.
                    if (checkBox.isChecked()) {
                        mRvCancleLableAdapter.setSelectedRemarkText(checkBox.getText().toString());
                    } else {
                        mRvCancleLableAdapter.removeSelectedRemark(checkBox.getText().toString());
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both clickable views send this fragment as their listener, so the view id decides which
        // presenter action runs.
        switch (v.getId()) {
            case R.id.ll_look_order_detail: {
                mPresenter.intoOrderDetailActivity();
            }
            break;
            case R.id.btn_confirm_cancle: {
                mPresenter.confirmCancle();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public String getSelectedCancleLableText() {
        // Before any labels arrive there is no adapter, so an empty string is returned and the
        // presenter treats it as no label selected.
        return mRvCancleLableAdapter == null ? "" : mRvCancleLableAdapter.getSelectdText();
    }

    @Override
    public String getEtCancleOrderCause() {
        // This is the typed cancel reason, or empty when the field is not bound.
        return mEtCancleOrderInfo == null ? "" : mEtCancleOrderInfo.getText().toString();
    }

    @Override
    public void intoMainActivity() {
        ActivityNavigator.openMain(getActivity(), false);
    }

    @Override
    public void showUserInfo(String userName, String userPhone) {
        if (mLLNamePhoneView != null) {
            // The contact row for the accident driver is built into this container from the name
            // and phone.
            new ContactBar(getContext(), mLLNamePhoneView, userName, userPhone);
        }
    }

    @Override
    public void showFixSite(String fixSite) {
        if (mTvFixSite != null) {
            mTvFixSite.setText(fixSite);
        }
    }

    @Override
    public void showAccidentSite(String accidentSite) {
        if (mTvAccidentSite != null) {
            mTvAccidentSite.setText(accidentSite);
        }
    }

    @Override
    public void showAddOrderPeople(String name, String phone, int id, int status) {
        if (mLLNamePhoneView != null) {
            // This row carries the order creator's details, including the creator's user id and
            // the order status.
            new ContactBar(getContext(), mLLNamePhoneViewAddOrderPeople, name, phone, id, status);
        }
    }

    @Override
    public void intoAccidentOrderDetail(Bundle bundle) {
        OrderNavigator.openOrderDetailFromBundle(getActivity(), bundle);
    }

    @Override
    public void setVisibility(int visibility) {
        // The presenter passes VISIBLE or GONE, depending on who created the order.
        mLlAddOrderPeople.setVisibility(visibility);
    }

    @Override
    public void showErrAlertViewDialog(String title) {
        // The presenter calls this with the server message when cancelling is refused. The only
        // button leads back to the main screen.
        DialogFactory.buildPositiveDialog(((BaseActivity) getActivity()), getString(R.string.on_the_way_prompt), title,
                getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openMain(getActivity(), false);
                    }
                }, false, false).build();

    }


}
