/*
 * Builds the two OSS object keys for one recorded video when it is constructed, so the date and
 * the random part are fixed for the life of the object. Both keys share one base name and differ
 * only in extension, which keeps a video and its preview paired even if the day changes between
 * the two calls.
 */
package com.mirera.ontheway.moduel.video.upload;

import com.mirera.clmutils.DateUtil;
import com.mirera.ontheway.oss.OssPathBuilder;

/**
 * 一段视频及其预览图的 OSS key：orderInfo/<yyMMdd>/<orderNo>/video<type>_<random>_<time>.mp4 和 ..._<time>.jpg。
 * random 为每段视频各取一次的随机串（同 OssPathBuilder 的图片路径），视频与预览图共用，时长相同的两段视频也不会同名。
 * time 为视频时长（秒），放在最后一个下划线之后，VideoTimeFormatter 从地址中读回。
 */
public class VideoObjectKey {

    /**
     * Base key without an extension, built once from the current day, the order number, the type,
     * 8 random characters and the length.
     */
    private final String name;

    public VideoObjectKey(String orderNo, long time, int type) {
        // For orderNo A1, time 15 and type 2 this gives orderInfo/<yyMMdd>/A1/video2_<8 random
        // chars>_15.
        name = new StringBuffer()
                .append("orderInfo")
                .append("/")
                .append(DateUtil.getStringByFormat(System.currentTimeMillis(), "yyMMdd"))
                .append("/")
                .append(orderNo)
                .append("/")
                .append("video")
                .append(type)
                .append("_")
                .append(OssPathBuilder.randomString(8))
                .append("_")
                .append(time)
                .toString();
    }

    /**
     * Appends the video extension to the shared base.
     */
    public String videoKey() {
        return name + ".mp4";
    }

    /**
     * Same base as videoKey, with the picture extension.
     */
    public String previewKey() {
        return name + ".jpg";
    }
}
