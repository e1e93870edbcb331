/*
 * Exercises the staff leave form, which open builds fresh after a login before every test. Tests
 * choose a leave type on the bottom wheel and start and end times in the TimeSelector dialog. They
 * then either submit to a picked handler and inspect the stored application, its approval task and
 * that task's message, or check that the form refuses bad input and stores nothing. Each picker
 * helper idles the main looper itself, so assertions on the form's text can follow it directly.
 */
package com.nordavik.school.officeWork;

import static com.nordavik.school.officeWork.FormDriver.applications;
import static com.nordavik.school.officeWork.FormDriver.click;
import static com.nordavik.school.officeWork.FormDriver.pickTime;
import static com.nordavik.school.officeWork.FormDriver.pickWheel;
import static com.nordavik.school.testing.Pickers.pickPerson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.officeWork.ui.LeaveApplyActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Staff leave, started from the work menu (code 15). */
@RunWith(RobolectricTestRunner.class)
public class LeaveApplyTest {
    /**
     * Rebuilt by open before every test, so no form state carries from one test to the next.
     */
    private LeaveApplyActivity form;

    @Before
    public void open() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        form = Robolectric.buildActivity(LeaveApplyActivity.class,
                new Intent(BaseApplication.getInstance(), LeaveApplyActivity.class)).setup().get();
        TestSession.waitForHttp();
    }

    @Test
    public void leaveGoesToThePickedHandler() throws Exception {
        click(form, R.id.tv_type);
        // Wheel position 1 is stored as applyType "4" (asserted below), so the wheel position and
        // the stored code differ.
        pickWheel(1);
        click(form, R.id.tv_start_time);
        pickTime(2026, 3, 2, 8, 0);
        click(form, R.id.tv_end_time);
        pickTime(2026, 3, 3, 17, 0);
        // The picks lie 33 wall-clock hours apart (08:00 on the 2nd to 17:00 on the 3rd), but the
        // form shows 16.0, so the displayed length is not plain elapsed time.
        assertEquals("16.0", ((TextView) form.findViewById(R.id.tv_time_long)).getText().toString());
        ((EditText) form.findViewById(R.id.et_reason)).setText("家中有事");
        click(form, R.id.tv_approve_people);
        pickPerson(form, "u2");
        // After picking, the handler field shows the person's display name, while the submission
        // carries the id u2.
        assertEquals("赵刚", ((TextView) form.findViewById(R.id.tv_approve_people)).getText().toString());
        click(form, R.id.tv_submit);
        TestSession.waitForHttp();

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        List<Map<String, Object>> apps = applications("请假申请", "u1");
        Map<String, Object> app = apps.get(apps.size() - 1);
        Map<?, ?> fields = (Map<?, ?>) app.get("fields");
        assertEquals("4", fields.get("applyType"));
        assertEquals("2026-03-02 08:00:00", fields.get("startTime"));
        assertEquals("家中有事", fields.get("leaveContent"));
        assertEquals("u2", app.get("handler"));
        assertEquals("部门负责人审批", app.get("step"));
        // The submit also creates an approval task assigned to u2 for this application; get(0)
        // fails the test if there is none, and the task's id keys the message checked next.
        Map<String, Object> task = TestSession.server().state().select("task",
                t -> app.get("id").equals(t.get("applicationId")) && "u2".equals(t.get("assignee"))).get(0);
        assertEquals("王丽的请假申请待您审批", TestSession.server().state().find("message", "optionId", task.get("id")).get("message"));
    }

    @Test
    public void endBeforeStartIsRefused() {
        click(form, R.id.tv_start_time);
        pickTime(2026, 3, 3, 8, 0);
        click(form, R.id.tv_end_time);
        pickTime(2026, 3, 2, 17, 0);
        // Picking an end earlier than the start is refused at pick time, not at submit.
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        // The rejected end time is not kept; the field is left empty.
        assertEquals("", ((TextView) form.findViewById(R.id.tv_end_time)).getText().toString());
    }

    @Test
    public void missingReasonIsNotSent() throws Exception {
        int before = applications("请假申请", "u1").size();
        click(form, R.id.tv_type);
        pickWheel(0);
        click(form, R.id.tv_start_time);
        pickTime(2026, 3, 2, 8, 0);
        click(form, R.id.tv_end_time);
        pickTime(2026, 3, 2, 12, 0);
        // Type and times are valid and only the reason is blank, so the refusal comes from the
        // reason check; no handler is picked and nothing is awaited since nothing should be sent.
        click(form, R.id.tv_submit);
        assertEquals("请假事由不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, applications("请假申请", "u1").size());
    }
}
