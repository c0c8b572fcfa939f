package com.mirera.ontheway.view.recyclerrefreshlayout.tips;

/**
 * The tips a RecyclerFragment can show over its list.
 */
public enum TipsType {
    /** The list has no rows. */
    EMPTY_COMMON
}
