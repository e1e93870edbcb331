/*
 * Runs the organization's single-person and multi-person pickers for a form that has just started
 * one for a result, then feeds the picker's result back into that form. Each picker is built from
 * the intent the form started and waits for its data request before anything is selected. The
 * single picker finds the person in its loaded adapter. The multi picker instead looks up each
 * person's department in the server's tables, opens that department's search screen and ticks the
 * person. Both pass the picker's result code and intent to the form's receiveResult and then idle
 * the main looper so the form handles them. The multi path lays windows out at a fixed 1080 by
 * 1920, so views have a size before text views are searched and clicked.
 */
package com.nordavik.school.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.organization.bean.OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean;
import com.nordavik.school.organization.ui.PersonSearchActivity;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;

import org.robolectric.Robolectric;

import java.util.Map;

/** The organization's person pickers, run as the user does for the screen that just started one. */
public final class Pickers {
    private Pickers() {
    }

    /** In the single-person picker, taps the person with this staff id and hands the result back. */
    public static void pickPerson(Activity form, String staffId) {
        // Must run right after the form starts the picker, because the next started activity is
        // consumed here.
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PersonelSingleSelectorActivity.class, started).setup().get();
        TestSession.waitForHttp();
        ExpandableListView list = picker.findViewById(R.id.elv_person_list);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // Scans every group and child for the staff id; each match is expanded and clicked.
        for (int g = 0; g < groups.getGroupCount(); g++) {
            for (int c = 0; c < groups.getChildrenCount(g); c++) {
                if (staffId.equals(((OrganizationUserBean) groups.getChild(g, c)).getStaffId())) {
                    list.expandGroup(g);
                    // The group and child indices become a packed position and then the flat list
                    // position that performItemClick expects.
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
            }
        }
        // If no child matched, nothing finishes the picker and this assertion fails.
        assertTrue(picker.isFinishing());
        // Passes back the same intent the form started with, so the form can match the result to
        // its request.
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * In the multi-person picker, for each person opens their department, ticks them and confirms;
     * then confirms the picker and hands its result back.
     */
    public static void pickPeople(Activity form, String... staffIds) throws Exception {
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity selector = Robolectric.buildActivity(PersonnelSelectorActivity.class, started).setup().get();
        TestSession.waitForHttp();
        layout(selector);
        for (String id : staffIds) {
            // Looks up the user's department name in the server tables, because the selector is
            // searched by that name.
            Map<String, Object> user = TestSession.server().state().find("user", "id", id);
            Object department = TestSession.server().state().find("department", "id", user.get("departmentId")).get("name");
            ((View) find(selector.getWindow().getDecorView(), department).getParent()).performClick();
            Intent opened = shadowOf(selector).getNextStartedActivityForResult().intent;
            Activity search = Robolectric.buildActivity(PersonSearchActivity.class, opened).setup().get();
            layout(search);
            ((View) find(search.getWindow().getDecorView(), user.get("usrName")).getParent()).findViewById(R.id.cb_select).performClick();
            search.findViewById(R.id.tv_confirm).performClick();
            shadowOf(selector).receiveResult(opened, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            // Lays the selector out again so its updated views are in place before the next person
            // is handled.
            layout(selector);
        }
        selector.findViewById(R.id.tv_confirm).performClick();
        shadowOf(form).receiveResult(started, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the looper first so pending work has run, then measures and lays out the decor view at
     * exactly 1080 by 1920.
     */
    private static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The shown (non-editable) text view under view with this text, else null. */
    private static TextView find(View view, Object text) {
        // Editable fields are skipped so typed search text is never matched; String.valueOf lets
        // non-string table values be compared with the view's text.
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()
                && String.valueOf(text).contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Searches depth-first and returns the first match in child order; a null result makes the
        // callers' getParent call throw a NullPointerException.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
