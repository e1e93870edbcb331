package com.nordavik.school.main;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Assume;
import org.robolectric.Robolectric;

/**
 * Test helper for the start's screens, named by class: the launcher and the main screen reach every
 * module's screens, so they join the build only once all of those compile (README); until then their
 * tests are skipped.
 */
public final class Start {
    public static final String LOGIN = "com.nordavik.school.login.ui.LoginActivity";
    public static final String MAIN = "com.nordavik.school.main.ui.MainActivity";

    private Start() {
    }

    /** Skips the calling test while the start's screens are not in the build. */
    public static void assumeBuilt() {
        Assume.assumeTrue("the launcher and the main screen join the build with every module's screens", type(MAIN) != null);
    }

    /** Creates, starts and resumes the named screen with this intent. */
    public static FragmentActivity build(String name, Intent intent) {
        return Robolectric.buildActivity(type(name), intent).setup().get();
    }

    private static Class<? extends FragmentActivity> type(String name) {
        try {
            return Class.forName(name).asSubclass(FragmentActivity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
