/*
 * Shows a pull-to-refresh list of GatheringBeanAck rows. The adapter is given the presenter's list
 * and is notified again after each successful load. Refresh and load-more gestures go through
 * FragmentInteraction to the presenter, together with the type string of the hosting
 * GatheringActivity. The presenter answers through onDataSuccess or onDataError. Tapping a row
 * opens the settle detail for that order, and every resume after the first calls refresh().
 */
package com.mirera.ontheway.moduel.gathering.gatherlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mirera.ontheway.moduel.disaster.bean.GatheringBeanAck;
import com.mirera.ontheway.moduel.gathering.GatheringActivity;
import com.mirera.ontheway.moduel.gathering.adapter.GatheringItemViewHolder;
import com.mirera.ontheway.moduel.gathering.detail.SettleStatusUtil;
import com.mirera.ontheway.moduel.gathering.gatherlist.interfaces.IGatheringListContract;
import com.mirera.ontheway.view.recyclerrefreshlayout.HalfDragDistanceConverter;
import com.mirera.ontheway.view.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;
import com.mirera.ontheway.view.recyclerrefreshlayout.tips.TipsType;

public class GatheringListFragment extends RecyclerFragment<GatheringBeanAck> implements GatheringItemViewHolder.ItemClickListener, IGatheringListContract.View {

    public static String GATHERINGLISTFRAGMENTTAG = "GatheringListFragment";


    /**
     * Maps GatheringBeanAck items to GatheringItemViewHolder rows, each reporting taps back to
     * this fragment's ItemOnClick.
     */
    private RecyclerListAdapter mRecyclerListAdapter = new RecyclerListAdapter() {
        {
            this.addViewType(GatheringBeanAck.class, new ViewHolderFactory<RecyclerListAdapter.ViewHolder>() {
                @Override
                public RecyclerListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
                    GatheringItemViewHolder gatheringItemViewHolder = new GatheringItemViewHolder(getActivity(), parent, true);
                    gatheringItemViewHolder.setItemClickListener(GatheringListFragment.this);
                    return gatheringItemViewHolder;
                }
            });
        }
    };


    public static GatheringListFragment newInstance() {
        return new GatheringListFragment();
    }

    private FragmentInteraction mItemInteractionListener;

    private IGatheringListContract.Presenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItemInteractionListener = new FragmentInteraction();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setPresenter must have run before this point, as the presenter's constructor does, or
        // mPresenter is null here.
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

    @NonNull
    @Override
    public RecyclerListAdapter createAdapter() {
        return mRecyclerListAdapter;
    }


    /**
     * mPosition is the position the row was bound at and is used directly as an index into the
     * presenter's list.
     */
    @Override
    public void ItemOnClick(int mPosition) {
        if (mPresenter != null) {
            GatheringBeanAck data = mPresenter.getList().get(mPosition);
            String settleStatusDesc = data.getSettleStatusDesc();
            SettleStatusUtil.openSettleDetail(getActivity(), data.getOrderNo(), settleStatusDesc);
        }
    }

    @Override
    protected RefreshInteraction createInteraction() {
        return mItemInteractionListener;
    }


    /**
     * Called by the presenter after it has updated its list: redraws the list, then lets the
     * interaction end the refresh and update the empty tip.
     */
    @Override
    public void onDataSuccess() {
        getHeaderAdapter().notifyDataSetChanged();

        if (mItemInteractionListener != null) {
            mItemInteractionListener.onLoadSuccess();
        }
    }

    @Override
    public void onDataError() {
        if (mItemInteractionListener != null) {
            mItemInteractionListener.onLoadError();
        }
    }

    @Override
    public void setPresenter(IGatheringListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Bridges the refresh layout's gestures to the presenter, and passes load results on to the
     * base class's requestRefresh and requestFailure.
     */
    private class FragmentInteraction extends RefreshInteraction {
        public void onLoadSuccess() {
            super.requestRefresh();
            // An empty adapter after a successful load shows the common empty tip, and any rows
            // hide it again.
            if (mRecyclerListAdapter != null && mRecyclerListAdapter.isEmpty()) {
                getmDefaultTipsHelper().showCommonEmpty(TipsType.EMPTY_COMMON);
            } else {
                getmDefaultTipsHelper().hideCommonEmpty(TipsType.EMPTY_COMMON);
            }
        }

        public void onLoadError() {
            super.requestFailure();
        }

        @Override
        public void requestRefresh() {
            // Pull-to-refresh asks for the first page; the null check covers a gesture arriving
            // before setPresenter.
            if (mPresenter != null) {
                mPresenter.requestData(getTypeString());
            }
        }

        @Override
        public void requestMore() {
            // Load-more asks for the page that follows the items already loaded.
            if (mPresenter != null) {
                mPresenter.requestMoreData(getTypeString());
            }
        }
    }

    public String getTypeString() {
        // Casts the host, so the fragment only works inside a GatheringActivity; anywhere else
        // this throws ClassCastException.
        return ((GatheringActivity) getActivity()).getTypeString();
    }

    /**
     * The flag is per instance, so a newly created fragment skips its first resume again.
     */
    private boolean mIsFirst=true;

    @Override
    public void onResume() {
        super.onResume();
        // skip the first resume, the initial load is started elsewhere
        if (mIsFirst){
            mIsFirst=false;
        }else {
            refresh();
        }
    }
}
