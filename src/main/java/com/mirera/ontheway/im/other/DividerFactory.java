/*
 * Builds the transparent divider used between rows of the message center list, with the gap size
 * given in height.
 */
package com.mirera.ontheway.im.other;

import android.content.Context;

import com.mirera.ontheway.R;
import com.mirera.ontheway.view.ItemLineDiver;

public class DividerFactory {
    public static ItemLineDiver createItemDivider(Context context, int height) {

        // 1 makes MyItemLinerDiver.onDrawOver use drawHorizontal.
        int orientation = 1;
        MyItemLinerDiver linerDiver = new MyItemLinerDiver(height, orientation);
        linerDiver.setColor(context.getResources().getColor(R.color.transparent));
        linerDiver.setSize(height);
        return linerDiver;
    }

}
