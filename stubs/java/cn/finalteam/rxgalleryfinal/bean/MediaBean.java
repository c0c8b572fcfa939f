// Stand-in for RxGalleryFinal's MediaBean (not served): one picture, by its path.
package cn.finalteam.rxgalleryfinal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaBean implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    private String originalPath;

    public MediaBean() {
    }

    protected MediaBean(Parcel in) {
        originalPath = in.readString();
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalPath);
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
