package com.mirera.ontheway.view.recyclerrefreshlayout.tips;

import android.view.View;

/**
 * Shows and hides the empty tip of a RecyclerFragment (the view with id tips_empty in its
 * layout). Without such a view it does nothing.
 */
public class DefaultTipsHelper {

    private final View mEmptyView;

    public DefaultTipsHelper(View emptyView) {
        mEmptyView = emptyView;
    }

    public void showCommonEmpty(TipsType type) {
        if (mEmptyView != null && type == TipsType.EMPTY_COMMON) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideCommonEmpty(TipsType type) {
        if (mEmptyView != null && type == TipsType.EMPTY_COMMON) {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
