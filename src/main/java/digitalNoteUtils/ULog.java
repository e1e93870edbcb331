package digitalNoteUtils;

import android.util.Log;

/**
 * Log helper of the pen part. The first argument is a tag string or the object that logs; an
 * object is tagged with its class name.
 */
public class ULog {

    private static String tag(Object tagOrThis) {
        if (tagOrThis instanceof String) {
            return (String) tagOrThis;
        }
        return tagOrThis == null ? "ULog" : tagOrThis.getClass().getSimpleName();
    }

    public static void i(Object tagOrThis, String msg) {
        Log.i(tag(tagOrThis), "" + msg);
    }

    public static void d(Object tagOrThis, String msg) {
        Log.d(tag(tagOrThis), "" + msg);
    }

    public static void w(Object tagOrThis, String msg) {
        Log.w(tag(tagOrThis), "" + msg);
    }

    public static void e(Object tagOrThis, String msg) {
        Log.e(tag(tagOrThis), "" + msg);
    }
}
