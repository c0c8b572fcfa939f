// Stand-in for the RecyclerRefreshLayout library (not served by any registry): maps the finger's drag to the content offset.
package com.dinuscxj.refresh;

public interface IDragDistanceConverter {
    /**
     * @param dragDistance      how far the finger moved down, in pixels
     * @param totalDragDistance the offset at which a release starts a refresh
     * @return how far the content moves
     */
    float convert(float dragDistance, float totalDragDistance);
}
