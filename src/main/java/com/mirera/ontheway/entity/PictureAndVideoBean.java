/*
 * A serializable holder for four lists of PictureAndVideoDetailBean entries: one pair of lists for
 * accident photos and videos, and one pair for construction photos and videos. Each getter returns
 * the same list reference its setter stored, without copying, so changes made through a returned
 * list show up in the bean. A list stays null until its setter is called.
 */
package com.mirera.ontheway.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 图片和视频详情的内容
 */
public class PictureAndVideoBean implements Serializable {
    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException, so keep it fixed while the field layout stays compatible.
     */
    private static final long serialVersionUID = -7779931842737563299L;
    /** 事故照片 */
    private List<PictureAndVideoDetailBean> accidentPictures;
    /** 事故录像 */
    private List<PictureAndVideoDetailBean> accidentVideos;
    /** 施工照片 */
    private List<PictureAndVideoDetailBean> fixPictures;
    /** 施工录像 */
    private List<PictureAndVideoDetailBean> fixVideos;

    /**
     * @return 事故照片 accidentPictures
     */
    public List<PictureAndVideoDetailBean> getAccidentPictures() {
        return accidentPictures;
    }

    /**
     * @param accidentPictures
     *            事故照片 accidentPictures
     */
    public void setAccidentPictures(
            List<PictureAndVideoDetailBean> accidentPictures) {
        this.accidentPictures = accidentPictures;
    }

    /**
     * @return 事故录像 accidentVideos
     */
    public List<PictureAndVideoDetailBean> getAccidentVideos() {
        return accidentVideos;
    }

    /**
     * @param accidentVideos
     *            事故录像 accidentVideos
     */
    public void setAccidentVideos(List<PictureAndVideoDetailBean> accidentVideos) {
        this.accidentVideos = accidentVideos;
    }

    /**
     * @return 施工照片 fixPictures
     */
    public List<PictureAndVideoDetailBean> getFixPictures() {
        return fixPictures;
    }

    /**
     * @param fixPictures
     *            施工照片 fixPictures
     */
    public void setFixPictures(List<PictureAndVideoDetailBean> fixPictures) {
        this.fixPictures = fixPictures;
    }

    /**
     * @return 施工录像 fixVideos
     */
    public List<PictureAndVideoDetailBean> getFixVideos() {
        return fixVideos;
    }

    /**
     * @param fixVideos
     *            施工录像 fixVideos
     */
    public void setFixVideos(List<PictureAndVideoDetailBean> fixVideos) {
        this.fixVideos = fixVideos;
    }
}
