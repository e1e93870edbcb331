// Stand-in for library NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp.rest;

/**
 * Callbacks of a queued request, all on the main thread, in the order onStart, then onSucceed or
 * onFailed, then onFinish. None arrives once the request is cancelled.
 */
public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
