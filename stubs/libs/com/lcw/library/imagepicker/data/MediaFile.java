// Stand-in for lcw ImagePicker's MediaFile (com.lcw.library.imagepicker, not served by the
// registry): one picked image or video; a video has a duration above 0 (ms).
package com.lcw.library.imagepicker.data;

import java.io.Serializable;

public class MediaFile implements Serializable {
    private String path;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
