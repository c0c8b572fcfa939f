package com.mirera.ontheway.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager that lets a wrap_content RecyclerView take the full size of its items,
 * e.g. a horizontal photo strip inside a scrolling page (the support library's auto-measure does
 * the measuring).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
