/*
 * Drives app screens under Robolectric for the teachWork tests. start builds an activity through
 * its whole setup, keeps its controller and waits for pending HTTP work. follow and pickImages
 * start the next screen from the intent the previous screen recorded. click and resume also idle
 * or wait, so assertions see a settled screen, while type only sets text. The controller map links
 * start to resume, and the two row methods read either a laid-out list row or a server record.
 */
package com.nordavik.school.teachWork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.nordavik.school.testing.TestSession;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Test helper of the teachWork tests: starts screens as the app does, clicks, reads rows, picks images. */
final class Screens {
    private Screens() {
    }

    /**
     * Weak keys let finished activities be collected. resume looks its controller up here, so it
     * needs an activity that start produced; any other activity gets null.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new java.util.WeakHashMap<>();

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before its HTTP loads are awaited.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        TestSession.waitForHttp();
        return controller.get();
    }

    /** The screen comes back to the front (after the screen it started has finished). */
    static void resume(Activity activity) {
        // Pause then resume sends the screen through onPause and onResume, as a return to the
        // front does; the HTTP wait lets requests made there complete.
        CONTROLLERS.get(activity).pause().resume();
        TestSession.waitForHttp();
    }

    /** Starts the screen the given one asked for, with the intent it built. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be
        // followed once. A null intent or a different target class fails, and the message prints
        // the intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started " + intent);
        }
        return start(cls, intent);
    }

    static void click(View view) {
        view.performClick();
        // The click may post work to the main looper; idling runs it first, so requests started by
        // that posted work are awaited too.
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Sets the text directly, with no looper idle or HTTP wait afterwards.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view of an adapter position, after a layout pass of the list. */
    static View row(RecyclerView list, int position) {
        // An exact 1080 by 20000 size lets the list bind rows far down. Without a layout pass no
        // holders exist, findViewHolderForAdapterPosition gives null and reading itemView fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Puts images in the device's Pictures folder, then chooses them in the gallery the screen opened. */
    static void pickImages(Activity from, String... names) throws Exception {
        // Each file is a 4 by 4 PNG; only its name matters to the path matching below.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The gallery is started from the recorded intent without the class check that follow
        // makes.
        Activity gallery = start(cn.finalteam.rxgalleryfinal.MediaActivity.class, shadowOf(from).getNextStartedActivity());
        GridView grid = find(gallery.getWindow().getDecorView(), GridView.class);
        // Every grid item is a path string. A path ending in "/" plus a name is clicked, so a name
        // that matches several files clicks each of them.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String path = (String) grid.getAdapter().getItem(i);
            for (String name : names) {
                if (path.endsWith("/" + name)) {
                    grid.performItemClick(null, i, i);
                }
            }
        }
        // The confirm control is found by position: the third child of the first child of the
        // grid's parent.
        View confirm = ((android.view.ViewGroup) ((android.view.ViewGroup) grid.getParent()).getChildAt(0)).getChildAt(2);
        click(confirm);
    }

    /**
     * Depth-first, pre-order search: root is tested first, then its children in index order; null
     * when nothing matches.
     */
    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                V v = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Reads a server-state record by field value, unlike the view row above.
     */
    static Map<String, Object> row(String table, String field, Object value) throws Exception {
        return TestSession.server().state().find(table, field, value);
    }
}
