package com.nordavik.school.common.manage;

import android.content.Context;

import com.nordavik.school.common.base.BaseApplication;

/**
 * Installs the app's handler of uncaught exceptions (BaseApplication.MyUncaughtExceptionHandler,
 * which writes the stack trace to exception.log and ends the process).
 */
public class MyCrashHandler {
    private static final MyCrashHandler INSTANCE = new MyCrashHandler();

    public static MyCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(application.new MyUncaughtExceptionHandler());
    }
}
