/*
 * Shows the IM contacts returned by the presenter in a RecyclerView and opens a chat when a row is
 * tapped. The presenter must be injected through setPresenter before the fragment's activity is
 * created, because onActivityCreated starts it and requests the data at once. Once a non-empty
 * list arrives, the fragment subscribes to red point events on the RxBus and redraws the rows when
 * an event asks for the point to be shown. The subscription and the presenter are released in
 * onDestroy.
 */
package com.mirera.ontheway.im.view.msgcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StringUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.entity.ImMsgCenterAck;
import com.mirera.ontheway.im.bean.DisplayRedPoint;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.im.other.DividerFactory;
import com.mirera.ontheway.im.view.msgcenter.adapter.MsgCenterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MsgFragment extends BaseFragment implements IMsgCenterContract.View, MsgCenterAdapter.ItemClickListener {


    MsgCenterAdapter mMsgCenterAdapter;
    private IMsgCenterContract.Presenter mPresenter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private Subscription mSubscrRedPointEvent;
    /**
     * Starts empty, so ItemOnClick ignores taps until data arrives.
     */
    List<ImMsgCenterAck> data = new ArrayList<>();


    public static MsgFragment newInstance() {
        return new MsgFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_center, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter.start();
        mPresenter.requestMsgData();
    }


    @Override
    public void setPresenter(@NonNull IMsgCenterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initRecycleView(List<ImMsgCenterAck> datas) {
        // An empty result leaves the list and any earlier adapter as they were.
        if(!StringUtil.isEmptyList(datas)) {
            data = datas;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Rows are separated by a transparent 3-pixel gap.
            mRecyclerView.addItemDecoration(DividerFactory.createItemDivider(getContext(), 3));
            mMsgCenterAdapter = new MsgCenterAdapter(getContext());
            mMsgCenterAdapter.setmDatas(datas);
            mMsgCenterAdapter.setItemClickListener(this);
            mRecyclerView.setAdapter(mMsgCenterAdapter);

            // Subscribing here means red point refreshes only start once an adapter exists to
            // refresh.
            initSubscription();
        }
    }

    private void releaseRedPointSubscription() {
        if (mSubscrRedPointEvent != null) {
            mSubscrRedPointEvent.unsubscribe();
            // Besides unsubscribing, it removes the subscription from the RxBus it was added to.
            RxBus.getDefault().remove(mSubscrRedPointEvent);
            mSubscrRedPointEvent = null;
        }
    }

    void initSubscription(){
        // Dropping any earlier subscription first keeps a single listener even when the list is
        // loaded several times.
        releaseRedPointSubscription();
        mSubscrRedPointEvent = RxBus.getDefault().toObservable(DisplayRedPoint.class)
                .subscribe(new RxBusSubscriber<DisplayRedPoint>() {
                    @Override
                    protected void onEvent(DisplayRedPoint event) {
                        // Events that hide the red point are ignored; only a request to show it
                        // redraws the rows.
                        if(event.isDisplayRedPoint()){
                            RefrashList();
                        }
                    }
                });
        RxBus.getDefault().add(mSubscrRedPointEvent);
    }

    @Override
    public RecyclerView getRecycle() {
        return mRecyclerView;
    }

    @Override
    public void showProgressView() {
        ((BaseActivity) getActivity()).showProgressView(ResUtil.getStringByResId(getActivity(), R.string
                .loading));
    }

    @Override
    public void closeProgeressView() {
        // The activity may already be gone when the request finishes, so the call is skipped then.
        if(getActivity()!= null) {
            ((BaseActivity) getActivity()).hideProgressView();
        }
    }

    @Override
    public void showToast(String content) {
        ((BaseActivity) getActivity()).showToast(content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with YMLoginHelper's request code redraws the rows.
        if(requestCode == YMLoginHelper.requestCode){
            RefrashList();
        }
    }

    @Override
    public void ItemOnClick(int position) {
        if(!StringUtil.isEmptyList(data)){
            // Opens the chat with the tapped row's IM user id; position indexes the same list
            // given to the adapter.
            YMLoginHelper.getInstance().openChattingFragment(this, data.get(position).getImUserId());
        }
    }

    private void RefrashList(){
        // Only redraws the current rows; the adapter exists once initRecycleView has received a
        // non-empty list.
        mMsgCenterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the subscription before the presenter stops bus events from reaching a
        // destroyed fragment.
        releaseRedPointSubscription();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mPresenter = null;
    }

}
