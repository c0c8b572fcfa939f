package com.mirera.ontheway.view.recyclerrefreshlayout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.utils.DividerFactory;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;
import com.mirera.ontheway.view.recyclerrefreshlayout.model.IRflModel;
import com.mirera.ontheway.view.recyclerrefreshlayout.tips.DefaultTipsHelper;

import java.util.List;

/**
 * A pull-to-refresh list with load-more. The view (R.layout.fragment_recycler by default, or a
 * subclass's own layout holding the same ids) has a RecyclerRefreshLayout refresh_layout around a
 * RecyclerView recycler_view, and may have an empty tip tips_empty.
 * <p>
 * The list loads once when the view is ready, again on each pull or refresh(), and loads the next
 * page when the user reaches the end while the last item's hasMore() is true. The loading itself
 * is done by the interaction the subclass supplies; see RecyclerInteraction.
 */
public abstract class RecyclerFragment<T> extends BaseFragment {

    protected RecyclerListAdapter mOriginAdapter;
    private HeaderAdapter mHeaderAdapter;
    private RecyclerRefreshLayout mRecyclerRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerInteraction mInteraction;
    private DefaultTipsHelper mDefaultTipsHelper;
    /** True from the start of a refresh or a page load until the interaction reports its end. */
    private boolean mLoading;

    private final Runnable mLoadMoreCheck = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    @NonNull
    public abstract RecyclerListAdapter createAdapter();

    protected abstract RecyclerInteraction createInteraction();

    protected abstract RecyclerView.LayoutManager onCreateLayoutManager();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOriginAdapter = createAdapter();
        mHeaderAdapter = new HeaderAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerRefreshLayout = (RecyclerRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mDefaultTipsHelper = new DefaultTipsHelper(view.findViewById(R.id.tips_empty));
        // Asked here rather than in onCreate, because subclasses create it after super.onCreate.
        mInteraction = createInteraction();

        mRecyclerView.setLayoutManager(onCreateLayoutManager());
        mRecyclerView.setAdapter(mHeaderAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Posted, so a page that arrives at once is not announced during a layout pass.
                recyclerView.removeCallbacks(mLoadMoreCheck);
                recyclerView.post(mLoadMoreCheck);
            }
        });
        mRecyclerRefreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mLoading) {
                    mRecyclerRefreshLayout.setRefreshing(false);
                    return;
                }
                mLoading = true;
                mInteraction.onRefresh();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load, once the subclass has finished its onViewCreated.
        refresh();
    }

    @Override
    public void onDestroyView() {
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mLoadMoreCheck);
            mRecyclerView.setAdapter(null);
        }
        mRecyclerView = null;
        mRecyclerRefreshLayout = null;
        super.onDestroyView();
    }

    /**
     * Shows the refresh indicator and reloads the list. Before the view exists this does nothing;
     * the list loads when the view is ready.
     */
    public void refresh() {
        if (mRecyclerRefreshLayout == null || mInteraction == null) {
            return;
        }
        mLoading = true;
        mRecyclerRefreshLayout.setRefreshing(true);
        mInteraction.onRefresh();
    }

    public RecyclerListAdapter getOriginAdapter() {
        return mOriginAdapter;
    }

    /**
     * The adapter the RecyclerView shows: the origin adapter's rows plus a loading row at the
     * end while more pages follow.
     */
    public RecyclerView.Adapter getHeaderAdapter() {
        return mHeaderAdapter;
    }

    public RecyclerRefreshLayout getRecyclerRefreshLayout() {
        return mRecyclerRefreshLayout;
    }

    public DefaultTipsHelper getmDefaultTipsHelper() {
        return mDefaultTipsHelper;
    }

    /**
     * Adds a gap of the given height in pixels between rows.
     */
    public void setItemLineDiver(int height) {
        mRecyclerView.addItemDecoration(DividerFactory.createDivider(getActivity(), height));
    }

    private boolean hasMore() {
        List<?> items = mOriginAdapter.getItemList();
        if (items.isEmpty()) {
            return false;
        }
        Object last = items.get(items.size() - 1);
        return last instanceof IRflModel && ((IRflModel) last).hasMore();
    }

    /**
     * Starts loading the next page when nothing is loading, more pages follow and the last row is
     * on screen.
     */
    private void checkLoadMore() {
        if (mLoading || mInteraction == null || mRecyclerView == null || !hasMore()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        boolean atEnd;
        if (layoutManager instanceof LinearLayoutManager) {
            int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            atEnd = lastVisible != RecyclerView.NO_POSITION && lastVisible >= mOriginAdapter.getItemCount() - 1;
        } else {
            atEnd = layoutManager != null && layoutManager.getChildCount() > 0 && !mRecyclerView.canScrollVertically(1);
        }
        if (atEnd) {
            mLoading = true;
            mInteraction.onLoadMore();
        }
    }

    private void onLoadFinished(boolean success) {
        mLoading = false;
        if (mRecyclerRefreshLayout != null) {
            mRecyclerRefreshLayout.setRefreshing(false);
        }
        if (success && mRecyclerView != null) {
            // A short page may leave the end on screen, so the next page can follow at once.
            mRecyclerView.post(mLoadMoreCheck);
        }
    }

    /**
     * Receives the list's requests and reports their ends. A subclass overrides onRefresh to load
     * the list and onLoadMore to load the next page, and when the data has arrived calls the base
     * onRefresh (success, for either) or onLoadFailed (failure). The base onRefresh ends the
     * loading and the base onLoadMore does nothing.
     */
    public class RecyclerInteraction {

        public void onRefresh() {
            onLoadFinished(true);
        }

        public void onLoadMore() {
        }

        public void onLoadFailed() {
            onLoadFinished(false);
        }
    }

    /**
     * The same contract under the names the list screens use. A refresh passes down
     * onRefresh, requestRefresh, refresh, refreshData and superSucc, and a page load down
     * onLoadMore, requestMore, loadMore and loadMoreData: a subclass overrides the step where it
     * loads, and once the data has arrived calls the base version of that step, which passes on
     * down to the end of the loading. Every failure method ends the loading as failed.
     */
    public class RefreshInteraction extends RecyclerInteraction {

        @Override
        public void onRefresh() {
            requestRefresh();
        }

        public void requestRefresh() {
            refresh();
        }

        public void refresh() {
            refreshData();
        }

        public void refreshData() {
            superSucc();
        }

        public void superSucc() {
            onLoadFinished(true);
        }

        @Override
        public void onLoadMore() {
            requestMore();
        }

        public void requestMore() {
            loadMore();
        }

        public void loadMore() {
            loadMoreData();
        }

        public void loadMoreData() {
        }

        public void requestFailure() {
            onLoadFinished(false);
        }

        public void onRequestFailed() {
            onLoadFinished(false);
        }

        public void finishRefreshError() {
            onLoadFinished(false);
        }

        public void refreshError() {
            onLoadFinished(false);
        }

        public void superFail() {
            onLoadFinished(false);
        }

        public void stopLoading() {
            onLoadFinished(false);
        }
    }

    /**
     * Wraps the origin adapter and adds a loading row after the last item while it has more, so
     * the user sees the next page coming. Changes announced on the origin adapter are passed on.
     */
    private class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_LOADING = Integer.MIN_VALUE;

        HeaderAdapter() {
            mOriginAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mOriginAdapter.getItemCount() + (hasMore() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= mOriginAdapter.getItemCount()) {
                return TYPE_LOADING;
            }
            return mOriginAdapter.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOADING) {
                FrameLayout row = new FrameLayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ProgressBar progressBar = new ProgressBar(parent.getContext());
                progressBar.setIndeterminate(true);
                row.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return new RecyclerView.ViewHolder(row) {
                };
            }
            return mOriginAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecyclerListAdapter.ViewHolder) {
                mOriginAdapter.onBindViewHolder((RecyclerListAdapter.ViewHolder) holder, position);
            }
        }
    }
}
