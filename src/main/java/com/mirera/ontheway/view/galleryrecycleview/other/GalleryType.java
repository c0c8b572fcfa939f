package com.mirera.ontheway.view.galleryrecycleview.other;

/**
 * gallery的类型
 */

public enum GalleryType {
    /**
     * 摄像头选择图片
     */
    CAMERA,

    /**
     * 查看多张图片
     */
    READ;

}
