/*
 * Lists the drivers sent to one disaster in a refreshable recycler list and lets a row action
 * remove a driver. The presenter, injected through setPresenter, owns the list and makes the
 * requests. The fragment hands the list to the adapter, starts a load when its view is created and
 * on refresh or load-more, and on the presenter's success or error callback updates the refresh
 * state, the empty tip and the driver count. Every request takes its disaster id from the bean
 * that the activity sets.
 */
package com.mirera.ontheway.moduel.disaster.disasterinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.ontheway.R;
import com.mirera.ontheway.moduel.disaster.bean.DisasterBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverBeanAck;
import com.mirera.ontheway.moduel.disaster.disasterinfo.adapter.DisasterInfotemViewHolder;
import com.mirera.ontheway.moduel.disaster.disasterinfo.interfaces.IDisasterInfoContract;
import com.mirera.ontheway.view.recyclerrefreshlayout.HalfDragDistanceConverter;
import com.mirera.ontheway.view.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;
import com.mirera.ontheway.view.recyclerrefreshlayout.tips.TipsType;

public class DisasterInfoFragment extends RecyclerFragment<SendDriverBeanAck> implements DisasterInfotemViewHolder.ItemClickListener, IDisasterInfoContract.View {

    private IDisasterInfoContract.Presenter mPresenter;
    private boolean mIsFirst = true;
    /**
     * Holds only the most recently created row holder, because each onCreateViewHolder call
     * overwrites it; getHolder returns this one.
     */
    DisasterInfotemViewHolder ItemViewHolder;
    @BindView(R.id.mDriverNumber)
    TextView mDriverNumber;

    private ItemInteractionListener mItemInteractionListener;
    /**
     * The instance initializer registers one row type, so SendDriverBeanAck items get a
     * DisasterInfotemViewHolder whose clicks come back to ItemOnClick.
     */
    private RecyclerListAdapter mRecyclerListAdapter = new RecyclerListAdapter() {
        {
            addViewType(SendDriverBeanAck.class, new ViewHolderFactory<ViewHolder>() {
                @Override
                public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
                    ItemViewHolder = new DisasterInfotemViewHolder(getActivity(), viewGroup);
                    ItemViewHolder.setItemClickListener(DisasterInfoFragment.this);
                    return ItemViewHolder;
                }
            });
        }
    };

    private DisasterBeanAck bean;

    public static DisasterInfoFragment newInstance() {
        DisasterInfoFragment fragment = new DisasterInfoFragment();
        return fragment;
    }

    public DisasterBeanAck getBean() {
        return bean;
    }

    public void setBean(DisasterBeanAck bean) {
        this.bean = bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and returned by createInteraction, so the refresh layout and the data
        // callbacks share one listener.
        mItemInteractionListener = new ItemInteractionListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispatched_driver_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter takes its list from the presenter. setPresenter must have run before the
        // view is created, or mPresenter is null here.
        getOriginAdapter().setItemList(mPresenter.getList());
        getHeaderAdapter().notifyDataSetChanged();
        getRecyclerRefreshLayout().setDragDistanceConverter(new HalfDragDistanceConverter());
        // start runs the first load here, which is why onResume skips its first call.
        mPresenter.start();
        setItemLineDiver(3);
    }

    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    @NonNull
    public RecyclerListAdapter createAdapter() {
        return mRecyclerListAdapter;
    }

    @Override
    public void ItemOnClick(int position) {
        // position indexes the presenter's list. The request carries the disaster id, that row's
        // user id and the position; for example, tapping row 2 sends the user id of list element
        // 2.
        mPresenter.exitDisaster(getBean().getDisasterId(), ((SendDriverBeanAck) mPresenter.getList().get(position)).getUserId(), position);
    }

    @Override
    protected RecyclerFragment<SendDriverBeanAck>.RefreshInteraction createInteraction() {
        return mItemInteractionListener;
    }

    @Override
    public void setPresenter(IDisasterInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDataSuccess() {
        getHeaderAdapter().notifyDataSetChanged();
        mItemInteractionListener.onDataLoaded();
        // Shows the list size, so a load of 5 drivers reads "5". Concatenating the empty string
        // keeps setText from treating the int as a resource id.
        mDriverNumber.setText("" + mPresenter.getList().size());
    }

    @Override
    public void onDataError() {
        mItemInteractionListener.onDataFailed();
    }


    @Override
    public DisasterInfotemViewHolder getHolder() {
        return ItemViewHolder;
    }

    @Override
    public RecyclerListAdapter getRecyclerListAdapter() {
        return mRecyclerListAdapter;
    }



    private class ItemInteractionListener extends RecyclerFragment<SendDriverBeanAck>.RefreshInteraction {

        @Override
        public void onRefresh() {
            refreshDatas();
        }

        /**
         * 数据加载完成
         */
        public void onDataLoaded() {
            super.onRefresh();

            // After each load the empty tip follows the adapter's content, so an empty result
            // shows the common empty tip.
            if (mRecyclerListAdapter.isEmpty()) {
                getmDefaultTipsHelper().showCommonEmpty(TipsType.EMPTY_COMMON);
            } else {
                getmDefaultTipsHelper().hideCommonEmpty(TipsType.EMPTY_COMMON);
            }

        }

        @Override
        public void onLoadMore() {
            // Load-more, like refresh, reads the disaster id from the bean, so setBean must have
            // been given a non-null bean first.
            mPresenter.requestMoreData(getBean().getDisasterId());
        }

        public void onDataFailed() {
            super.onLoadFailed();
        }
    }

    private void refreshDatas() {
        mPresenter.requestData(getBean().getDisasterId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because onViewCreated already started a load; each later
        // return to this screen calls refresh again.
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            refresh();
        }
    }

}
