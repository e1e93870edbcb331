/*
 * Robolectric tests for the single-person and multi-person pickers. Each test starts a picker with
 * the extras a form would send and checks the result code and extras the picker sets before it
 * finishes. Every test logs in first. start builds the intent, waits for HTTP and lays the window
 * out at 1080x1920 so list rows exist and can be found by their text. The multi-picker opens
 * PersonSearchActivity for a result; next, pick and back do the system's part by building that
 * activity from the recorded intent and passing its result back through receiveResult.
 */
package com.nordavik.school.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.organization.bean.OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean;
import com.nordavik.school.organization.ui.PersonSearchActivity;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The person pickers, started as the application forms start them. */
@RunWith(RobolectricTestRunner.class)
public class PersonPickersTest {

    @Before
    public void login() throws Exception {
        // Runs before each test, so every picker loads the organization under this user's session.
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
    }

    /** LeaveApplyActivity's tv_approve_people, startActivityForResult(..., 1002). */
    @Test
    public void singlePickerShowsDepartmentsAndReturnsThePersonFoundByName() {
        PersonelSingleSelectorActivity picker = start(PersonelSingleSelectorActivity.class, null);
        ExpandableListAdapter groups = ((ExpandableListView) picker.findViewById(R.id.elv_person_list)).getExpandableListAdapter();
        // The organization has three department groups; group 1 is titled 教务处 and holds two
        // people.
        assertEquals(3, groups.getGroupCount());
        assertEquals("教务处", ((TextView) groups.getGroupView(1, false, null, null).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, groups.getChildrenCount(1));

        // The search box is tapped before typing, as a user does.
        click(picker.findViewById(R.id.et_search));
        search(picker, "李");
        RecyclerView results = (RecyclerView) picker.findViewById(R.id.rcv_person_list);
        assertEquals(1, results.getAdapter().getItemCount());
        // Tapping the only result ends the picker. It sets result code 1002 and a "message" map
        // with that person's staffId and name.
        click(results.getChildAt(0));

        assertEquals(1002, shadowOf(picker).getResultCode());
        Map<?, ?> message = (Map<?, ?>) shadowOf(picker).getResultIntent().getSerializableExtra("message");
        assertEquals("u3", message.get("staffId"));
        assertEquals("李明", message.get("name"));
        assertTrue(picker.isFinishing());
    }

    /** The search matches a part of the name or the start of its pinyin; no match leaves the list empty. */
    @Test
    public void singlePickerSearchRules() {
        PersonelSingleSelectorActivity picker = start(PersonelSingleSelectorActivity.class, null);
        RecyclerView results = (RecyclerView) picker.findViewById(R.id.rcv_person_list);
        click(picker.findViewById(R.id.et_search));
        // The pinyin prefix "zhao" finds 赵刚; "张" is in no name, so the list is empty; an empty
        // query brings all three people back.
        search(picker, "zhao");
        assertEquals("赵刚", ((TextView) results.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        search(picker, "张");
        assertEquals(0, results.getAdapter().getItemCount());
        search(picker, "");
        assertEquals(3, results.getAdapter().getItemCount());
    }

    /** LeaveFragment.addName(), the picks so far under "datas", request 1001. */
    @Test
    public void multiPickerReturnsPeopleOfTwoDepartmentsOneFoundBySearch() {
        // An empty list under "datas" means nobody has been picked yet. start puts extras only
        // when datas is not null.
        PersonnelSelectorActivity selector = start(PersonnelSelectorActivity.class, new ArrayList<OrganizationUserBean>());
        // find returns the title TextView; its parent is the group row that opens the department.
        click(((View) find(selector, "教务处").getParent()));
        // A null query skips the search, so 王丽 is ticked in the department's full list.
        pick(selector, null, "王丽");

        click(selector.findViewById(R.id.et_search));
        pick(selector, "李明", "李明");

        click(selector.findViewById(R.id.tv_confirm));
        assertEquals(1001, shadowOf(selector).getResultCode());
        List<OrganizationUserBean> datas = (List<OrganizationUserBean>) shadowOf(selector).getResultIntent().getSerializableExtra("datas");
        // The result keeps the order of picking: the department pick u1 first, then the searched
        // u3.
        assertEquals(2, datas.size());
        assertEquals("u1", datas.get(0).getStaffId());
        assertEquals("王丽", datas.get(0).getName());
        assertEquals("u3", datas.get(1).getStaffId());
        assertEquals("李明", datas.get(1).getName());
    }

    /** Earlier picks show ticked; select-all adds the rest of a department once. */
    @Test
    public void multiPickerKeepsEarlierPicksAndSelectAllAddsTheDepartment() {
        OrganizationUserBean earlier = new OrganizationUserBean();
        earlier.setStaffId("u2");
        earlier.setName("赵刚");
        ArrayList<OrganizationUserBean> datas = new ArrayList<>();
        datas.add(earlier);
        PersonnelSelectorActivity selector = start(PersonnelSelectorActivity.class, datas);
        click(((View) find(selector, "教务处").getParent()));
        PersonSearchActivity search = next(selector);
        // 赵刚 came in through "datas", so his box is already ticked when the department opens.
        assertTrue(((CheckBox) ((View) find(search, "赵刚").getParent()).findViewById(R.id.cb_select)).isChecked());
        click(search.findViewById(R.id.cb_selectall));
        // Select-all does not close the search screen, so back taps confirm before passing the
        // result on.
        back(selector, search);

        click(selector.findViewById(R.id.tv_confirm));
        List<OrganizationUserBean> result = (List<OrganizationUserBean>) shadowOf(selector).getResultIntent().getSerializableExtra("datas");
        // Two entries, not three: select-all adds u1, and 赵刚, picked earlier, is kept once.
        assertEquals(2, result.size());
        assertEquals("u1", result.get(0).getStaffId());
        assertEquals("u2", result.get(1).getStaffId());
    }

    /** AddClassCircleActivity for a class: the class's people in one group named after it. */
    @Test
    public void multiPickerForAClassListsItsTeacherAndStudents() {
        // The key/value pairs in the varargs become string extras next to "datas".
        PersonnelSelectorActivity selector = start(PersonnelSelectorActivity.class, new ArrayList<OrganizationUserBean>(),
                "page_title", "提醒谁看", "type", "class", "typeKey", "c1", "typeName", "初一(1)班");
        // tv_num beside the class group shows 3, the number of people in the class.
        assertEquals("3", ((TextView) ((View) find(selector, "初一(1)班").getParent()).findViewById(R.id.tv_num)).getText().toString());
        click(((View) find(selector, "初一(1)班").getParent()));
        PersonSearchActivity search = next(selector);
        assertEquals("教师", ((TextView) ((View) find(search, "赵刚").getParent()).findViewById(R.id.tv_position)).getText().toString());
        assertEquals("学生", ((TextView) ((View) find(search, "陈晓").getParent()).findViewById(R.id.tv_position)).getText().toString());
    }

    /** A login ended elsewhere: the picker shows the server's message and no one. */
    @Test
    public void singlePickerAfterLogoutShowsTheServersMessage() {
        String token = new UserStore(BaseApplication.getInstance()).getUserToken();
        // Logs out on the server with the stored token, so the picker's next request is refused.
        TestSession.call(l -> new LoginModel().GetLoginOut(l, token, 9));
        PersonelSingleSelectorActivity picker = start(PersonelSingleSelectorActivity.class, null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The list stays empty: no group is shown after the refused request.
        assertEquals(0, ((ExpandableListView) picker.findViewById(R.id.elv_person_list)).getExpandableListAdapter().getGroupCount());
    }

    /**
     * more is read as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException. When
     * datas is null, the pairs are ignored too.
     */
    private static <T extends Activity> T start(Class<T> type, ArrayList<OrganizationUserBean> datas, String... more) {
        Intent intent = new Intent(BaseApplication.getInstance(), type);
        if (datas != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", datas);
            for (int i = 0; i < more.length; i += 2) {
                bundle.putString(more[i], more[i + 1]);
            }
            intent.putExtras(bundle);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSession.waitForHttp();
        // Measuring and laying out the window makes the list views create their children, which
        // find and getChildAt depend on.
        layout(activity);
        return activity;
    }

    /** Opens the PersonSearchActivity the selector started, searches, ticks the person, confirms. */
    private static void pick(PersonnelSelectorActivity selector, String query, String name) {
        PersonSearchActivity search = next(selector);
        if (query != null) {
            search(search, query);
        }
        click(((View) find(search, name).getParent()).findViewById(R.id.cb_select));
        click(search.findViewById(R.id.tv_confirm));
        back(selector, search);
    }

    private static PersonSearchActivity next(PersonnelSelectorActivity selector) {
        // The request code must be 1001, the code the selector expects back from the search
        // screen.
        ShadowActivity.IntentForResult started = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        PersonSearchActivity search = Robolectric.buildActivity(PersonSearchActivity.class, started.intent).setup().get();
        layout(search);
        return search;
    }

    private static void back(PersonnelSelectorActivity selector, PersonSearchActivity search) {
        // If the search screen has already finished, as after pick taps confirm, it is passed on
        // as it is. Otherwise confirm is tapped so it sets a result.
        if (!search.isFinishing()) {
            click(search.findViewById(R.id.tv_confirm));
        }
        // Delivers the search screen's result code and intent to the selector's onActivityResult,
        // with the search screen's own intent as the request.
        shadowOf(selector).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The selector is laid out again so its updated lists can be found.
        layout(selector);
    }

    private static void search(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        layout(activity);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Exact specs force a 1080x1920 window whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static TextView find(Activity activity, String text) {
        TextView found = find(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        return found;
    }

    private static TextView find(View view, String text) {
        // EditText is excluded, so a search box holding the typed query does not match in place of
        // the list entry. contentEquals compares the CharSequence without copying it to a String.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                // Only matches on screen are returned from below a child, so hidden copies of a
                // name are skipped.
                if (found != null && found.isShown()) {
                    return found;
                }
            }
        }
        return null;
    }
}
