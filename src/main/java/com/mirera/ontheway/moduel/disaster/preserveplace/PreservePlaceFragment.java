/*
 * Shows a pull-to-refresh, paged list of preserve places for the current disaster and hands a
 * tapped place back to the caller. The adapter renders the presenter's own list object. Refresh
 * and load-more gestures go through PreservePlaceInteraction to the presenter, and the presenter
 * calls back onDataSuccess or onDataError so the adapter is notified and the refresh state ends. A
 * tap builds a GetFixBean from the presenter, posts it on RxBus and finishes the activity.
 * setPresenter must be called before the view is created, because onViewCreated uses the presenter
 * right away.
 */
package com.mirera.ontheway.moduel.disaster.preserveplace;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.moduel.disaster.bean.GetFixBean;
import com.mirera.ontheway.moduel.disaster.bean.PreservePlaceBeanAck;
import com.mirera.ontheway.moduel.disaster.preserveplace.adapter.PreservePlaceItemViewHolder;
import com.mirera.ontheway.moduel.disaster.preserveplace.interfaces.IPreservePlaceContract;
import com.mirera.ontheway.view.recyclerrefreshlayout.HalfDragDistanceConverter;
import com.mirera.ontheway.view.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

/**
 * Description:保全地点列表
 */

public class PreservePlaceFragment extends RecyclerFragment<PreservePlaceBeanAck> implements PreservePlaceItemViewHolder.ItemClickListener, IPreservePlaceContract.View {

    /**
     * Built in onCreate and returned from createInteraction, so both refresh gestures and
     * presenter callbacks go through the same instance.
     */
    private PreservePlaceInteraction mItemInteractionListener;
    private IPreservePlaceContract.Presenter mPresenter;

    /**
     * The instance initializer registers one view type, so every PreservePlaceBeanAck item is
     * shown with a PreservePlaceItemViewHolder.
     */
    private RecyclerListAdapter mRecyclerListAdapter = new RecyclerListAdapter() {
        {
            addViewType(PreservePlaceBeanAck.class, new ViewHolderFactory<ViewHolder>() {
                /**
                 * Create view holder.
                 *
                 * @param parent the Param parent
                 * @return the View Holder.
                 */
                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent) {
                    PreservePlaceItemViewHolder holder = new PreservePlaceItemViewHolder(getActivity(), parent);
                    // Each new holder reports taps to this fragment, which then resolves them
                    // through the presenter.
                    holder.setItemClickListener(PreservePlaceFragment.this);

                    return holder;
                }
            });
        }
    };

    private String disasterId;

    public String getDisasterId() {
        return disasterId;
    }

    public void setDisasterId(String disasterId) {
        this.disasterId = disasterId;
    }

    public static PreservePlaceFragment newInstance() {
        return new PreservePlaceFragment();
    }

    public PreservePlaceFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItemInteractionListener = new PreservePlaceInteraction();
        // The disaster id is read from application-wide state once, at creation. Every refresh and
        // load-more request then uses this same id.
        setDisasterId(MyApplication.getDisasterid());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hands the presenter's list object to the adapter. The presenter later changes that same
        // list, and onDataSuccess then only needs to notify the adapter. This throws if
        // setPresenter has not been called yet.
        getOriginAdapter().setItemList(mPresenter.getList());
        getHeaderAdapter().notifyDataSetChanged();
        getRecyclerRefreshLayout().setDragDistanceConverter(new HalfDragDistanceConverter());
        mPresenter.start();

        //设置自定义item间分割线
        setItemLineDiver(3);
    }

    /**
     * Create layout manager.
     *
     * @return the created layout manager
     */
    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Create the adapter
     */
    @NonNull
    @Override
    public RecyclerListAdapter createAdapter() {
        return mRecyclerListAdapter;
    }

    @Override
    public void ItemOnClick(int position) {
        //event
        if (mPresenter != null) {
            // The event is posted before the activity finishes, so subscribers receive the chosen
            // place. The position must be a valid index into the presenter's list.
            GetFixBean bean = mPresenter.getFixBean(position);
            RxBus.getDefault().post(bean);
            finishActivity();
        }
    }

    /**
     * Create Interaction
     */
    @Override
    protected RefreshInteraction createInteraction() {
        return mItemInteractionListener;
    }

    @Override
    public void setPresenter(IPreservePlaceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDataSuccess() {
        getHeaderAdapter().notifyDataSetChanged();
        // Asks the base class to end the refresh state. It does this through finishRefreshSuccess,
        // not refreshData, because refreshData is overridden to start a request.
        mItemInteractionListener.finishRefreshSuccess();
    }

    @Override
    public void onDataError() {
        mItemInteractionListener.onRefreshFailed();
    }


    private class PreservePlaceInteraction extends RefreshInteraction {

        /**
         * Start refresh.
         */
        @Override
        public void refreshData() {
            // A pull to refresh reloads the first page for the stored disaster id.
            mPresenter.requestData(disasterId);
        }

        public void finishRefreshSuccess(){
            // Calls the base refreshData that the override above hides.
            super.refreshData();
        }

        /**
         * Start load more.
         */
        @Override
        public void loadMoreData() {
            // The presenter uses its current list size as the next page offset.
            mPresenter.requestMoreData(disasterId);
        }

        public void onRefreshFailed(){
            super.finishRefreshError();
        }
    }
}
