/*
 * Shows notification items in a pull-to-refresh list backed by the presenter's message list. The
 * presenter is injected through setPresenter, and onViewCreated binds the presenter's list to the
 * adapter and asks for the first 30 items. The presenter then calls back onDataSuccess or
 * onDataError, which redraw the list and set the empty tip or failure state through
 * ListInteraction. Refresh and load-more gestures also go through ListInteraction back to the
 * presenter, and load-more grows the total number of items requested.
 */
package com.mirera.ontheway.im.view.notification;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mirera.ontheway.im.view.notification.model.NotificationItem;
import com.mirera.ontheway.im.view.notification.adapter.NotificationViewHolder;
import com.mirera.ontheway.im.view.notification.interfaces.INotificationContract;
import com.mirera.ontheway.view.recyclerrefreshlayout.HalfDragDistanceConverter;
import com.mirera.ontheway.view.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;
import com.mirera.ontheway.view.recyclerrefreshlayout.tips.TipsType;

public class NotificationFragmentNew extends RecyclerFragment<NotificationItem> implements NotificationViewHolder.ItemClickListener,INotificationContract.View{
    public static NotificationFragmentNew newInstance() {
        return new NotificationFragmentNew();
    }

    private INotificationContract.Presenter mPresenter;

    private ListInteraction mItemInteractionListener;

    /**
     * The instance initializer registers one view type, so every NotificationItem is drawn by a
     * NotificationViewHolder whose clicks come back to this fragment's ItemOnClick.
     */
    private RecyclerListAdapter mRecyclerListAdapter = new RecyclerListAdapter() {
        {
            addViewType(NotificationItem.class, new RecyclerListAdapter.ViewHolderFactory<ViewHolder>() {
                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent) {
                    NotificationViewHolder viewHolder = new NotificationViewHolder(getActivity(), parent);
                    viewHolder.setItemClickListener(NotificationFragmentNew.this);
                    return viewHolder;
                }
            });

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mItemInteractionListener = new ListInteraction();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // setPresenter must have run before this point because mPresenter is dereferenced here.
        // The adapter gets the presenter's own list, which the presenter refills in place on each
        // load, so later notifyDataSetChanged calls show the new data.
        getOriginAdapter().setItemList(mPresenter.getList());
        getHeaderAdapter().notifyDataSetChanged();

        getRecyclerRefreshLayout().setDragDistanceConverter(new HalfDragDistanceConverter());

        // The first load asks for 30 items, which matches the starting value of count.
        mPresenter.requestData(30);
    }

    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void ItemOnClick(int postion) {

    }

    @Override
    public void setPresenter(INotificationContract.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void showProgressView() {

    }

    @Override
    public void closeProgeressView() {

    }

    @NonNull
    @Override
    public RecyclerListAdapter createAdapter() {
        return mRecyclerListAdapter;
    }
    @Override
    public void onDataSuccess() {
        // The header adapter wraps the origin adapter, so notifying it redraws the list after the
        // presenter has refilled the shared list.
        getHeaderAdapter().notifyDataSetChanged();
        mItemInteractionListener.updateEmptyState();
    }

    @Override
    public void onDataError() {
        mItemInteractionListener.onLoadFailed();
    }

    @Override
    protected RefreshInteraction createInteraction() {
        return mItemInteractionListener;
    }

    /**
     * Total number of items requested so far. Load-more raises it by 30 (30, 60, 90, ...), and
     * refresh reuses the current total instead of resetting it to 30.
     */
    private int count = 30;

    private class ListInteraction extends RefreshInteraction {
        @Override
        public void requestRefresh() {
            mPresenter.requestData(count);
        }

        @Override
        public void requestMore() {
            // The presenter fetches the whole list again rather than the next page, so the request
            // size is the running total; for example, the second load-more asks for 90.
            count = count + 30;
            mPresenter.requestMoreData(count);
        }

        public void updateEmptyState() {
            // This calls the base implementation, not this class's override, so reporting a
            // finished load does not ask the presenter for data again.
            super.requestRefresh();
            if (mRecyclerListAdapter.isEmpty()) {
                getmDefaultTipsHelper().showCommonEmpty(TipsType.EMPTY_COMMON);
            } else {
                getmDefaultTipsHelper().hideCommonEmpty(TipsType.EMPTY_COMMON);
            }
        }

        public void onLoadFailed() {
            super.requestFailure();
        }
    }

}
