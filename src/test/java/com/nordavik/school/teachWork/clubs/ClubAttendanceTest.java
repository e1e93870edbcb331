/*
 * Tests a teacher's club list, taking attendance for a club session, the head teacher's class view
 * of that attendance, and changing an absence taken today. All of it runs against the test
 * server's in-memory tables. Before each test, two students are signed into club session an1.
 * After each test, those sign rows and every attendance session and attendance row are removed, so
 * the tests never see each other's data. The first test goes through the screens and checks the
 * stored rows and the notice sent to the head teacher. The second seeds a session with an absent
 * row, drives the change dialog, and then calls the model directly to confirm that a second change
 * is refused.
 */
package com.nordavik.school.teachWork.clubs;

import static com.nordavik.school.teachWork.bookings.Drive.click;
import static com.nordavik.school.teachWork.bookings.Drive.find;
import static com.nordavik.school.teachWork.bookings.Drive.follow;
import static com.nordavik.school.teachWork.bookings.Drive.row;
import static com.nordavik.school.teachWork.bookings.Drive.start;
import static com.nordavik.school.teachWork.bookings.Drive.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.teachWork.ui.ClassOrgnAttendanceActivity;
import com.nordavik.school.teachWork.ui.OrganizitionActivity;
import com.nordavik.school.teachWork.ui.OrgnAttendanceActivity;
import com.nordavik.school.teachWork.ui.OrgnDetailActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.State;

/**
 * A teacher's clubs (work menu code 21) and their attendance; the head teacher's view of
 * the class's club attendance (code 28).
 */
@RunWith(RobolectricTestRunner.class)
public class ClubAttendanceTest {
    private State state;

    /** 陈晓 and 孙强 (class 初一(1)班, head teacher 赵刚) are members of 王丽's robot club. */
    @Before
    public void members() throws Exception {
        state = TestSession.server().state();
        // One sign row per student for association as1 and session an1; the member tab and the
        // attendance screen list these students in this order.
        for (String student : new String[]{"u4", "u5"}) {
            Map<String, Object> sign = new java.util.LinkedHashMap<>();
            sign.put("associationId", "as1");
            sign.put("associationNewId", "an1");
            sign.put("studentId", student);
            sign.put("signTime", "2026-09-01 10:00:00");
            state.insert("associationSign", sign);
        }
    }

    @After
    public void leave() {
        // Only the sign rows keyed by an1 are removed, but both attendance tables are cleared
        // entirely, which also covers the rows the second test inserts.
        state.table("associationSign").removeIf(s -> "an1".equals(s.get("associationNewId")));
        state.table("clubAttendance").clear();
        state.table("clubAttendanceRow").clear();
    }

    @Test
    public void teacherTakesAttendanceAndTheHeadTeacherSeesIt() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024"));
        OrganizitionActivity clubs = start(OrganizitionActivity.class);
        RecyclerView list = clubs.findViewById(R.id.xrcv_orgn);
        // The teacher has two club rows; only the first is checked and opened.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("机器人社", text(row(list, 0), R.id.tv_tittle));
        assertEquals("共招20人", text(row(list, 0), R.id.tv_all));
        click(row(list, 0).findViewById(R.id.ll_orgn));

        OrgnDetailActivity detail = follow(clubs, OrgnDetailActivity.class);
        ViewPager tabs = detail.findViewById(R.id.vp_orgn);
        // Tab 2 holds the member list and tab 0 holds the attendance button; waitForHttp lets each
        // tab's request finish before its views are read.
        tabs.setCurrentItem(2);
        TestSession.waitForHttp();
        RecyclerView members = tabs.findViewById(R.id.rcv_memoforgn);
        assertEquals("陈晓", text(row(members, 0), R.id.tv_name));
        assertEquals("孙强", text(row(members, 1), R.id.tv_name));
        tabs.setCurrentItem(0);
        TestSession.waitForHttp();
        // The button is enabled here, before any attendance is taken today; after the submit
        // below, the same button is expected to be disabled.
        assertTrue(detail.findViewById(R.id.tv_attendance).isEnabled());
        click(detail, R.id.tv_attendance);

        // 陈晓 is there, 孙强 is not.
        OrgnAttendanceActivity taking = follow(detail, OrgnAttendanceActivity.class);
        RecyclerView students = taking.findViewById(R.id.rcv_list);
        assertEquals("初一(1)班", text(row(students, 0), R.id.tv_class));
        ((CheckBox) row(students, 0).findViewById(R.id.cb_select)).setChecked(true);
        click(taking, R.id.tv_submit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm.getWindow().getDecorView(), "缺勤：\n初一(1)班:孙强;\n"));
        // button1 is the dialog's positive button; the attendance is only submitted once it is
        // confirmed.
        click(confirm.findViewById(android.R.id.button1));
        assertEquals(BaseApplication.getInstance().getString(R.string.submit_successed), ShadowToast.getTextOfLatestToast());
        Map<String, Object> session = state.find("clubAttendance", "associationNewId", "an1");
        List<Map<String, Object>> taken = state.select("clubAttendanceRow", r -> session.get("id").equals(r.get("attendanceId")));
        // The ticked student u4 is stored with attenceType 2 and the unticked u5 with 0, listed in
        // that order.
        assertEquals("[u4=2, u5=0]", taken.stream().map(r -> r.get("studentId") + "=" + r.get("attenceType")).collect(Collectors.toList()).toString());

        // Once a day: the club's page no longer offers taking attendance.
        OrgnDetailActivity again = start(OrgnDetailActivity.class, detail.getIntent());
        assertFalse(again.findViewById(R.id.tv_attendance).isEnabled());

        // The head teacher of 初一(1)班 sees the day's club attendance; the absence notice is read.
        assertNotNull(TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024"));
        // As head teacher of the students' class, the view lists both students, the absent one
        // first and the present one second.
        ClassOrgnAttendanceActivity classView = start(ClassOrgnAttendanceActivity.class);
        RecyclerView rows = classView.findViewById(R.id.rcv_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("孙强", text(row(rows, 0), R.id.tv_name));
        assertEquals("缺勤", text(row(rows, 0), R.id.tv_state));
        assertEquals("机器人社", text(row(rows, 0), R.id.tv_orgn_name));
        assertEquals("到勤", text(row(rows, 1), R.id.tv_state));
        // Notices point at the attendance session through optionId; the head teacher's user u2
        // received one, and its readState is "1" once the class view has been opened.
        List<Map<String, Object>> notices = state.select("message", m -> session.get("id").equals(m.get("optionId")));
        assertEquals("u2", notices.get(0).get("userId"));
        assertEquals("1", notices.get(0).get("readState"));
    }

    @Test
    public void anAbsenceTakenTodayCanBeChangedToLateOnce() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024"));
        // The session is seeded with today's date in yyyy-MM-dd so the absence counts as taken
        // today; its id is read from the map after insert.
        Map<String, Object> session = new java.util.LinkedHashMap<>();
        session.put("associationId", "as3");
        session.put("associationNewId", "an3");
        session.put("signTime", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
        session.put("staffId", "u1");
        state.insert("clubAttendance", session);
        Map<String, Object> absent = new java.util.LinkedHashMap<>();
        absent.put("attendanceId", session.get("id"));
        absent.put("studentId", "u5");
        // attenceType 0 is the absent value, matching the unticked student in the first test.
        absent.put("attenceType", "0");
        state.insert("clubAttendanceRow", absent);

        Intent intent = new Intent(BaseApplication.getInstance(), OrgnAttendanceActivity.class);
        intent.putExtra("associationId", "as3");
        // The screen opens an existing record by association id and session id, with the id passed
        // as a string extra.
        intent.putExtra("id", String.valueOf(session.get("id")));
        OrgnAttendanceActivity record = start(OrgnAttendanceActivity.class, intent);
        RecyclerView rows = record.findViewById(R.id.rcv_list);
        click(row(rows, 0).findViewById(R.id.tv_update));
        // Confirms the change dialog by finding its button text.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertEquals("补卡成功", ShadowToast.getTextOfLatestToast());
        // The assertion reads the inserted map itself, so the change to 1 is visible without
        // querying the table again.
        assertEquals("1", absent.get("attenceType"));
        // Late now: the row offers no change any more, and the stand-in refuses one.
        assertFalse(row(rows, 0).findViewById(R.id.tv_update).isShown());
        // Calls the model directly for the same row with type 1, bypassing the hidden button, to
        // check that the server also refuses a second change.
        String reply = TestSession.call(l -> new com.nordavik.school.common.model.OrganizationModel()
                .updateOrgnAttendance(l, String.valueOf(absent.get("id")), 1));
        assertTrue(reply.contains("当前时间不能补卡"));
    }
}
