/*
 * Helpers shared by the mine tests. start runs an activity through its full lifecycle. click taps
 * a view and drains the main looper. next returns the intent an activity last started, so a test
 * can open the following screen the way its caller did. start and click both wait on TestSession's
 * pending requests before returning, so assertions see loaded data.
 */
package com.nordavik.school.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;

import org.robolectric.Robolectric;

import java.util.Map;

/** Drives the mine screens in tests: start as the caller does, type, click, read. */
final class Screen {
    private Screen() {
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // With no intent, a bare explicit intent is built and the screen runs without extras;
        // passing the result of next instead keeps the caller's extras.
        T activity = Robolectric.buildActivity(cls, intent == null ? new Intent(BaseApplication.getInstance(), cls) : intent)
                .setup().get();
        // Waits for the loading requests the screen sends during setup.
        TestSession.waitForHttp();
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks, idles the main looper (ButterKnife debouncing) and waits for the requests it sent. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
    }

    static Intent next(Activity activity) {
        // Robolectric hands back the next started intent and drops it from its queue, or null when
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Map<String, Object> user(String loginName) throws Exception {
        // Looks up the live server row for a login name; tests read it and also change it to reset
        // state.
        return TestSession.server().state().find("user", "loginName", loginName);
    }
}
