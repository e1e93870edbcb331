/*
 * Read-only description of one stored file, with getters only. It is Serializable so that an
 * attachment can travel in an Intent or Bundle.
 */
package com.nordavik.school.common.bean;

import java.io.Serializable;

/**
 * An attached file as the server describes it (images, videos, documents).
 */
public class AttaObjectBean implements Serializable {
    private String id;
    private String fileName;
    private String extendName;
    private String path;
    /**
     * A long, so values beyond the int range fit.
     */
    private long fileSize;
    private boolean image;

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getExtendName() {
        return extendName;
    }

    public String getPath() {
        return path;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isImage() {
        return image;
    }
}
