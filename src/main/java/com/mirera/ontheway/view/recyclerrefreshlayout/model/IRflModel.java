package com.mirera.ontheway.view.recyclerrefreshlayout.model;

/**
 * A list item that can say whether more pages follow it. RecyclerFragment asks the last item of
 * its list before it loads more.
 */
public interface IRflModel {
    boolean hasMore();
}
