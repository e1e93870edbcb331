// Stand-in for library JPush Android SDK (cn.jpush.android.api): only the members this app calls.
// JPush is a push service reached through its own servers; here it is a plain no-op stand-in that
// never delivers a push.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public final class JPushInterface {
    private static final String TAG = "JPush";
    private static volatile boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        if (debugMode) Log.d(TAG, "init (stand-in: no push service here)");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (debugMode) Log.d(TAG, "setAlias " + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        if (debugMode) Log.d(TAG, "deleteAlias " + sequence);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        if (debugMode) Log.d(TAG, "setTags " + sequence + " " + tags);
    }

    public static void cleanTags(Context context, int sequence) {
        if (debugMode) Log.d(TAG, "cleanTags " + sequence);
    }

    public static void clearAllNotifications(Context context) {
        if (debugMode) Log.d(TAG, "clearAllNotifications");
    }
}
