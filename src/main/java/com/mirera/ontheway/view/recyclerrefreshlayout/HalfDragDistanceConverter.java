/*
 * Halves the drag distance and ignores the total: an 80 px drag yields 40.
 */
package com.mirera.ontheway.view.recyclerrefreshlayout;

import com.dinuscxj.refresh.IDragDistanceConverter;

/**
 * 拖动距离取实际拖动的一半
 */

public class HalfDragDistanceConverter implements IDragDistanceConverter {

    @Override
    public float convert(float dragDist, float totalDragDist) {
        return 0.5f * dragDist;
    }
}
