/*
 * Shows the list of drivers available for a disaster and assigns one when a row is tapped. The
 * presenter fills the list, and this fragment hands that same list to its adapter. Refresh and
 * load-more gestures reach the presenter through ItemInteractionListener. The presenter answers
 * through onDataSuccess or onDataError, which end the refresh and show or hide the empty tip. A
 * row tap sends the disaster id and that row's user id to the presenter's disasterDriver.
 */
package com.mirera.ontheway.moduel.disaster.dispatcheddriver;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mirera.ontheway.moduel.disaster.bean.DisasterBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverBeanAck;
import com.mirera.ontheway.moduel.disaster.dispatcheddriver.adapter.DispatchedDriverItemViewHolder;
import com.mirera.ontheway.moduel.disaster.dispatcheddriver.interfaces.IDispatchedDriverContract;
import com.mirera.ontheway.view.recyclerrefreshlayout.HalfDragDistanceConverter;
import com.mirera.ontheway.view.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;
import com.mirera.ontheway.view.recyclerrefreshlayout.tips.TipsType;

public class DispatchedDriverFragment extends RecyclerFragment<SendDriverBeanAck> implements IDispatchedDriverContract.View, DispatchedDriverItemViewHolder.ItemClickListener {

    public DisasterBeanAck getBean() {
        return bean;
    }

    public void setBean(DisasterBeanAck bean) {
        this.bean = bean;
    }

    /**
     * Supplies the disaster id for assignments, so it must be set before a row is tapped.
     */
    private DisasterBeanAck bean;
    /**
     * Holds only the most recently created view holder, which is what getHolder returns; each
     * created holder gets this fragment as its click listener.
     */
    DispatchedDriverItemViewHolder ItemViewHolder;
    private IDispatchedDriverContract.Presenter mPresenter;
    private ItemInteractionListener mItemInteractionListener;

    public static DispatchedDriverFragment newInstance() {
        return new DispatchedDriverFragment();
    }

    /**
     * Reads the user id from the presenter's list at the tapped position, so the position must
     * index into that list.
     */
    @Override
    public void ItemOnClick(int position) {
        IDispatchedDriverContract.Presenter presenter = (IDispatchedDriverContract.Presenter) mPresenter;
        presenter.disasterDriver(getBean().getDisasterId(), presenter.getList().get(position).getUserId(), position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItemInteractionListener = new ItemInteractionListener();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses mPresenter, so the presenter's constructor must already have called setPresenter
        // before the view is created.
        getOriginAdapter().setItemList(mPresenter.getList());
        getHeaderAdapter().notifyDataSetChanged();
        getRecyclerRefreshLayout().setDragDistanceConverter(new HalfDragDistanceConverter());
        mPresenter.start();
        setItemLineDiver(15);
    }


    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * The instance initializer registers one factory, so SendDriverBeanAck items are drawn with
     * DispatchedDriverItemViewHolder rows.
     */
    private RecyclerListAdapter mRecyclerListAdapter = new RecyclerListAdapter() {{
        addViewType(SendDriverBeanAck.class, new RecyclerListAdapter.ViewHolderFactory<RecyclerListAdapter.ViewHolder>()

        {
            public RecyclerListAdapter.ViewHolder onCreateViewHolder (ViewGroup parent){
                ItemViewHolder = new DispatchedDriverItemViewHolder(getActivity(), parent);
                ItemViewHolder.setItemClickListener(DispatchedDriverFragment.this);
                return ItemViewHolder;
            }
        });
    }};

    @NonNull
    @Override
    public RecyclerListAdapter createAdapter() {
        return mRecyclerListAdapter;
    }

    /**
     * Returns the listener created in onCreate, so it is null if requested before onCreate runs.
     */
    @Override
    protected RefreshInteraction createInteraction() {
        return mItemInteractionListener;
    }

    @Override
    public void setPresenter(IDispatchedDriverContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDataSuccess() {
        getHeaderAdapter().notifyDataSetChanged();
        mItemInteractionListener.onDataLoaded();
    }

    @Override
    public void onDataError() {
        mItemInteractionListener.onLoadError();
    }

    @Override
    public DispatchedDriverItemViewHolder getHolder() {
        return ItemViewHolder;
    }

    @Override
    public RecyclerListAdapter getRecyclerListAdapter() {
        return mRecyclerListAdapter;
    }

    /**
     * Refresh and load-more gestures go to the presenter's first-page and next-page requests.
     * onDataLoaded and onLoadError close the cycle when the presenter reports back.
     */
    private class ItemInteractionListener extends RefreshInteraction {

        @Override
        public void requestRefresh() {

            ((IDispatchedDriverContract.Presenter) mPresenter).requestData();
        }

        public void onDataLoaded() {
            // Calls the base RefreshInteraction.requestRefresh rather than the override above, so
            // it does not start another request.
            super.requestRefresh();
            // The empty tip depends on the adapter's item count after the load, for example
            // showing after a first page with zero drivers.
            if (mRecyclerListAdapter.isEmpty()) {
                getmDefaultTipsHelper().showCommonEmpty(TipsType.EMPTY_COMMON);
            } else {
                getmDefaultTipsHelper().hideCommonEmpty(TipsType.EMPTY_COMMON);
            }
        }

        @Override
        public void requestMore() {
            ((IDispatchedDriverContract.Presenter) mPresenter).requestMoreData();
        }

        public void onLoadError() {
            super.requestFailure();
        }
    }
}
