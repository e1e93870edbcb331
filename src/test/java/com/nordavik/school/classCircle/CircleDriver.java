/*
 * Helpers that drive circle and works screens through Robolectric. Activities are built from the
 * class an intent names, and taps idle the main looper and then wait for HTTP. List rows are found
 * by laying out a RecyclerView and keeping the children that contain a given view id. Dialogs and
 * the image picker are answered by walking their view trees with collect, matching views by their
 * text.
 */
package com.nordavik.school.classCircle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nordavik.school.testing.TestSession;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.State;

/** Drives the circle and works screens as a user does: taps, rows of a list, dialogs, the image picker. */
public final class CircleDriver {
    private CircleDriver() {
    }

    public static State state() throws Exception {
        return TestSession.server().state();
    }

    /**
     * The intent must name a component. asSubclass throws ClassCastException if the named class is
     * not an Activity.
     */
    public static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    /** Taps the view and lets the app's requests finish. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for HTTP after idling, so requests started by the tap have returned before the
        // caller reads the screen.
        TestSession.waitForHttp();
    }

    public static String text(Activity activity, int id) {
        // Searches the whole window, so the id may sit anywhere in the activity's view tree.
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's item views (laid out), headers and footers left out. */
    public static List<View> rows(RecyclerView rv, int id) {
        // Measures and lays out twice, and measure(0, 0) leaves the size unspecified. Only
        // children attached by this layout, within 20000 px of height, are searched below.
        for (int pass = 0; pass < 2; pass++) {
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 20000);
        }
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // A child counts as a row only if it contains the id, which is how headers and footers
            // are left out.
            if (rv.getChildAt(i).findViewById(id) != null) {
                out.add(rv.getChildAt(i));
            }
        }
        return out;
    }

    public static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv, id)) {
            out.add(text(row, id));
        }
        return out;
    }

    /** The row whose view id shows this text. */
    public static View row(RecyclerView rv, int id, String shown) {
        for (View row : rows(rv, id)) {
            if (text(row, id).equals(shown)) {
                return row;
            }
        }
        // The error lists every text found, so a failure shows what the list held.
        throw new AssertionError("no row " + shown + " in " + texts(rv, id));
    }

    /** Taps the button with this text in the dialog open last. */
    public static void dialogButton(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        // Collects the dialog's whole view tree, so buttons nested in layouts are found too.
        collect(dialog.getWindow().getDecorView(), views);
        for (View v : views) {
            // Matches the whole label exactly and taps only the first match.
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Puts these pictures in the Pictures folder, answers the image picker the host just started
     * with all of them chosen, and hands its result back to the host.
     */
    public static void pickImages(Activity host, String... names) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the folder if needed, so the writes below have somewhere to go.
        dir.mkdirs();
        for (String name : names) {
            Files.write(new File(dir, name).toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
        }
        // Reads the intent the host last started for a result, so the host must have launched the
        // picker just before this call.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof GridView) {
                GridView grid = (GridView) v;
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    Object item = grid.getAdapter().getItem(i);
                    // Clicks a grid item only when its file name is one of the requested names, so
                    // other pictures stay unselected. With no names, nothing is clicked.
                    if (item != null && names.length > 0 && java.util.Arrays.asList(names).contains(new File(
                            ((com.lcw.library.imagepicker.data.MediaFile) item).getPath()).getName())) {
                        grid.performItemClick(null, i, i);
                    }
                }
            }
        }
        for (View v : views) {
            // Matches the label by its prefix, so a label with more text after it still matches.
            // Every such view gets clicked.
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("确定")) {
                v.performClick();
            }
        }
        // Hands the picker's own result code and intent back to the host, as if the picker had
        // returned to it.
        shadowOf(host).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T> void collect(View view, List<T> found) {
        // Adds each view before its children, depth first, so the list is in tree order. T is not
        // checked, so the caller's element type must accept views.
        found.add((T) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
