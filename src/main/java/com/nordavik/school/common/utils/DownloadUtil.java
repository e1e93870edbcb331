/*
 * Downloads a URL into a local file with OkHttp and reports progress and the outcome through
 * OnDownloadListener. The request is queued asynchronously, so download returns at once and the
 * listener methods run later on an OkHttp worker thread, not on the caller's thread. The response
 * body is copied to the file in 2 KB chunks, with progress reported as it is written. Each call
 * ends with a success or a failure report.
 */
package com.nordavik.school.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类描述：下载工具类
 */

public class DownloadUtil {
    // 下载链接地址接口
    public static void download(String urlStr, final String saveFile,
                                final OnDownloadListener listener) {
        // A new OkHttpClient is built for every download, so no connection pool or settings are
        // shared between calls.
        Request request = new Request.Builder().url(urlStr).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                try {
                    // A non-2xx status is reported as "HTTP " plus the code (for example "HTTP
                    // 404"), and no file is created.
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onDownloadFailed("HTTP " + response.code());
                        return;
                    }
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; in that case no
                    // progress is reported, only the final outcome.
                    long total = response.body().contentLength();
                    File file = new File(saveFile);
                    // FileOutputStream replaces any existing file at saveFile. A missing parent
                    // directory makes it throw, which ends up in onDownloadFailed.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Percentage of bytes received, truncated to an int: 1024 of 4096
                            // bytes gives 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            listener.onDownloading(progress);
                        }
                    }
                    // Success is reported inside the try, so an exception thrown by
                    // onDownloadSuccess is caught and also reported through onDownloadFailed.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    listener.onDownloadFailed(e.getMessage());
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Callbacks supplied by the caller. None of them are moved to the main thread, so any UI work
     * has to be posted by the implementation.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(String filePath);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(String msg);
    }
}
