// Stand-in for library JPush Android SDK (cn.jpush.android.api): only the members this app calls.
// JPush is a push service reached through its own servers; here it is a plain no-op stand-in that
// records the settings it is given and never delivers a push.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {
    /** Broadcast of the service when the user opens a shown notification (the app's receiver takes it). */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The push's extra fields (JSON text) in that broadcast. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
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

    private static volatile String alias;
    private static volatile Set<String> tags = Collections.emptySet();

    /** Binds this device to an alias (the stand-in only keeps it; sequence is the call's number). */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
    }

    public static void cleanTags(Context context, int sequence) {
        tags = Collections.emptySet();
    }

    /** Removes the notifications the service showed (the stand-in never shows any). */
    public static void clearAllNotifications(Context context) {
    }
}
