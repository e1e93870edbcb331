package com.nordavik.school.officeWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lvfq.pickerview.lib.WheelView;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.organization.bean.OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.nordavik.school.organization.ui.PersonSearchActivity;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.nordavik.school.testing.TestSession;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.finalteam.rxgalleryfinal.MediaActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Drives the application forms as a user does: clicks, wheel and time pickers, the person pickers. */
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
     * Runs the organization picker the form just started, taps the person with this staff id in
     * its department list and hands the picker's result back to the form.
     */
    static void pickPerson(Activity form, String staffId) {
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PersonelSingleSelectorActivity.class, started).setup().get();
        TestSession.waitForHttp();
        ExpandableListView list = picker.findViewById(R.id.elv_person_list);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            for (int c = 0; c < groups.getChildrenCount(g); c++) {
                if (staffId.equals(((OrganizationUserBean) groups.getChild(g, c)).getStaffId())) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
            }
        }
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the organization's multi-person picker the form just started: for each person opens
     * their department, ticks them and confirms; then confirms the picker and hands its result back.
     */
    static void pickPeople(Activity form, String... staffIds) throws Exception {
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity selector = Robolectric.buildActivity(PersonnelSelectorActivity.class, started).setup().get();
        TestSession.waitForHttp();
        layout(selector);
        for (String id : staffIds) {
            Map<String, Object> user = TestSession.server().state().find("user", "id", id);
            Object department = TestSession.server().state().find("department", "id", user.get("departmentId")).get("name");
            ((View) find(selector, department).getParent()).performClick();
            Intent opened = shadowOf(selector).getNextStartedActivityForResult().intent;
            Activity search = Robolectric.buildActivity(PersonSearchActivity.class, opened).setup().get();
            layout(search);
            ((View) find(search, user.get("usrName")).getParent()).findViewById(R.id.cb_select).performClick();
            search.findViewById(R.id.tv_confirm).performClick();
            shadowOf(selector).receiveResult(opened, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            layout(selector);
        }
        selector.findViewById(R.id.tv_confirm).performClick();
        shadowOf(form).receiveResult(started, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The shown (non-editable) text view with this text. */
    private static TextView find(Activity activity, Object text) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof TextView && !(view instanceof EditText) && view.isShown()
                    && String.valueOf(text).contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Puts these picture files in the Pictures folder, taps the form's add-photo tile and picks
     * them all in the gallery it opens.
     */
    static void pickPhotos(Activity form, String... names) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            Files.write(new File(dir, name).toPath(), ("photo " + name).getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = form.findViewById(R.id.rcv_imageselect);
        tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - 1).itemView.performClick();
        Activity gallery = Robolectric.buildActivity(MediaActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        List<View> views = new ArrayList<>();
        collect(gallery.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof GridView) {
                for (int i = 0; i < names.length; i++) {
                    ((GridView) view).performItemClick(null, i, i);
                }
            }
        }
        for (View view : views) {
            if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("确定")) {
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's applications of this kind by this applicant. */
    static List<Map<String, Object>> applications(String processName, String applicant) throws Exception {
        return TestSession.server().state().select("application",
                a -> processName.equals(a.get("processName")) && applicant.equals(a.get("applicant")));
    }
}
