/*
 * RecyclerView decoration that leaves space pixels above each row but the first, and draws over
 * the list with the inherited horizontal or vertical helper picked by orientation.
 */
package com.mirera.ontheway.im.other;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirera.ontheway.view.ItemLineDiver;

/**
 * Des:RecycleView的 分割线
 */
public class MyItemLinerDiver extends ItemLineDiver {
    private int space;
    private int orientation;

    public MyItemLinerDiver(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset; with space 3, each later row starts 3 pixels below the one
        // before.
        if (parent.getChildPosition(view) != 0) {
            outRect.top = space;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Any value other than 1 falls to drawVertical.
        if (orientation == 1) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }
}
