/*
 * Static lookups of device facts with no state of their own: whether a network connection is
 * active, the Settings.Secure Android id, and the build's maker and model joined by a space.
 */
package com.nordavik.school.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts about the device: network, id, model.
 */
public class DeviceUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo is null when there is no default network, and isConnected is false
        // while a network is still connecting.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Maker and model, e.g. "Google Pixel 3". */
    public static String getPhoneModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
