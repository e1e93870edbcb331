// Stand-in for library NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp;

import java.io.File;

/** A file part of a multipart request, with an optional upload progress listener. */
public class FileBinary {
    final File file;
    int uploadWhat;
    OnUploadListener uploadListener;

    public FileBinary(File file) {
        this.file = file;
    }

    public void setUploadListener(int what, OnUploadListener listener) {
        this.uploadWhat = what;
        this.uploadListener = listener;
    }
}
