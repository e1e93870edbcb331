// Stand-in for library NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp.rest;

/** The result of a request, handed to OnResponseListener. */
public interface Response<T> {
    /** The parsed body; null when the request failed before a body arrived. */
    T get();
}
