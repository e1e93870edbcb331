/*
 * Test helpers that open activities through Robolectric, tap views, read their text, find list
 * rows and dialog buttons, set time-picker wheels and query the test server's state. Each step
 * that can start network work runs the main looper and then calls TestSession.waitForHttp, so the
 * next assertion sees a settled screen. follow reads the intent an activity started and passes it
 * to open, so a screen is reached the same way it is in the app. rows and state read the server's
 * State, with rows matching a field by its string form.
 */
package com.nordavik.school.officeWork.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.State;

/** Drives the office-service screens as a user does: opens, taps, rows of lists, started screens. */
final class Screens {
    private Screens() {
    }

    /**
     * Takes the intent as given but points it at the screen class in the application context, so a
     * caller may pass an intent with no component. setup runs create, start and resume, and the
     * HTTP wait lets replies the screen asked for arrive before returning.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(BaseApplication.getInstance(), screen)).setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    /** The screen the activity started last, opened with the intent it built. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue, so a second follow on the same
        // activity sees the next started screen, or fails the not-null check.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the handlers the click posted before the HTTP wait, so
        // requests they send are counted.
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list row (a direct child of the list) showing this text; a RecyclerView scrolls to it. */
    static View row(ViewGroup list, String text) {
        // A plain ViewGroup is scanned once over its current children. A RecyclerView is stepped
        // through every adapter position so rows off screen get bound; with 12 items there are 12
        // passes, each scrolling to the position before checking the visible children.
        int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : 1;
        for (int position = 0; position < count; position++) {
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(position);
            }
            // Advancing the looper clock by 100 ms lets the scroll and the layout it triggers run
            // before the children are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < list.getChildCount(); i++) {
                // The match may sit anywhere inside the child, but the direct child itself is
                // returned so callers get the whole row.
                if (find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first, and the first match wins. Text must be equal in full, so "李" does not match
     * "李明". Returns null when nothing matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button with this text in the dialog shown last (AlertView). */
    static void answer(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The search covers the whole window of the dialog shown last, including its button bar.
        tap((Button) find(dialog.getWindow().getDecorView(), button));
    }

    /** Sets the wheels of the open TimeSelector (year, month, day, hour, minute) and confirms. */
    static void pickTime(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected in depth-first layout order, and the values are applied in that
        // order.
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            // Fewer values than wheels leave the later wheels as they are; more values than wheels
            // throw IndexOutOfBoundsException.
            wheels.get(i).setValue(values[i]);
        }
        // android.R.id.button1 is the dialog's positive button, so this confirms the picked time.
        tap(dialog.findViewById(android.R.id.button1));
    }

    private static void wheels(View view, List<NumberPicker> found) {
        // Recursion stops at a NumberPicker, so the views inside a picker are not collected.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    static State state() throws Exception {
        return TestSession.server().state();
    }

    static List<Map<String, Object>> rows(String table, String field, Object value) throws Exception {
        // Both sides go through String.valueOf, so a value of 14 matches a field holding "14". A
        // missing field becomes "null" and matches only a value whose string form is "null".
        return state().select(table, r -> String.valueOf(value).equals(String.valueOf(r.get(field))));
    }
}
