package com.mirera.ontheway.view.viewpagercard;

import android.support.v7.widget.CardView;

/**
 * A pager adapter whose pages are cards: it hands out each page's CardView and the base elevation
 * the cards are drawn with.
 */
public interface CardAdapter {

    float getBaseElevation();

    CardView getCardViewAt(int position);
}
