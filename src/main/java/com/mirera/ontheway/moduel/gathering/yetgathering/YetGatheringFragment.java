/*
 * Paged list screen for WaitGatheringBeanAck records that opens a detail screen when a row is
 * tapped. Refresh and load-more from the base RecyclerFragment go through ItemInteraction to the
 * presenter. The presenter fills the list that this fragment showed through getList, then calls
 * onDataSuccess or onDataError. Those calls redraw the rows and toggle the empty tip, or mark
 * loading as failed. The presenter must be attached through setPresenter before the view is
 * created.
 */
package com.mirera.ontheway.moduel.gathering.yetgathering;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.moduel.disaster.bean.WaitGatheringBeanAck;
import com.mirera.ontheway.moduel.gathering.GatheringActivity;
import com.mirera.ontheway.moduel.gathering.waitgathering.adapter.WaitGatheringItemViewHolder;
import com.mirera.ontheway.moduel.gathering.waitgathering.interfaces.IWaitGatheringContract;
import com.mirera.ontheway.view.recyclerrefreshlayout.HalfDragDistanceConverter;
import com.mirera.ontheway.view.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;
import com.mirera.ontheway.view.recyclerrefreshlayout.tips.TipsType;

/**
 * 功能描述:未支付路队
 */

public class YetGatheringFragment extends RecyclerFragment<WaitGatheringBeanAck> implements
        WaitGatheringItemViewHolder.ItemClickListener, IWaitGatheringContract.View {
    /**
     * Created in onCreate and returned by createInteraction, so the base fragment's refresh calls
     * and this fragment's result callbacks share one instance.
     */
    private ItemInteraction mItemInteractionListener;

    public static YetGatheringFragment newInstance() {
        return new YetGatheringFragment();
    }

    /**
     * Set true once the view is set up; nothing in this class sets it false again.
     */
    private boolean mIsFirstLoading;//是否是第一次加载数据

    public boolean ismIsFirstLoading() {
        return mIsFirstLoading;
    }

    public void setmIsFirstLoading(boolean mIsFirstLoading) {
        this.mIsFirstLoading = mIsFirstLoading;
    }

    public static String FRAGMENTTAG = "YetGatheringFragment";
    /**
     * Maps WaitGatheringBeanAck rows to WaitGatheringItemViewHolder and sends each new holder's
     * clicks back to ItemOnClick on this fragment.
     */
    private RecyclerListAdapter mRecyclerListAdapter = new RecyclerListAdapter() {
        {
            addViewType(WaitGatheringBeanAck.class, new ViewHolderFactory<ViewHolder>() {
                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent) {
                    WaitGatheringItemViewHolder holder = new WaitGatheringItemViewHolder(getActivity(), parent);
                    holder.setItemClickListener(YetGatheringFragment.this);
                    return holder;
                }
            });
        }
    };

    private IWaitGatheringContract.Presenter mPresenter;

    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    @NonNull
    public RecyclerListAdapter createAdapter() {
        return mRecyclerListAdapter;
    }

    //Item点击事件
    @Override
    public void ItemOnClick(int position) {
        if (mPresenter != null) {
            // The position indexes the presenter's list, the same object given to the adapter in
            // onViewCreated. The record is passed to the detail screen as a Serializable under
            // this key.
            WaitGatheringBeanAck wait = mPresenter.getList().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("GatherDetailActivity_key", wait);
            ActivityNavigator.openGatherDetail(getActivity(), bundle);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItemInteractionListener = new ItemInteraction();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mPresenter must already be set, which the presenter's constructor does through
        // setPresenter. No new list is passed later: the presenter clears and refills this one,
        // and onDataSuccess only notifies.
        getOriginAdapter().setItemList(mPresenter.getList());//先设置数据对象
        getHeaderAdapter().notifyDataSetChanged();
        getRecyclerRefreshLayout().setDragDistanceConverter(new HalfDragDistanceConverter());
        mPresenter.start();
        setItemLineDiver(3);
        setmIsFirstLoading(true);
    }

    @Override
    protected RefreshInteraction createInteraction() {
        return mItemInteractionListener;
    }


    //跟新成功
    @Override
    public void onDataSuccess() {
        getHeaderAdapter().notifyDataSetChanged();
        mItemInteractionListener.updateEmptyState();
    }

    //跟新失败
    @Override
    public void onDataError() {
        mItemInteractionListener.onLoadError();
    }

    /**
     * 设置Presenter
     */
    @Override
    public void setPresenter(IWaitGatheringContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 包装PagerTitle字段
     */
    public String getTypeString() {
        // The host activity must be a GatheringActivity, or this cast throws ClassCastException.
        return ((GatheringActivity) getActivity()).getTypeString();
    }


    private boolean mIsFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation is skipped. Every later one, such as coming back from
        // the detail screen, reloads the first page through refresh().
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            refresh();
        }
    }

    private class ItemInteraction extends RefreshInteraction {
        private ItemInteraction() {
            super();
        }

        @Override
        public void onRefresh() {
            mPresenter.requestData();
        }

        public void updateEmptyState() {
            // Calls the base onRefresh, not the override above, so the refresh state ends without
            // sending another request. The empty tip then depends on whether the adapter holds any
            // rows.
            super.onRefresh();
            if (mRecyclerListAdapter.isEmpty()) {
                getmDefaultTipsHelper().showCommonEmpty(TipsType.EMPTY_COMMON);
            } else {
                getmDefaultTipsHelper().hideCommonEmpty(TipsType.EMPTY_COMMON);
            }
        }

        @Override
        public void onLoadMore() {
            mPresenter.requestMoreData();
        }

        public void onLoadError() {
            super.onLoadFailed();
        }
    }
}
