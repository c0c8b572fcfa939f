/*
 * This is the view side of the record screen. It inflates a layout holding a swipe-refresh list
 * and an empty-state marker, binds those views with ButterKnife, and carries out the presenter's
 * UI commands. Control flows like this: the activity registers the presenter via setPresenter,
 * onActivityCreated hands over the arguments and calls start, and each pull-to-refresh calls
 * loadDatas. Every view method checks its views or adapter for null, so calls that arrive before
 * binding, or after the views are cleared, do nothing.
 */
package com.mirera.ontheway.order.record.charge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.entity.ApplyModifyChargeModeBean;

import java.util.List;

public class ChargeRecordFragment extends BaseFragment implements IChargeRecordContract.View {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_charge_content)
    RecyclerView rvChargeContent;
    @BindView(R.id.ll_marker)
    LinearLayout llMarker;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    private IChargeRecordContract.Presenter mPresenter;
    private ChargeRecordAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_change_record, container, false);

        // Fills the @BindView fields from the freshly inflated root. Those fields stay null until
        // this runs.
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Arguments are attached by the caller after construction, as the activity does with its
     * intent extras.
     */
    public static ChargeRecordFragment newInstance() {
        return new ChargeRecordFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a registered presenter nothing loads. setArguments must come before start,
        // because start's request uses the order number taken from the arguments.
        if (null != mPresenter) {
            mPresenter.setArguments(getArguments());
            mPresenter.start();
        }
    }

    @Override
    public void setPresenter(IChargeRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initSwipeRefreshLayout() {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
            swipeRefreshLayout.setClipChildren(true);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark1, R.color
                    .colorAccent1, R.color.colorPrimary1);

            // Each pull starts a fresh request. The spinner is stopped later through stopRefresh
            // when the request ends.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout
                    .OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (null != mPresenter) {
                        mPresenter.loadDatas();
                    }
                }
            });
        }
    }

    @Override
    public void startRefresh() {
        if (null != swipeRefreshLayout) {
            // Posting defers the call to the view's message queue. start calls this during
            // onActivityCreated, before the layout has been drawn.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void showMarker() {
        // Only llMarker is checked, but the binding sets and clears tvDesc and ivEmpty together
        // with it, so all three are present or all are absent.
        if (null != llMarker) {
            tvDesc.setText(R.string.no_new_record_pull_to_refresh);
            ivEmpty.setImageResource(R.mipmap.ic_empty);
            llMarker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMarker() {
        if (null != llMarker) {
            llMarker.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefresh() {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setAdapter(List<ApplyModifyChargeModeBean> chargeModeBeanList) {
        // Until initRecycler has created the adapter, data passed here is dropped. The presenter
        // therefore calls initRecycler first in start.
        if (null != mAdapter) {
            mAdapter.setChargeModeBeanList(chargeModeBeanList);
        }
    }

    @Override
    public void initRecycler(List<ApplyModifyChargeModeBean> chargeModeBeanList) {
        // An existing adapter is reused, so a re-created view gets the same adapter and its
        // current list. The argument only seeds a first-time adapter.
        if (null == mAdapter) {
            mAdapter = new ChargeRecordAdapter(chargeModeBeanList);
        }

        // A fresh layout manager is built on each call, since one instance cannot serve two
        // RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        if (null != rvChargeContent) {
            rvChargeContent.setLayoutManager(layoutManager);
            rvChargeContent.setAdapter(mAdapter);
        }
    }
}
