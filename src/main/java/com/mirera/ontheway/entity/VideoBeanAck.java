/*
 * Serializable video entry holding an address, a preview address, a duration and a display string.
 */
package com.mirera.ontheway.entity;

import java.io.Serializable;

/**
 * 视频：地址、预览图地址、时长（秒）与显示用的时长文字。
 */
public class VideoBeanAck implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private String previewPath;
    /**
     * Set separately from timeStr, so nothing keeps the display text in step with this number.
     */
    private long time;
    private String timeStr;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
