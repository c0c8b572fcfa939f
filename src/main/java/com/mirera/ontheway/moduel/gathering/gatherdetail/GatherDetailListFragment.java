/*
 * Lists the collection records under one bill as a refreshable, pageable RecyclerView. The host
 * activity supplies the bean, and the presenter supplies a list object that the adapter shares
 * directly. Pull-to-refresh and load-more call the presenter with the bean's bill id. The
 * presenter reports back through onDataSuccess or onDataError, which end the refresh or load state
 * and toggle the empty tip. Tapping a row opens that order's cost detail.
 */
package com.mirera.ontheway.moduel.gathering.gatherdetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.moduel.disaster.bean.GatheringDetailBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.WaitGatheringBeanAck;
import com.mirera.ontheway.moduel.gathering.gatherdetail.adapter.GatheringDetialListItemViewHolder;
import com.mirera.ontheway.moduel.gathering.gatherdetail.interfaces.IGatheringDetailContract;
import com.mirera.ontheway.view.recyclerrefreshlayout.HalfDragDistanceConverter;
import com.mirera.ontheway.view.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;
import com.mirera.ontheway.view.recyclerrefreshlayout.tips.TipsType;

/**
 * 历史收款记录  业主详情
 */
public class GatherDetailListFragment extends RecyclerFragment<GatheringDetailBeanAck>
        implements GatheringDetialListItemViewHolder.ItemClickListener, IGatheringDetailContract.View {
    public static String FRAGMENTTAG = GatherDetailListFragment.class.getSimpleName();
    private IGatheringDetailContract.Presenter mPresenter;
    /**
     * Set by the host activity; refresh and load-more read its bill id, so it must be set before
     * either runs.
     */
    private WaitGatheringBeanAck bean;
    private ListInteraction mItemInteractionListener;

    public static GatherDetailListFragment newInstance() {
        return new GatherDetailListFragment();
    }

    public WaitGatheringBeanAck getBean() {
        return bean;
    }

    public void setBean(WaitGatheringBeanAck bean) {
        this.bean = bean;
    }

    /**
     * The instance initializer registers the single row type, and each holder reports clicks back
     * to this fragment's ItemOnClick.
     */
    private RecyclerListAdapter mRecyclerListAdapter = new RecyclerListAdapter() {
        {
            addViewType(GatheringDetailBeanAck.class, new ViewHolderFactory() {
                @Override
                public RecyclerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
                    GatheringDetialListItemViewHolder viewHolder
                            = new GatheringDetialListItemViewHolder(getActivity(), parent);
                    viewHolder.setItemClickListener(GatherDetailListFragment.this);
                    return viewHolder;
                }
            });
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that createInteraction and the data callbacks all use this one instance.
        mItemInteractionListener = new ListInteraction();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets the presenter's own list object, so later clears and appends show up
        // after a notify; mPresenter must already be set.
        getOriginAdapter().setItemList(mPresenter.getList());
        getHeaderAdapter().notifyDataSetChanged();
        getRecyclerRefreshLayout().setDragDistanceConverter(new HalfDragDistanceConverter());
        mPresenter.start();
        setItemLineDiver(1);
    }

    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @NonNull
    @Override
    public RecyclerListAdapter createAdapter() {
        return mRecyclerListAdapter;
    }

    @Override
    public void ItemOnClick(int position) {
        if (mPresenter != null) {
            // The position indexes the presenter's list directly, since that same list backs the
            // adapter.
            ActivityNavigator.openCostDetail(getActivity(), mPresenter.getList().get(position).getOrderNo());
        }
    }

    @Override
    protected RecyclerInteraction createInteraction() {
        return mItemInteractionListener;
    }

    private class ListInteraction extends RecyclerInteraction {
        @Override
        public void onRefresh() {
            // A refresh always asks for the first page again.
            mPresenter.requestData(getBean().getBillId());
        }

        /**
         * Calls the base onRefresh, not this class's override, so finishing the refresh does not
         * fire another request. The empty tip is then shown or hidden from the adapter's contents.
         */
        public void onDataLoaded() {
            super.onRefresh();
            if (mRecyclerListAdapter.isEmpty()) {
                getmDefaultTipsHelper().showCommonEmpty(TipsType.EMPTY_COMMON);
            } else {
                getmDefaultTipsHelper().hideCommonEmpty(TipsType.EMPTY_COMMON);
            }
        }

        @Override
        public void onLoadMore() {
            // Asks for the page after the rows the presenter already holds.
            mPresenter.requestMoreData(getBean().getBillId());
        }

        public void onDataFailed() {
            super.onLoadFailed();
        }
    }


    @Override
    public void setPresenter(IGatheringDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onDataSuccess() {
        // The header adapter is refreshed, as in onViewCreated, before the refresh state is
        // closed.
        getHeaderAdapter().notifyDataSetChanged();
        mItemInteractionListener.onDataLoaded();
    }

    @Override
    public void onDataError() {
        // Both first-page and load-more errors go through onLoadFailed.
        mItemInteractionListener.onDataFailed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
