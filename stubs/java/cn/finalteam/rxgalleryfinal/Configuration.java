// Stand-in for RxGalleryFinal's Configuration (not served): the gallery settings, passed to the preview screen in an Intent.
package cn.finalteam.rxgalleryfinal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;

public class Configuration implements Serializable {
    /** sourceType: paths are local files. */
    public static final int SOURCE_FILE = 0;
    /** sourceType: paths are network addresses. */
    public static final int SOURCE_URL = 1;
    /** sourceType: paths are drawable resource ids written as decimal text. */
    public static final int SOURCE_RESOURCE = 3;
    private static final long serialVersionUID = 1L;

    private boolean image;
    private boolean multiple;
    private int maxSize = 1;
    private boolean openCamera;
    private boolean hideCamera;
    private int sourceType = SOURCE_FILE;
    private ArrayList<MediaBean> selected = new ArrayList<>();
    private ImageLoaderType imageLoaderType = ImageLoaderType.GLIDE;

    public boolean isImage() {
        return image;
    }

    void setImage(boolean image) {
        this.image = image;
    }

    public boolean isMultiple() {
        return multiple;
    }

    void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public int getMaxSize() {
        return maxSize;
    }

    void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public boolean isOpenCamera() {
        return openCamera;
    }

    void setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
    }

    public boolean isHideCamera() {
        return hideCamera;
    }

    void setHideCamera(boolean hideCamera) {
        this.hideCamera = hideCamera;
    }

    public int getSourceType() {
        return sourceType;
    }

    void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public List<MediaBean> getSelected() {
        return selected;
    }

    void setSelected(List<MediaBean> selected) {
        this.selected = selected != null ? new ArrayList<>(selected) : new ArrayList<MediaBean>();
    }

    public ImageLoaderType getImageLoaderType() {
        return imageLoaderType;
    }

    void setImageLoaderType(ImageLoaderType imageLoaderType) {
        this.imageLoaderType = imageLoaderType;
    }
}
