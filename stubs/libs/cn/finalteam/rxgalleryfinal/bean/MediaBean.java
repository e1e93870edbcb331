// Stand-in for RxGalleryFinal's MediaBean (cn.finalteam.rxgalleryfinal, not served by the
// registry): one picked image or video, by its file path. Only what the app calls.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {
    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
