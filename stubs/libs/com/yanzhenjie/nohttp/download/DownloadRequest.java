// Stand-in for library NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Downloads a url into fileFolder/fileName. The bytes go to fileName.nohttp first and are renamed
 * when complete. isRange resumes from that partial file (Range header, 206 reply); isDeleteOld removes
 * a finished file of the same name first, otherwise an existing file is reported as finished at once.
 */
public class DownloadRequest extends BasicRequest {
    private final String fileFolder;
    private final String fileName;
    private final boolean isRange;
    private final boolean isDeleteOld;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName,
                           boolean isRange, boolean isDeleteOld) {
        super(url, method);
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    /** Runs on a worker thread; posts the callbacks to the main thread. */
    void download(final int what, final DownloadListener l) {
        if (isCanceled()) {
            post(new Runnable() { public void run() { l.onCancel(what); } });
            return;
        }
        final File target = new File(fileFolder, fileName);
        File temp = new File(fileFolder, fileName + ".nohttp");
        try {
            if (target.exists()) {
                if (!isDeleteOld) {
                    final String path = target.getAbsolutePath();
                    post(new Runnable() { public void run() { l.onFinish(what, path); } });
                    return;
                }
                if (!target.delete()) throw new IOException("Cannot delete " + target);
            }
            File folder = new File(fileFolder);
            if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("Cannot create " + folder);
            long range = isRange && temp.exists() ? temp.length() : 0;
            if (!isRange && temp.exists()) temp.delete();
            Map<String, String> headers = range > 0
                    ? Collections.singletonMap("Range", "bytes=" + range + "-") : null;
            try (okhttp3.Response r = execute(headers)) {
                if (r.code() >= 400) throw new IOException("HTTP " + r.code() + " for " + url());
                final boolean resume = range > 0 && r.code() == 206;
                if (!resume) range = 0;
                ResponseBody body = r.body();
                long length = body == null ? -1 : body.contentLength();
                final long rangeSize = range;
                final long allCount = length < 0 ? 0 : range + length;
                final Headers responseHeaders = headersOf(r);
                post(new Runnable() {
                    public void run() {
                        if (!isCanceled()) l.onStart(what, resume, rangeSize, responseHeaders, allCount);
                    }
                });
                long count = range;
                long started = System.currentTimeMillis();
                int lastPercent = -1;
                byte[] buf = new byte[8192];
                try (InputStream in = body == null ? null : body.byteStream();
                     OutputStream out = new FileOutputStream(temp, resume)) {
                    int n;
                    while (in != null && (n = in.read(buf)) != -1) {
                        if (isCanceled()) break;
                        out.write(buf, 0, n);
                        count += n;
                        int percent = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            long ms = Math.max(1, System.currentTimeMillis() - started);
                            final long speed = (count - rangeSize) * 1000 / ms;
                            final int p = percent;
                            final long c = count;
                            post(new Runnable() {
                                public void run() {
                                    if (!isCanceled()) l.onProgress(what, p, c, speed);
                                }
                            });
                        }
                    }
                }
            }
            if (isCanceled()) {
                post(new Runnable() { public void run() { l.onCancel(what); } });
                return;
            }
            if (!temp.renameTo(target)) throw new IOException("Cannot rename " + temp + " to " + target);
            final String path = target.getAbsolutePath();
            post(new Runnable() { public void run() { l.onFinish(what, path); } });
        } catch (final Exception e) {
            log("Download failed " + url(), e);
            if (isCanceled()) {
                post(new Runnable() { public void run() { l.onCancel(what); } });
            } else {
                post(new Runnable() { public void run() { l.onDownloadError(what, e); } });
            }
        }
    }
}
