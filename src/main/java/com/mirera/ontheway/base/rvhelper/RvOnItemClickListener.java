package com.mirera.ontheway.base.rvhelper;

import android.view.View;

/**
 * Row click of a RecyclerViewAdapter: v is the row's item view.
 */
public interface RvOnItemClickListener {
    void onItemClick(View v, int position);
}
