// Stand-in for library NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp;

import android.util.Log;

/**
 * NoHttp's log switch: when debug is on, each request and its outcome are written to the Android log
 * under the given tag.
 */
public final class Logger {
    private static volatile boolean debug;
    private static volatile String tag = "NoHttp";

    private Logger() {
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    static void d(String msg) {
        if (debug) Log.d(tag, msg);
    }

    static void e(String msg, Throwable e) {
        if (debug) Log.e(tag, msg, e);
    }
}
