package com.mirera.ontheway.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that paints divider lines of a set colour and size in the gap before each item
 * except the first. Subclasses give the gap in getItemOffsets and pick the direction in onDraw or
 * onDrawOver.
 */
public class ItemLineDiver extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSize = 1;

    public ItemLineDiver() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * Line thickness in pixels.
     */
    public void setSize(int size) {
        mSize = size;
    }

    /**
     * Horizontal lines across the list width, just above each item, for vertical lists.
     */
    protected void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getTop() - params.topMargin;
            c.drawRect(left, bottom - mSize, right, bottom, mPaint);
        }
    }

    /**
     * Vertical lines across the list height, just left of each item, for horizontal lists.
     */
    protected void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getLeft() - params.leftMargin;
            c.drawRect(right - mSize, top, right, bottom, mPaint);
        }
    }
}
