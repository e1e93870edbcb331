/*
 * Colors the status bar of an activity's window or makes it translucent. setSYsTemBarColor first
 * turns on the translucent-status flag on KitKat and newer. It then has SystemBarTintManager paint
 * the given color resource behind the bar. setImgImmerse only sets that flag, letting content draw
 * under the bar.
 */
package com.nordavik.school.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 修改状态栏颜色，支持4.4以上版本
 *
 */
public class SysBarUtils {

    /**
     * 设置状态栏颜色
     * @param activity
     * @param colorResId
     */

    public static void setSYsTemBarColor(Activity activity, int colorResId) {
        // Only the translucency step depends on the version; the tint manager is created on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true,activity);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(colorResId);

    }

    /**
     * 设置沉浸式状态栏
     * @param activity
     */
    public static void setImgImmerse(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * Uses a KitKat-only flag, so callers check the version first, as setSYsTemBarColor does.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(boolean on,Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and keeps the window's other flags.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The edited attributes only take effect once they are set back on the window.
        win.setAttributes(winParams);
    }

}
