// Stand-in for library NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Entry point: global timeouts, request and download queues (three worker threads each). */
public final class NoHttp {
    private static final int DEFAULT_THREADS = 3;
    private static volatile OkHttpClient client;

    private NoHttp() {
    }

    public static void initialize(InitializationConfig config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Before initialize has run, this quietly makes a default OkHttpClient, whereas NoHttp stops
     * with an error when it is used before initialize.
     */
    static OkHttpClient client() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (NoHttp.class) {
                if (client == null) client = new OkHttpClient();
                c = client;
            }
        }
        return c;
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(DEFAULT_THREADS);
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue(DEFAULT_THREADS);
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, RequestMethod.GET, fileFolder, fileName, isRange, isDeleteOld);
    }
}
