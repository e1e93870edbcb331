package com.nordavik.school.common.JPush;

import com.nordavik.school.common.base.BaseApplication;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/**
 * Binds pushes to the logged-in user: the user id as alias, the school id as tag.
 */
public class JPushUtil {
    private static int sequence = 0;

    public static void setPushInfo(String userId, String schoolId) {
        JPushInterface.setAlias(BaseApplication.getInstance(), ++sequence, userId);
        JPushInterface.setTags(BaseApplication.getInstance(), ++sequence, Collections.singleton(schoolId));
    }

    /** Stops pushes to this device (logout, or pushes switched off). */
    public static void clearPushInfo() {
        JPushInterface.deleteAlias(BaseApplication.getInstance(), ++sequence);
        JPushInterface.cleanTags(BaseApplication.getInstance(), ++sequence);
    }

    public static void clearNotifications() {
        JPushInterface.clearAllNotifications(BaseApplication.getInstance());
    }
}
