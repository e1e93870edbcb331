// Stand-in for library NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * What a text request and a download have in common: the url, the method, the params and their
 * cancelling. GET puts the params in the query string; POST sends a form, or a multipart body when a
 * file was added. The call runs on OkHttp, on the queue's worker thread.
 */
public abstract class BasicRequest {
    private static Handler mainHandler;

    private final String url;
    private final RequestMethod method;
    /** Values are String, File or FileBinary, in the order they were added; a key may repeat. */
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private int connectTimeout = -1;
    private int readTimeout = -1;
    private volatile boolean canceled;
    private volatile Call call;

    protected BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        addParam(key, value == null ? "" : value);
    }

    protected void addParam(String key, Object value) {
        synchronized (params) {
            params.add(new AbstractMap.SimpleImmutableEntry<>(key, value));
        }
    }

    /** Replaces every value of key by the one value given. */
    protected void setParam(String key, String value) {
        synchronized (params) {
            for (Iterator<Map.Entry<String, Object>> it = params.iterator(); it.hasNext(); ) {
                if (it.next().getKey().equals(key)) it.remove();
            }
            params.add(new AbstractMap.SimpleImmutableEntry<String, Object>(key, value == null ? "" : value));
        }
    }

    protected void setTimeouts(int connectTimeout, int readTimeout) {
        if (connectTimeout >= 0) this.connectTimeout = connectTimeout;
        if (readTimeout >= 0) this.readTimeout = readTimeout;
    }

    /** Stops the request: the call in flight is aborted and no further callback is delivered. */
    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    protected boolean isCanceled() {
        return canceled;
    }

    protected String url() {
        return url;
    }

    /** Runs the call on the calling (worker) thread; extraHeaders may be null. */
    protected okhttp3.Response execute(Map<String, String> extraHeaders) throws IOException {
        List<Map.Entry<String, Object>> snapshot;
        synchronized (params) {
            snapshot = new ArrayList<>(params);
        }
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) throw new IOException("Bad url: " + url);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (method == RequestMethod.GET) {
            HttpUrl.Builder ub = httpUrl.newBuilder();
            for (Map.Entry<String, Object> p : snapshot) {
                if (p.getValue() instanceof String) ub.addQueryParameter(p.getKey(), (String) p.getValue());
            }
            builder.url(ub.build()).get();
        } else {
            builder.url(httpUrl).post(body(snapshot));
        }
        if (extraHeaders != null) {
            for (Map.Entry<String, String> h : extraHeaders.entrySet()) builder.header(h.getKey(), h.getValue());
        }
        OkHttpClient client = NoHttp.client();
        if (connectTimeout >= 0 || readTimeout >= 0) {
            OkHttpClient.Builder cb = client.newBuilder();
            if (connectTimeout >= 0) cb.connectTimeout(connectTimeout, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (readTimeout >= 0) cb.readTimeout(readTimeout, java.util.concurrent.TimeUnit.MILLISECONDS);
            client = cb.build();
        }
        Call c = client.newCall(builder.build());
        call = c;
        if (canceled) c.cancel();
        Logger.d(method + " " + httpUrl);
        return c.execute();
    }

    private RequestBody body(List<Map.Entry<String, Object>> snapshot) {
        boolean multipart = false;
        for (Map.Entry<String, Object> p : snapshot) {
            if (!(p.getValue() instanceof String)) multipart = true;
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> p : snapshot) form.add(p.getKey(), (String) p.getValue());
            return form.build();
        }
        MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> p : snapshot) {
            Object v = p.getValue();
            if (v instanceof String) {
                mb.addFormDataPart(p.getKey(), (String) v);
            } else {
                FileBinary binary = v instanceof FileBinary ? (FileBinary) v : new FileBinary((File) v);
                mb.addFormDataPart(p.getKey(), binary.file.getName(), new FilePart(binary));
            }
        }
        return mb.build();
    }

    /** The reply's headers, as NoHttp hands them to listeners. */
    protected static Headers headersOf(okhttp3.Response response) {
        return new Headers(response.headers());
    }

    /** Writes to the log when NoHttp's debug switch is on (Logger). */
    protected static void log(String msg, Throwable e) {
        Logger.e(msg, e);
    }

    /** Posts to the main thread, where every NoHttp callback is delivered. */
    protected static void post(Runnable r) {
        synchronized (BasicRequest.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    /** A file's bytes, reporting upload progress to the FileBinary's listener. */
    private final class FilePart extends RequestBody {
        private final FileBinary binary;

        FilePart(FileBinary binary) {
            this.binary = binary;
        }

        @Override
        public MediaType contentType() {
            String type = java.net.URLConnection.guessContentTypeFromName(binary.file.getName());
            return MediaType.parse(type == null ? "application/octet-stream" : type);
        }

        @Override
        public long contentLength() {
            return binary.file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final OnUploadListener l = binary.uploadListener;
            final int what = binary.uploadWhat;
            if (l != null) post(new Runnable() { public void run() { l.onStart(what); } });
            long total = contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(binary.file)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (canceled) throw new IOException("Canceled");
                    sink.write(buf, 0, n);
                    done += n;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 100;
                    if (l != null && percent != lastPercent) {
                        lastPercent = percent;
                        post(new Runnable() { public void run() { l.onProgress(what, percent); } });
                    }
                }
            } catch (final IOException e) {
                if (l != null) {
                    post(new Runnable() {
                        public void run() {
                            if (canceled) l.onCancel(what); else l.onError(what, e);
                        }
                    });
                }
                throw e;
            }
            if (l != null) post(new Runnable() { public void run() { l.onFinish(what); } });
        }
    }
}
