package com.mirera.ontheway.moduel.video.upload;

import com.mirera.clmutils.DateUtil;

/**
 * 视频及其预览图的 OSS key：orderInfo/<yyMMdd>/<orderNo>/video<type>_<time>.mp4 和 ..._<time>.jpg。
 * time 为视频时长（秒），放在最后一个下划线之后，VideoTimeFormatter 从地址中读回。
 */
public class VideoObjectKey {

    private static StringBuffer buildName(String orderNo, long time, int type) {
        return new StringBuffer()
                .append("orderInfo")
                .append("/")
                .append(DateUtil.getStringByFormat(System.currentTimeMillis(), "yyMMdd"))
                .append("/")
                .append(orderNo)
                .append("/")
                .append("video")
                .append(type)
                .append("_")
                .append(time);
    }

    public static String videoKey(String orderNo, long time, int type) {
        return buildName(orderNo, time, type).append(".mp4").toString();
    }

    public static String previewKey(String orderNo, long time, int type) {
        return buildName(orderNo, time, type).append(".jpg").toString();
    }
}
