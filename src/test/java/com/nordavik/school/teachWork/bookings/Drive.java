package com.nordavik.school.teachWork.bookings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lvfq.pickerview.lib.WheelView;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Test helper of the teachWork booking and club tests: starts screens, clicks, picks in wheels and dialogs. */
public final class Drive {
    private Drive() {
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(BaseApplication.getInstance(), cls));
    }

    /** Starts the screen the given one started (for a result or not), with the intent it built. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started " + intent);
        }
        return start(cls, intent);
    }

    /** Hands the result of a finished screen back to the screen that started it for that result. */
    public static void giveBack(Activity from, Activity child) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The row view of an adapter position, after a layout pass of the list. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the entry at this position in the bottom wheel the last click opened. */
    public static void pickWheel(int position) {
        View content = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView();
        ((WheelView) content.findViewById(R.id.wv_option)).setCurrentItem(position);
        click(content.findViewById(R.id.btnSubmit));
    }

    /** Sets the shown wheels of the open time selector (year, month, day[, work hour's index]) and confirms. */
    public static void pickTime(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels, NumberPicker.class);
        wheels.removeIf(wheel -> wheel.getVisibility() != View.VISIBLE);
        for (int i = 0; i < values.length; i++) {
            // As a turn of the wheel does: its listener narrows the wheels after it.
            int old = wheels.get(i).getValue();
            wheels.get(i).setValue(values[i]);
            NumberPicker.OnValueChangeListener turned = shadowOf(wheels.get(i)).getOnValueChangeListener();
            if (turned != null) {
                turned.onValueChange(wheels.get(i), old, values[i]);
            }
        }
        click(dialog.findViewById(android.R.id.button1));
    }

    /** Picks these positions in the two-level wheel the last click opened. */
    public static void pickWheels(int first, int second) {
        View content = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView();
        ((WheelView) content.findViewById(R.id.wv_option)).setCurrentItem(first);
        ((WheelView) content.findViewById(R.id.wv_optionn)).setCurrentItem(second);
        click(content.findViewById(R.id.btnSubmit));
    }

    /** The first view showing this text under root. */
    public static TextView find(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, views, TextView.class);
        for (TextView view : views) {
            if (view.isShown() && !(view instanceof android.widget.EditText) && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> void collect(View view, List<T> found, Class<T> type) {
        if (type.isInstance(view)) {
            found.add((T) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found, type);
        }
    }
}
