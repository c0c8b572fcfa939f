// Stand-in for RxGalleryFinal's ImageLoaderType (not served): the image loader the gallery pages use.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
