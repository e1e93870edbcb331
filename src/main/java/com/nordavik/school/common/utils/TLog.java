/*
 * Wraps android.util.Log behind one shared tag and one on/off switch. Each method logs only while
 * DEBUG is true, and log() uses the caller's own tag at info level.
 */
package com.nordavik.school.common.utils;

import android.util.Log;

public class TLog {

	/**
	 * This flag is public and not final, so setting it to false at runtime silences every method
	 * here.
	 */
	public static boolean DEBUG = true;
    public static final String LOG_TAG = "---cykj---";

    public static final void analytics(String info) {
        if (DEBUG) {
            Log.d(LOG_TAG, info);
        }
    }

    public static final void error(String info) {
        if (DEBUG) {
            // Concatenating with "" turns a null message into the text "null" before it is logged.
            Log.e(LOG_TAG, "" + info);
        }
    }

    public static final void i(String info) {
        if (DEBUG) {
            Log.i(LOG_TAG, info);
        }
    }

    public static final void log(String key, String info) {
        if (DEBUG) {
            Log.i(key, info);
        }
    }

    public static final void logv(String info) {
        if (DEBUG) {
            Log.v(LOG_TAG, info);
        }
    }

    public static final void warn(String info) {
        if (DEBUG) {
            Log.w(LOG_TAG, info);
        }
    }
}
