/*
 * Shows the disaster list in a pull-to-refresh RecyclerFragment, with DisasterListPresenter as its
 * data source. Once the view exists, the adapter gets the presenter's live list, so later loads
 * only need a notify. Refresh and load-more gestures reach the presenter through
 * ItemInteractionListener, and results come back through onDataSuccess and onDataError. Tapping a
 * row opens the disaster's detail screen with that row's bean in a Bundle. setPresenter must be
 * called before onViewCreated, which reads the list from mPresenter.
 */
package com.mirera.ontheway.moduel.disaster.disasterlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.moduel.disaster.bean.DisasterBeanAck;
import com.mirera.ontheway.moduel.disaster.disasterlist.adapter.DisasterItemViewHolder;
import com.mirera.ontheway.moduel.disaster.disasterlist.interfaces.IDisasterListContract;
import com.mirera.ontheway.view.recyclerrefreshlayout.HalfDragDistanceConverter;
import com.mirera.ontheway.view.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;
import com.mirera.ontheway.view.recyclerrefreshlayout.tips.TipsType;

/**
 * 灾害列表
 */
public class DisasterNewListFragment extends RecyclerFragment<DisasterBeanAck> implements DisasterItemViewHolder.ItemClickListener,IDisasterListContract.View{

    private IDisasterListContract.Presenter mPresenter;
    /**
     * Bundle key under which the tapped DisasterBeanAck is passed to the detail screen.
     */
    public static final String DISASTERNEWLISTFRAGMENT_KEY="DISASTERNEWLISTFRAGMENT_KEY";

    /**
     * The instance initializer registers one view type: each DisasterBeanAck row gets a
     * DisasterItemViewHolder that reports taps back to this fragment.
     */
    private RecyclerListAdapter mRecyclerListAdapter = new RecyclerListAdapter(){
        {
            addViewType(DisasterBeanAck.class, new ViewHolderFactory<RecyclerListAdapter.ViewHolder>() {
                @Override
                public RecyclerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
                    DisasterItemViewHolder itemHolder= new DisasterItemViewHolder(getActivity(),parent);
                    itemHolder.setItemClickListener(DisasterNewListFragment.this);
                    return itemHolder;
                }
            });
        }
    };
    public static DisasterNewListFragment newInstance() {
        return new DisasterNewListFragment();
    }

    private ItemInteractionListener mItemInteractionListener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createInteraction and the data callbacks all use this single instance.
        mItemInteractionListener=new ItemInteractionListener();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the presenter's own list to the adapter, so rows the presenter appends show up on
        // the next notifyDataSetChanged.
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

    @Override
    public void ItemOnClick(int pos) {
        ClickListBean(pos);
    }
    private void ClickListBean(int position){
        // The position reported by the holder is used directly as an index into the presenter's
        // list.
        DisasterBeanAck bean=mPresenter.getList().get(position);
        Bundle bundle=new Bundle();
        bundle.putSerializable(DISASTERNEWLISTFRAGMENT_KEY,bean);
        ActivityNavigator.openDisasterInfo(getActivity(),bundle);
    }
    @Override
    protected RecyclerFragment<DisasterBeanAck>.RefreshInteraction createInteraction() {
        return mItemInteractionListener;
    }

    @Override
    public void setPresenter(IDisasterListContract.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void onDataSuccess() {
        // Notifies the header adapter, then lets the interaction update the empty-state tip.
        getHeaderAdapter().notifyDataSetChanged();
        mItemInteractionListener.showEmptyState();
    }

    @Override
    public void onDataError() {
        mItemInteractionListener.onLoadError();
    }

    private class ItemInteractionListener extends RecyclerFragment<DisasterBeanAck>.RefreshInteraction {
        @Override
        public void requestRefresh() {
            mPresenter.requestData();
        }

        public void showEmptyState() {
            // Calls the base requestRefresh and not the override above, so it starts no second
            // presenter request.
            super.requestRefresh();
            // After every successful load, the empty tip is shown or hidden based on whether the
            // adapter holds any items.
            if (mRecyclerListAdapter.isEmpty()) {
                getmDefaultTipsHelper().showCommonEmpty(TipsType.EMPTY_COMMON);
            } else {
                getmDefaultTipsHelper().hideCommonEmpty(TipsType.EMPTY_COMMON);
            }
        }
        @Override
        public void requestMore() {
            mPresenter.requestMoreData();
        }

        public void onLoadError() {
            super.requestFailure();
        }
    }
}
