// Stand-in for lcw ImagePicker's ConfigManager (com.lcw.library.imagepicker, not served by the
// registry): the settings of the picker last started (ImagePicker's setters write them here).
package com.lcw.library.imagepicker.manager;

import com.lcw.library.imagepicker.data.MediaFile;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private int maxCount = 1;
    private ArrayList<MediaFile> imagePaths = new ArrayList<>();
    private ImageLoader imageLoader;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** At least 1. */
    public void setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
    }

    public ArrayList<MediaFile> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<MediaFile> imagePaths) {
        this.imagePaths = imagePaths == null ? new ArrayList<MediaFile>() : imagePaths;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
