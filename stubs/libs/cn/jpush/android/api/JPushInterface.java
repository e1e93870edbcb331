// Stand-in for library JPush Android SDK (cn.jpush.android.api): only the members this app calls.
// JPush is a push service reached through its own servers; here it is a plain no-op stand-in that
// records the settings it is given and never delivers a push.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static final String TAG = "JPush";
    private static volatile boolean debugMode;
    private static volatile boolean initialized;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        initialized = true;
        if (debugMode) Log.d(TAG, "init (stand-in: no push service here)");
    }
}
