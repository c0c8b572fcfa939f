/*
 * Builds a transparent list divider whose size is the given height, so between items it shows only
 * as blank space.
 */
package com.mirera.ontheway.utils;

import android.content.Context;

import com.mirera.ontheway.R;
import com.mirera.ontheway.im.other.MyItemLinerDiver;
import com.mirera.ontheway.view.ItemLineDiver;

public class DividerFactory {

    public static ItemLineDiver createDivider(Context context, int height) {
        MyItemLinerDiver div = new MyItemLinerDiver(height, 1);
        div.setColor(context.getResources().getColor(R.color.transparent));
        div.setSize(height);
        return div;
    }

}
