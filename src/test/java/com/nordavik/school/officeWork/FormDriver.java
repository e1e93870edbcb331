package com.nordavik.school.officeWork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.lvfq.pickerview.lib.WheelView;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.Gallery;
import com.nordavik.school.testing.TestSession;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Drives the application forms as a user does: clicks, wheel and time pickers, photos (the person pickers: Pickers). */
final class FormDriver {
    private FormDriver() {
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry at this position in the bottom wheel the last click opened. */
    static void pickWheel(int position) {
        View content = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView();
        ((WheelView) content.findViewById(R.id.wv_option)).setCurrentItem(position);
        content.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry at this position in the list dialog the last click opened. */
    static void pickListItem(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_msglist);
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the wheels of the open TimeSelector (year, month, day[, hour, minute]) and confirms. */
    static void pickTime(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof NumberPicker) {
                wheels.add((NumberPicker) view);
            }
        }
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
    }

    @SuppressWarnings("unchecked")
    private static <T> void collect(View view, List<T> found) {
        found.add((T) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Puts these picture files in the Pictures folder, taps the form's add-photo tile and picks
     * them all in the gallery it opens.
     */
    static void pickPhotos(Activity form, String... names) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Gallery.leave(form.findViewById(R.id.rcv_imageselect), form, "确定", names);
    }

    /** Taps the form's add-photo tile and closes the gallery it opens without choosing. */
    static void closeGallery(Activity form) throws Exception {
        Gallery.leave(form.findViewById(R.id.rcv_imageselect), form, "取消");
    }

    /** The stand-in's applications of this kind by this applicant. */
    static List<Map<String, Object>> applications(String processName, String applicant) throws Exception {
        return TestSession.server().state().select("application",
                a -> processName.equals(a.get("processName")) && applicant.equals(a.get("applicant")));
    }
}
