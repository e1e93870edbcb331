/*
 * Drives the student club screens through Robolectric against the test server behind TestSession.
 * Each test logs in as student chenxiao, builds StuOrganizitionActivity, waits for its requests
 * and reads rows from the ViewPager's pages. Taps go through click, which idles the main looper so
 * toasts and started activities exist before they are checked. Started screens are built by hand
 * from the captured Intent. Server rows are checked alongside the UI, and a test that changes them
 * puts them back: the first quits the club it joined, and the third restores the status in a
 * finally block.
 */
package com.nordavik.school.studentWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.studentWork.ui.StuOrganizitionActivity;
import com.nordavik.school.teachWork.ui.OrgnDetailActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A student's clubs (work menu code 21 for userType 2): join, see it under my clubs, quit. */
@RunWith(RobolectricTestRunner.class)
public class StuOrganizitionActivityTest {

    @Test
    public void joinsAClubSeesItAndQuitsIt() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024"));
        StuOrganizitionActivity activity = Robolectric.buildActivity(StuOrganizitionActivity.class,
                new Intent(BaseApplication.getInstance(), StuOrganizitionActivity.class)).setup().get();
        TestSession.waitForHttp();
        ViewPager pager = activity.findViewById(R.id.vp_orgnstu);
        // Page 0 of the pager is the open recruitment list, and row 0 is the robot club with 20
        // places left.
        List<View> clubs = rows(pager.getChildAt(0));
        assertEquals("机器人社", text(clubs.get(0), R.id.tv_tittle));
        assertEquals("还剩20个名额", text(clubs.get(0), R.id.tv_have));
        // The choir's one place is taken: its button is off.
        assertEquals("已招满", text(clubs.get(1), R.id.tv_signup_now));
        assertFalse(clubs.get(1).findViewById(R.id.tv_signup_now).isEnabled());

        // After the join, rows is called again on page 0 rather than reusing clubs, because the
        // label of row 0's button is read from the list as it now stands.
        click(clubs.get(0).findViewById(R.id.tv_signup_now));
        TestSession.waitForHttp();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("退团", text(rows(pager.getChildAt(0)).get(0), R.id.tv_signup_now));
        // The join is also checked on the server: a sign-up row for student u4 now exists, and the
        // quit below removes it again.
        assertNotNull(TestSession.server().state().find("associationSign", "studentId", "u4"));

        // Page 1 lists the clubs the student belongs to; the looper is idled so the page switch
        // takes effect before its requests are awaited and its rows read.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
        List<View> mine = rows(pager.getChildAt(1));
        assertEquals(1, mine.size());
        assertEquals("2024-2025学年上学期", text(mine.get(0), R.id.tv_grade));
        // Opening the joined club starts OrgnDetailActivity; Robolectric only records the Intent,
        // so the screen is built from getNextStartedActivity.
        click(mine.get(0));

        OrgnDetailActivity detail = Robolectric.buildActivity(OrgnDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestSession.waitForHttp();
        ViewPager tabs = detail.findViewById(R.id.vp_orgn);
        // Tab 0 of the detail pager holds the description, and tab 1 holds the member list, whose
        // first member is the student.
        assertEquals("搭建和编程比赛机器人", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("陈晓", text(rows(tabs.getChildAt(1)).get(0), R.id.tv_name));
        TextView quit = detail.findViewById(R.id.tv_enterout);
        assertEquals("退出社团", quit.getText().toString());
        click(quit);
        // Quitting asks for confirmation, and the dialog's button is found by its text in the
        // dialog window's view tree.
        click(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        TestSession.waitForHttp();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertNull(TestSession.server().state().find("associationSign", "studentId", "u4"));
    }

    @Test
    public void aFullClubCannotBeJoinedFromItsPage() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024"));
        StuOrganizitionActivity activity = Robolectric.buildActivity(StuOrganizitionActivity.class,
                new Intent(BaseApplication.getInstance(), StuOrganizitionActivity.class)).setup().get();
        TestSession.waitForHttp();
        // Row 1 is the full choir; clicking the row itself, not its disabled button, opens its
        // detail page.
        click(rows(((ViewPager) activity.findViewById(R.id.vp_orgnstu)).getChildAt(0)).get(1));
        OrgnDetailActivity detail = Robolectric.buildActivity(OrgnDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestSession.waitForHttp();
        TextView join = detail.findViewById(R.id.tv_enterout);
        assertEquals("已招满", join.getText().toString());
        // The join label of the full club only shows a toast, and the count below proves no
        // sign-up was sent: recruitment an2 keeps its single existing sign-up.
        click(join);
        assertEquals("名额已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestSession.server().state().select("associationSign", s -> "an2".equals(s.get("associationNewId"))).size());
    }

    @Test
    public void aClubThatEndsWhileListedOffersNoSignUp() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024"));
        ActivityController<StuOrganizitionActivity> controller = Robolectric.buildActivity(StuOrganizitionActivity.class,
                new Intent(BaseApplication.getInstance(), StuOrganizitionActivity.class)).setup();
        TestSession.waitForHttp();
        ViewPager pager = controller.get().findViewById(R.id.vp_orgnstu);
        // Called only to lay the list out before the change; the rows it returns are not used.
        rows(pager.getChildAt(0));
        // The stored recruitment row is edited in place, so the server answers with status "2" on
        // the next load; the finally block sets it back to "1".
        Map<String, Object> recruitment = TestSession.server().state().find("associationNew", "id", "an1");
        recruitment.put("status", "2");
        try {
            // Pausing and resuming the activity makes the list load again, so the ended status
            // shows without rebuilding the screen.
            controller.pause().resume();
            TestSession.waitForHttp();
            View ended = rows(pager.getChildAt(0)).get(0);
            assertEquals("已结束", text(ended, R.id.iv_stubac));
            click(ended.findViewById(R.id.tv_signup_now));
            TestSession.waitForHttp();
            // No toast at all means the ended club's sign-up button sent nothing and reported
            // nothing.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            recruitment.put("status", "1");
        }
    }

    /**
     * Returns the item views of a page that is either the RecyclerView itself or holds one with id
     * rcv_stuorgn. The fixed measure and layout make the list create view holders; an item lying
     * beyond the 1600-pixel height gets no holder, and its itemView lookup throws.
     */
    private static List<View> rows(View page) {
        RecyclerView list = page instanceof RecyclerView ? (RecyclerView) page : (RecyclerView) page.findViewById(R.id.rcv_stuorgn);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /**
     * Searches the view tree depth first for the first TextView whose text equals the given text
     * exactly, checking each view before its children; returns null when none matches.
     */
    private static View button(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = button(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper after the click runs the work the click posted, such as a toast or a
     * dialog, before the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
