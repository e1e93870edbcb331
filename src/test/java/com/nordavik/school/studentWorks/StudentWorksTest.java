/*
 * Tests the student works list, a work's page and the upload form through Robolectric, using the
 * shared CircleDriver helpers to start screens, tap views and read the test server's state. A
 * picker is started with answer from the Intent the form recorded, and back hands the picker's
 * result code and data to the form. The form reports to the list in the same way. Tests that add
 * server rows for their own needs remove them in a finally block, and each test ends by idling the
 * main looper.
 */
package com.nordavik.school.studentWorks;

import static com.nordavik.school.classCircle.CircleDriver.rows;
import static com.nordavik.school.classCircle.CircleDriver.start;
import static com.nordavik.school.classCircle.CircleDriver.state;
import static com.nordavik.school.classCircle.CircleDriver.tap;
import static com.nordavik.school.classCircle.CircleDriver.text;
import static com.nordavik.school.classCircle.CircleDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.jzvd.JzvdStd;

import com.nordavik.school.R;
import com.nordavik.school.classCircle.CircleDriver;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.studentWorks.ui.AddStudentWorksActivity;
import com.nordavik.school.studentWorks.ui.StudentWorksListActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Browse student works (work menu code 37), upload one. */
@RunWith(RobolectricTestRunner.class)
public class StudentWorksTest {

    @After
    public void idle() {
        // Runs any tasks still posted to the main looper after each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The works are listed; one opens, is liked and collected, and opens again so. */
    @Test
    public void workListedOpenedLikedAndCollected() throws Exception {
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        Activity list = start(new Intent(BaseApplication.getInstance(), StudentWorksListActivity.class));
        // The student is given no add button on the list.
        assertEquals(View.GONE, list.findViewById(R.id.iv_add).getVisibility());
        RecyclerView rv = list.findViewById(R.id.rcv_list);
        tap(work(rv, "楷书《春晓》"));
        Intent open = shadowOf(list).getNextStartedActivity();
        Activity detail = start(open);
        assertEquals("楷书《春晓》", text(detail, R.id.tv_name));
        assertEquals("孙强", text(detail, R.id.tv_main_author));
        assertEquals("书法社", text(detail, R.id.tv_orgn));

        tap(detail.findViewById(R.id.ll_like));
        tap(detail.findViewById(R.id.ll_collect));
        // The like is checked as a thumb-up row for work sw1 and user u4; the collect is checked
        // below, after the second opening.
        assertEquals(1, state().select("studentWorkThumbUp", m -> "sw1".equals(m.get("workId")) && "u4".equals(m.get("userId"))).size());
        // Starting the same Intent again loads the work afresh, so the checked boxes show what the
        // server stored.
        Activity again = start(open);
        assertTrue(((CheckBox) again.findViewById(R.id.cb_like)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_collect)).isChecked());
        // A second like removes the thumb-up, while the collect stays.
        tap(again.findViewById(R.id.ll_like));
        assertEquals(0, state().select("studentWorkThumbUp", m -> "sw1".equals(m.get("workId"))).size());
        assertEquals(1, state().select("studentWorkCollect", m -> "sw1".equals(m.get("workId"))).size());
    }

    /**
     * A teacher uploads a robot-club work with two authors, a picture and a video; the list
     * shows it first, and its page sets the video up in the JiaoZi player. The two students are
     * signed up to the club this term for the test's length.
     */
    @Test
    public void workWithTwoAuthorsAndPictureUploaded() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        List<Map<String, Object>> signs = new ArrayList<>();
        // Signs students u4 and u5 up to club as1 under recruitment an1 so they can be picked as
        // authors; insert returns the stored row, whose id removes it afterwards.
        for (String student : new String[]{"u4", "u5"}) {
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("associationId", "as1");
            sign.put("associationNewId", "an1");
            sign.put("studentId", student);
            signs.add(state().insert("associationSign", sign));
        }
        try {
            uploadWithTwoAuthors();
        } finally {
            for (Map<String, Object> sign : signs) {
                state().remove("associationSign", (String) sign.get("id"));
            }
        }
    }

    private void uploadWithTwoAuthors() throws Exception {
        Activity list = start(new Intent(BaseApplication.getInstance(), StudentWorksListActivity.class));
        tap(list.findViewById(R.id.iv_add));
        // The form is started for a result, so its Intent comes from
        // getNextStartedActivityForResult and is needed again when the result is handed back to
        // the list.
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity add = start(addIntent);
        assertEquals("2024-2025学年  上学期", text(add, R.id.tv_study_year));

        // Tapping the choir row and submitting leaves the robot club alone on the form, with 王丽 as
        // its only teacher, as the two asserts after back show.
        tap(add.findViewById(R.id.tv_orgn));
        Activity clubs = answer(add);
        tap(CircleDriver.row((RecyclerView) clubs.findViewById(R.id.rcv_list), R.id.tv_name, "合唱团").findViewById(R.id.ll_item));
        tap(clubs.findViewById(R.id.tv_submit));
        back(add, clubs);
        assertEquals("机器人社", text(add, R.id.tv_orgn));
        assertEquals("王丽", text(add, R.id.tv_teacher));

        tap(add.findViewById(R.id.asv_main_author).findViewById(R.id.iv_add));
        Activity students = answer(add);
        // Check all selects the two students signed up above, hence 2/2.
        tap(students.findViewById(R.id.ll_check_all));
        assertEquals("确定(2/2)", text(students, R.id.tv_submit));
        tap(students.findViewById(R.id.tv_submit));
        back(add, students);

        ((EditText) add.findViewById(R.id.et_name)).setText("机械臂");
        // The first cell of the image grid is tapped and pickImages is given the form and arm.png;
        // the video button is handled the same way with arm.mp4.
        tap(rows((RecyclerView) add.findViewById(R.id.rcv_image), R.id.iv_image).get(0).findViewById(R.id.iv_image));
        CircleDriver.pickImages(add, "arm.png");
        tap(add.findViewById(R.id.iv_video));
        CircleDriver.pickImages(add, "arm.mp4");
        tap(add.findViewById(R.id.tv_submit));
        // The form's result code goes back to the list with an empty Intent, and the list's reload
        // is awaited before the list is read.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), new Intent());
        TestSession.waitForHttp();

        assertEquals("机械臂", texts((RecyclerView) list.findViewById(R.id.rcv_list), R.id.tv_name_one).get(0));
        // The stored work joins the author names with a comma and keeps the club id, and its
        // picture and video are attachments found by photoObjectId and audioObjectId.
        Map<String, Object> work = state().select("studentWork", w -> "机械臂".equals(w.get("name"))).get(0);
        assertEquals("陈晓,孙强", work.get("authorName"));
        assertEquals("as1", work.get("associationId"));
        assertEquals(1, state().select("attachment", a -> a.get("objectId").equals(work.get("photoObjectId"))).size());
        Map<String, Object> video = state().select("attachment", a -> a.get("objectId").equals(work.get("audioObjectId"))).get(0);

        tap(work((RecyclerView) list.findViewById(R.id.rcv_list), "机械臂"));
        Activity detail = start(shadowOf(list).getNextStartedActivity());
        assertEquals("陈晓,孙强", text(detail, R.id.tv_main_author));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.civ_image).findViewById(R.id.ll_one)).getChildCount());
        // The player is given the stored video attachment's path as its URL.
        assertEquals(video.get("path"), ((JzvdStd) detail.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl());
    }

    /** Teachers taken off in the teacher picker (they came in with the clubs) leave the work without one. */
    @Test
    public void teachersRemovedInPickerAreMissed() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Activity add = start(new Intent(BaseApplication.getInstance(), AddStudentWorksActivity.class));
        // The teachers arrive with the clubs loaded into the form, so both are named before
        // anything is picked.
        assertEquals("王丽,赵刚", text(add, R.id.tv_teacher));
        tap(add.findViewById(R.id.tv_teacher));
        Activity teachers = answer(add);
        assertEquals("确定(2/2)", text(teachers, R.id.tv_submit));
        // Check all, with every teacher already checked, clears them all, hence 0/2.
        tap(teachers.findViewById(R.id.ll_check_all));
        assertEquals("确定(0/2)", text(teachers, R.id.tv_submit));
        tap(teachers.findViewById(R.id.tv_submit));
        back(add, teachers);
        // With the teacher field empty, the submit is blocked even though a name is given.
        assertEquals("", text(add, R.id.tv_teacher));
        ((EditText) add.findViewById(R.id.et_name)).setText("合唱录音");
        tap(add.findViewById(R.id.tv_submit));
        assertEquals("请选择指导老师", ShadowToast.getTextOfLatestToast());
    }

    /** A next school year listed first, with no terms yet, leaves the current year and term chosen. */
    @Test
    public void yearWithoutTermsListedFirst() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Map<String, Object> next = new LinkedHashMap<>();
        next.put("id", "xn2025");
        next.put("schoolId", "s1");
        next.put("name", "2025-2026学年");
        // The new year is put at index 0 of the stored table so it is listed first; it has no
        // terms, and the form still shows the current year and term and loads the teachers.
        state().table("schoolYear").add(0, next);
        try {
            Activity add = start(new Intent(BaseApplication.getInstance(), AddStudentWorksActivity.class));
            assertEquals("2024-2025学年  上学期", text(add, R.id.tv_study_year));
            assertEquals("王丽,赵刚", text(add, R.id.tv_teacher));
        } finally {
            state().remove("schoolYear", "xn2025");
        }
    }

    /** A work without a name is stopped on the phone. */
    @Test
    public void nameMissing() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        // The table size taken before and after shows that nothing was stored.
        int before = state().table("studentWork").size();
        Activity add = start(new Intent(BaseApplication.getInstance(), AddStudentWorksActivity.class));
        tap(add.findViewById(R.id.tv_submit));
        assertEquals("请输入作品名称", ShadowToast.getTextOfLatestToast());
        assertEquals(before, state().table("studentWork").size());
    }

    /** The tile of the listed work of this name (the first big, then two a row). */
    private static View work(RecyclerView rv, String name) {
        // Each row is read for tile one and tile two; tile two counts only while visible, so a
        // name in a hidden tile does not match.
        for (View row : rows(rv, R.id.tv_name_one)) {
            if (name.equals(text(row, R.id.tv_name_one))) {
                return row.findViewById(R.id.ll_item_one);
            }
            if (name.equals(text(row, R.id.tv_name_two)) && row.findViewById(R.id.ll_item_two).getVisibility() == View.VISIBLE) {
                return row.findViewById(R.id.ll_item_two);
            }
        }
        // A work that is not listed fails the test with its name.
        throw new AssertionError("not listed: " + name);
    }

    /** Starts the picker the form just opened, as the form opened it. */
    private static Activity answer(Activity form) throws Exception {
        // The form opens its pickers for a result, so the Intent is taken from the for-result
        // record.
        return start(shadowOf(form).getNextStartedActivityForResult().intent);
    }

    /** Hands the picker's result back to the form. */
    private static void back(Activity form, Activity picker) {
        // The picker's own Intent is passed as the request, matching how the form started it, so
        // the form receives the result for that request.
        Intent started = picker.getIntent();
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The wait covers requests the form sends on taking the result, such as the club picker's
        // choice filling in the teachers.
        TestSession.waitForHttp();
    }
}
