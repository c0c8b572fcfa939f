/*
 * Immutable event carrying a progress value.
 */
package com.mirera.ontheway.event;

/**
 * 安装包下载进度（百分比）。
 */
public class DownloadProgressEvent {
    /**
     * Not clamped, so receivers see whatever value was passed.
     */
    private int progress;

    public DownloadProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
