/*
 * Shows a paged list of WaitGatheringBeanAck rows in a pull-to-refresh RecyclerView and opens a
 * detail screen when a row is tapped. The presenter is injected through setPresenter and owns the
 * item list. The fragment passes that list to its adapter and forwards refresh and load-more
 * gestures to the presenter through ItemInteractionListener. The presenter reports back through
 * onDataSuccess or onDataError, which update the adapter and the empty or error tips. Rows come
 * from WaitGatheringItemViewHolder, and each row's click comes back to ItemOnClick.
 */
package com.mirera.ontheway.moduel.gathering.waitgathering;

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

public class WaitGatheringFragment extends RecyclerFragment<WaitGatheringBeanAck> implements WaitGatheringItemViewHolder.ItemClickListener, IWaitGatheringContract.View {
    public static String FRAGMENTTAG = "WaitGatheringFragment";

    public WaitGatheringFragment() {

    }

    public static WaitGatheringFragment newInstance() {
        return new WaitGatheringFragment();
    }

    /**
     * Set only through setPresenter; the WaitGatheringPresenter constructor calls it, so the
     * presenter must be built before onViewCreated, which dereferences this field.
     */
    private IWaitGatheringContract.Presenter mPresenter;
    private ItemInteractionListener mItemInteractionListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that createInteraction and the onDataSuccess and onDataError callbacks
        // all use this one instance.
        mItemInteractionListener = new ItemInteractionListener();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getList() returns the presenter's items field, which requestData and requestMoreData
        // change in place; onDataSuccess then only calls notifyDataSetChanged.
        getOriginAdapter().setItemList(mPresenter.getList());
        getHeaderAdapter().notifyDataSetChanged();
        getRecyclerRefreshLayout().setDragDistanceConverter(new HalfDragDistanceConverter());
        mPresenter.start();
        setItemLineDiver(3);
    }

    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Maps WaitGatheringBeanAck items to WaitGatheringItemViewHolder, and registers this fragment
     * as each holder's click listener so taps reach ItemOnClick.
     */
    private RecyclerListAdapter mRecyclerListAdapter = new RecyclerListAdapter() {
        {
            addViewType(WaitGatheringBeanAck.class, new ViewHolderFactory<ViewHolder>() {

                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent) {
                    WaitGatheringItemViewHolder viewHolder = new WaitGatheringItemViewHolder(getActivity(), parent);
                    viewHolder.setItemClickListener(WaitGatheringFragment.this);
                    return viewHolder;
                }
            });
        }
    };

    @Override
    @NonNull
    public RecyclerListAdapter createAdapter() {
        return mRecyclerListAdapter;
    }

    @Override
    public void ItemOnClick(int position) {
        if (mPresenter == null) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        // Reads the tapped row from the presenter's list by adapter position and passes it
        // serialized under "GatherDetailActivity_key" to the detail screen.
        WaitGatheringBeanAck waitGatheringBeanAck = mPresenter.getList().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GatherDetailActivity_key", waitGatheringBeanAck);
        ActivityNavigator.openGatherDetail(getActivity(), bundle);
    }


    @Override
    protected RecyclerFragment<WaitGatheringBeanAck>.RefreshInteraction createInteraction() {
        return mItemInteractionListener;
    }

    @Override
    public void onDataSuccess() {
        getHeaderAdapter().notifyDataSetChanged();
        mItemInteractionListener.updateEmptyTips();
    }

    @Override
    public void onDataError() {
        mItemInteractionListener.onLoadError();
    }

    /**
     * Bridges the base fragment's gestures to the presenter: pull-to-refresh reloads the first
     * page and load-more fetches the next page.
     */
    private class ItemInteractionListener extends RecyclerFragment<WaitGatheringBeanAck>.RefreshInteraction {
        @Override
        public void onRefresh() {
            mPresenter.requestData();
        }

        /**
         * Runs the base class's onRefresh handling, then shows the common empty tip when the
         * adapter has no items and hides it otherwise.
         */
        public void updateEmptyTips() {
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
            super.onRequestFailed();
        }
    }


    @Override
    public void setPresenter(IWaitGatheringContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The cast throws ClassCastException unless the hosting activity is a GatheringActivity.
     */
    public String getTypeString() {
        return ((GatheringActivity) getActivity()).getTypeString();
    }


    private boolean mIsFirst = true;

    // The first resume only marks the fragment as shown; later resumes reload the list.
    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            refresh();
        }
    }
}
