// Stand-in for the Baidu map SDK: an overlay kept by its BaiduMap until removed or cleared.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;
    int zIndex;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
