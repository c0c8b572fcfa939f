/*
 * Shows the address-change history list and carries out the presenter's commands: set up the list
 * and pull-to-refresh, show or stop the refresh spinner, show or hide the empty-state overlay, and
 * swap the adapter's data. The presenter arrives through setPresenter and is started in
 * onActivityCreated with the fragment's arguments. A pull gesture calls loadDatas on it. Each view
 * method checks its view for null and does nothing when the views are not bound.
 */
package com.mirera.ontheway.order.record;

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

import com.mirera.clmutils.LoggerUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.entity.HistoryVerifyAddressAck;
import com.mirera.ontheway.view.RecycleViewDivider;

import java.util.List;

public class DestinationFragment extends BaseFragment implements IDestinationContract.View {


    @BindView(R.id.rv_charge_content)
    RecyclerView rvChargeContent;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_marker)
    LinearLayout llMarker;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set by setPresenter from the presenter's constructor. While it is null, start and
     * pull-to-refresh are skipped.
     */
    private IDestinationContract.Presenter mPresenter;
    private DestinationAdapter mAdapter;


    public DestinationFragment() {
        super();
    }

    public static DestinationFragment newInstance(){
        return new DestinationFragment();
    }


    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_record, container, false);
        // Fills every @BindView field from the inflated view. The returned unbinder is not kept
        // here.
        ButterKnife.bind(this,view);
        return view;
    }



    @Override
    public void initSwipeRefreshLayout() {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
            swipeRefreshLayout.setClipChildren(true);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark1, R.color.colorAccent1, R.color.colorPrimary1);
            // Each pull repeats the same history request through loadDatas. The spinner is stopped
            // in the presenter's onAfter callback.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    LoggerUtil.e("tag", "触发下拉加载");
                    if (mPresenter != null) {
                        mPresenter.loadDatas();
                    }
                }
            });

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPresenter!=null){
            // The arguments must reach the presenter before start, because start does nothing
            // without an order number.
            mPresenter.setArguments(getArguments());
            mPresenter.start();
        }
    }

    @Override
    public void initRecycler(List<HistoryVerifyAddressAck.ResultBean> datas) {
        // The adapter is created only once, wrapping the presenter's initial list, and later data
        // goes through setAdapter. The layout manager and divider are applied on every call.
        if (mAdapter == null){
            mAdapter = new DestinationAdapter(datas);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        if (rvChargeContent!=null){
            rvChargeContent.setLayoutManager(manager);
            rvChargeContent.setAdapter(mAdapter);
            rvChargeContent.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_one));
        }
    }



    @Override
    public void startRefresh() {
        if (swipeRefreshLayout != null) {
            // Posting runs setRefreshing from the view's message queue, after pending layout,
            // instead of immediately.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * 展示默认蒙层
     */
    @Override
    public void showMarker() {
        if (llMarker != null) {
            // tvDesc and ivEmpty are bound together with llMarker, so this one null check covers
            // all three.
            tvDesc.setText(R.string.no_new_record_pull_to_refresh);
            ivEmpty.setImageResource(R.mipmap.ic_empty);
            llMarker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏蒙层
     */
    @Override
    public void hideMarker() {
        if (llMarker!=null){
            llMarker.setVisibility(View.GONE);
        }
    }

    /**
     * 停止刷新动画
     */

    @Override
    public void stopRefresh() {
        if (swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }



    @Override
    public void setAdapter(List<HistoryVerifyAddressAck.ResultBean> datas) {
        // This does nothing until initRecycler has created the adapter.
        if (mAdapter!=null){
            mAdapter.setmDatas(datas);
        }
    }

    /**
     * This and the per-field contract methods below have empty bodies; DestinationAdapter fills
     * each row's fields.
     */
    @Override public void setDestinationApplyTime(String time) {

    }

    @Override public void setCommitDestination(String address) {

    }

    @Override public void showLayoutSurveyResponse() {

    }

    @Override public void hideLayoutSurveyResponse() {

    }

    @Override public void setResponseTime(String time) {

    }

    @Override public void setResponseContent(String content) {

    }

    @Override public void showSurveyRemark() {

    }

    @Override public void hideSurveyRemark() {

    }

    @Override public void setSurveyVoiceRemark(String content) {

    }

    @Override public void setViewTwoText(String one, String two) {

    }

    @Override public void setPresenter(IDestinationContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


}
