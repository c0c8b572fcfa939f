/*
 * Holds the two OSS object keys of an uploaded video and can travel through a Parcel or through
 * Java serialization. writeToParcel and the Parcel constructor must use the same field order.
 */
package com.mirera.ontheway.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 已上传视频的 OSS key：视频 videoKey 与预览图 previewKey。
 */
public class UpVideoBeanAck implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    private String videoKey;
    private String previewKey;

    /**
     * Leaves both keys null.
     */
    public UpVideoBeanAck() {
    }

    public UpVideoBeanAck(String videoKey, String previewKey) {
        this.videoKey = videoKey;
        this.previewKey = previewKey;
    }

    /**
     * Reads in the order writeToParcel writes, videoKey then previewKey; a new field must be added
     * at the same place in both.
     */
    protected UpVideoBeanAck(Parcel in) {
        videoKey = in.readString();
        previewKey = in.readString();
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public String getPreviewKey() {
        return previewKey;
    }

    public void setPreviewKey(String previewKey) {
        this.previewKey = previewKey;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoKey);
        dest.writeString(previewKey);
    }

    /**
     * Android needs this public static CREATOR to rebuild the object from a Parcel; newArray only
     * allocates the array.
     */
    public static final Creator<UpVideoBeanAck> CREATOR = new Creator<UpVideoBeanAck>() {
        @Override
        public UpVideoBeanAck createFromParcel(Parcel in) {
            return new UpVideoBeanAck(in);
        }

        @Override
        public UpVideoBeanAck[] newArray(int size) {
            return new UpVideoBeanAck[size];
        }
    };
}
