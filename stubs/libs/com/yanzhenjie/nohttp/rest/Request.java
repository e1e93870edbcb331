// Stand-in for library NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * A request whose body is parsed into a T. The queue runs it with {@link #perform}: a reply with a
 * status below 400 is a success, any other status or an I/O error is a failure.
 */
public abstract class Request<T> extends BasicRequest {

    public Request(String url, RequestMethod method) {
        super(url, method);
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, File file) {
        addParam(key, file);
    }

    public void add(String key, FileBinary binary) {
        addParam(key, binary);
    }

    public void set(String key, String value) {
        setParam(key, value);
    }

    public void setConnectTimeout(int timeout) {
        setTimeouts(timeout, -1);
    }

    public void setReadTimeout(int timeout) {
        setTimeouts(-1, timeout);
    }

    abstract T parseResponse(byte[] body, String contentType);

    /** Runs on a worker thread; posts the callbacks to the main thread unless cancelled. */
    void perform(final int what, final OnResponseListener<T> listener) {
        if (isCanceled()) return;
        deliver(new Runnable() { public void run() { listener.onStart(what); } });
        T result = null;
        boolean ok = false;
        try (okhttp3.Response r = execute(null)) {
            ResponseBody body = r.body();
            byte[] bytes = body == null ? new byte[0] : body.bytes();
            String type = body == null || body.contentType() == null ? null : body.contentType().toString();
            result = parseResponse(bytes, type);
            ok = r.code() < 400;
            if (!ok) log("HTTP " + r.code() + " " + url(), null);
        } catch (IOException | RuntimeException e) {
            log("Failed " + url(), e);
        }
        final Response<T> response = new RestResponse<>(result);
        if (ok) {
            deliver(new Runnable() { public void run() { listener.onSucceed(what, response); } });
        } else {
            deliver(new Runnable() { public void run() { listener.onFailed(what, response); } });
        }
        deliver(new Runnable() { public void run() { listener.onFinish(what); } });
    }

    private void deliver(final Runnable r) {
        post(new Runnable() {
            public void run() {
                if (!isCanceled()) r.run();
            }
        });
    }

    private static final class RestResponse<T> implements Response<T> {
        private final T result;

        RestResponse(T result) {
            this.result = result;
        }

        @Override
        public T get() {
            return result;
        }
    }
}
