// Stand-in for RxGalleryFinal's ImageLoaderType (cn.finalteam.rxgalleryfinal, not served by the
// registry): which image library draws the gallery's thumbnails.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
