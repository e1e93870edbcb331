/*
 * Tests a student's leave form. The test picks start and end times in the time dialog, types a
 * reason, attaches gallery pictures and submits, then checks the stored application, its
 * attachments, the task and its message. It then reopens the form with the ids of the rejected
 * task and page_type 1, and checks that submitting again updates the same application and adds a
 * task. The activity field holds the screen last opened, and the text, click and gallery helpers
 * act on it.
 */
package com.nordavik.school.studentWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.studentWork.ui.StuLeaveApplyActivity;
import com.nordavik.school.testing.Gallery;
import com.nordavik.school.testing.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.State;

/** A student's leave (work menu code 38), stored for the head teacher's step; reopened when rejected. */
@RunWith(RobolectricTestRunner.class)
public class StuLeaveApplyActivityTest {
    /**
     * Replaced on each open, so the helpers always act on the latest screen.
     */
    private StuLeaveApplyActivity activity;

    @Before
    public void setUp() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024"));
    }

    private StuLeaveApplyActivity open(Bundle extras) {
        // An empty Bundle opens a new leave; the reopen case passes the rejected task's ids here.
        Intent intent = new Intent(BaseApplication.getInstance(), StuLeaveApplyActivity.class).putExtras(extras);
        activity = Robolectric.buildActivity(StuLeaveApplyActivity.class, intent).setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    @Test
    public void submitsTheLeaveToTheHeadTeacherAndReopensItWhenRejected() throws Exception {
        open(new Bundle());
        assertEquals("陈晓", text(R.id.tv_name));
        assertEquals("初一(1)班", text(R.id.tv_class));
        pick(R.id.tv_start_time, 2025, 3, 10, 8, 0);
        pick(R.id.tv_end_time, 2025, 3, 11, 12, 0);
        // The duration in tv_time_long is read only after waiting for HTTP, once both times are
        // set.
        TestSession.waitForHttp();
        assertEquals("12.0", text(R.id.tv_time_long));
        ((TextView) activity.findViewById(R.id.et_reason)).setText("复查牙齿（学生）");
        pickPhotos("stu-leave-1.jpg", "stu-leave-2.jpg");
        click(R.id.tv_submit);
        TestSession.waitForHttp();
        assertEquals(activity.getString(R.string.submit_successed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        Map<String, Object> app = leave("复查牙齿（学生）");
        assertEquals("running", app.get("state"));
        // The application's handler and the pending task's assignee are both u2.
        assertEquals("u2", app.get("handler"));
        assertEquals("2025-03-11 12:00:00", ((Map<?, ?>) app.get("fields")).get("endTime"));
        Object objectId = ((Map<?, ?>) app.get("fields")).get("attaObjectId");
        // Both pictures are stored as attachments under the application's attaObjectId.
        assertEquals(2, state().select("attachment", a -> objectId.equals(a.get("objectId"))).size());
        Map<String, Object> task = state().find("task", "applicationId", app.get("id"));
        assertEquals("u2", task.get("assignee"));
        assertEquals("pending", task.get("state"));
        assertNotNull(state().find("message", "optionId", task.get("id")));

        // The head teacher rejected it: MsgActivity reopens the form with page_type 1.
        Bundle rejected = new Bundle();
        rejected.putString("externalId", (String) app.get("id"));
        rejected.putString("taskId", (String) task.get("id"));
        rejected.putString("processId", (String) app.get("processId"));
        rejected.putInt("page_type", 1);
        // Reopening replaces the activity field, so the helpers below act on the reopened form.
        open(rejected);
        assertEquals("2025-03-10 08:00", text(R.id.tv_start_time));
        assertEquals("12.0", text(R.id.tv_time_long));
        ((TextView) activity.findViewById(R.id.et_reason)).setText("复查牙齿，家长陪同（学生）");
        click(R.id.tv_submit);
        TestSession.waitForHttp();
        // app and task are read again with no new lookup; the test expects the server to have
        // changed these same maps.
        assertEquals("复查牙齿，家长陪同（学生）", ((Map<?, ?>) app.get("fields")).get("reason"));
        assertEquals("done", task.get("state"));
        // The application now has two tasks: the rejected one, marked done, and the one made by
        // the new submission.
        assertEquals(2, state().select("task", t -> app.get("id").equals(t.get("applicationId"))).size());
    }

    @Test
    public void refusesALeaveWithoutReason() throws Exception {
        open(new Bundle());
        pick(R.id.tv_start_time, 2025, 4, 1, 9, 0);
        pick(R.id.tv_end_time, 2025, 4, 1, 11, 0);
        TestSession.waitForHttp();
        click(R.id.tv_submit);
        TestSession.waitForHttp();
        assertEquals("请假事由不能为空", ShadowToast.getTextOfLatestToast());
        // A missing reason stops the submission: no application with this start time was stored.
        assertEquals(0, state().select("application", a -> "2025-04-01 09:00:00".equals(((Map<?, ?>) a.get("fields")).get("startTime"))).size());
    }

    @Test
    public void keepsAPictureWhenTheGalleryIsClosedWithoutChoosing() throws Exception {
        open(new Bundle());
        pick(R.id.tv_start_time, 2025, 5, 6, 8, 0);
        pick(R.id.tv_end_time, 2025, 5, 6, 12, 0);
        TestSession.waitForHttp();
        ((TextView) activity.findViewById(R.id.et_reason)).setText("看病（学生）");
        pickPhotos("stu-leave-3.jpg");
        // Opening the gallery again and leaving with 取消 keeps the picture picked before, so it is
        // still uploaded.
        gallery("取消");
        click(R.id.tv_submit);
        TestSession.waitForHttp();
        Object objectId = ((Map<?, ?>) leave("看病（学生）").get("fields")).get("attaObjectId");
        assertEquals(1, state().select("attachment", a -> a.get("objectId").equals(objectId) && "stu-leave-3.jpg".equals(a.get("fileName"))).size());
    }

    private static State state() throws Exception {
        return TestSession.server().state();
    }

    private static Map<String, Object> leave(String reason) throws Exception {
        // Returns the first leave application with exactly this reason, or null if none matches.
        for (Map<String, Object> a : state().select("application", a -> "学生请假".equals(a.get("processName")))) {
            if (reason.equals(((Map<?, ?>) a.get("fields")).get("reason"))) {
                return a;
            }
        }
        return null;
    }

    private void pick(int field, int year, int month, int day, int hour, int minute) {
        click(field);
        // The dialog's layout is relied on: the grandparent of the positive button is the dialog
        // root, and its second child holds the five wheels in year, month, day, hour, minute
        // order.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).getParent().getParent();
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        int[] values = {year, month, day, hour, minute};
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        }
        // Confirms the picked time without waiting for HTTP; callers wait themselves before
        // reading derived fields.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts these pictures in the Pictures folder, taps the add-photo tile and picks them all in the gallery. */
    private void pickPhotos(String... names) throws Exception {
        gallery("确定", names);
    }

    /** As pickPhotos, leaving the gallery with the bar button starting with this text (确定 or 取消). */
    private void gallery(String button, String... names) throws Exception {
        // The activity's image list rcv_imageselect is passed so Gallery can tap its add-photo
        // tile.
        Gallery.leave(activity.findViewById(R.id.rcv_imageselect), activity, button, names);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
