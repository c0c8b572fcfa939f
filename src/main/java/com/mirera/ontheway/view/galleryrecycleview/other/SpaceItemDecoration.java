/*
 * Adds a left gap of space to each RecyclerView item; the type passed in picks which items start
 * flush and whether a bottom gap is added, while any other type leaves only the left gap.
 */
package com.mirera.ontheway.view.galleryrecycleview.other;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的间隔样式
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 间距
     */
    private int space;


    /**
     * 一行显示的个数
     */
    private int row;

    /**
     * 显示类型
     */
    private int type;

    public SpaceItemDecoration(int space, int row, int type) {

        this.space = space;

        this.row = row;

        this.type = type;
    }

    @Override

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = space;

        if (type == 0) {

            // For type 0 each row's first item starts flush: with row 3, positions 0, 3 and 6 get
            // no left gap, and every item gets space + 10 below; row must not be 0 or the modulo
            // throws.
            if (parent.getChildLayoutPosition(view) % row == 0) {
                outRect.left = 0;
            }
            outRect.bottom = space + 10;
        } else if (type == 1) {

            // Type 1 clears only the first item's left gap and adds nothing below.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = 0;
            }
        }
    }
}
