/*
 * A serializable pair of strings for one media item, a path and a zoomOutView value, both null
 * until set and returned exactly as stored.
 */
package com.mirera.ontheway.entity;

import java.io.Serializable;

/**
 * 图片和视频详情的内容
 */
public class PictureAndVideoDetailBean implements Serializable {
    /**
     * Keep this value fixed so instances serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 5220758702089595405L;

    /** 路径 */
    private String path;
    /** 缩小视图 */
    private String zoomOutView;

    /**
     * @return 路径 path
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path
     *            路径 path
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getZoomOutView() {
        return zoomOutView;
    }

    public void setZoomOutView(String zoomOutView) {
        this.zoomOutView = zoomOutView;
    }
}
