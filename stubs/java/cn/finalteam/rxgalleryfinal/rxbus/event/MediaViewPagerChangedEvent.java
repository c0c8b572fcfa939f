// Stand-in for RxGalleryFinal's page-change event (not served): which picture (0-based) of how many the preview pager shows.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class MediaViewPagerChangedEvent {
    private final int curIndex;
    private final int totalSize;

    public MediaViewPagerChangedEvent(int curIndex, int totalSize) {
        this.curIndex = curIndex;
        this.totalSize = totalSize;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
