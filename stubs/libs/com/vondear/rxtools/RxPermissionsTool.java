// Stand-in for RxTools' RxPermissionsTool (com.vondear.rxtools, not served by the registry): collects
// permissions and asks the system for those not yet granted. Only what the app calls.
package com.vondear.rxtools;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RxPermissionsTool {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private RxPermissionsTool(Activity activity) {
        this.activity = activity;
    }

    public static RxPermissionsTool with(Activity activity) {
        return new RxPermissionsTool(activity);
    }

    public RxPermissionsTool addPermission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    /** Requests (code 1) the added permissions that are not granted yet; nothing if all are. */
    public void initPermission() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }
}
