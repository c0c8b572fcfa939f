/*
 * Two callbacks: a path when the camera finishes, a position to delete.
 */
package com.mirera.ontheway.view.galleryrecycleview.galleryinterface;

/**
 * 当GalleryActivity返回的时候处理逻辑的接口
 */

public interface GalleryActivityResult {

    void rxGalleryCamareFinish(String path);

    void rxGalleryDeleteItem(int pos);
}
