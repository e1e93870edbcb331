// Stand-in for RxTools' RxSPTool (com.vondear.rxtools, not served by the registry): a string in the
// tool's own SharedPreferences file. Only what the app calls.
package com.vondear.rxtools;

import android.content.Context;

public class RxSPTool {
    private static final String FILE = "RxConfig";

    public static void putContent(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
