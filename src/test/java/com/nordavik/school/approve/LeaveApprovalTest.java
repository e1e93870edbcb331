/*
 * Drives staff leave applications end to end under Robolectric. Each case logs in as a user
 * through TestSession, then creates or handles the application with ApprovalDriver's helpers. It
 * checks the result in the server's state and in toasts. applyLeave submits as applicant u1 with
 * first handler u2, unless the changed pairs override them. atTheSecondStep has u2 pass the leave
 * on to u3 and leaves the session on u3, so each case acts as whoever the last helper logged in.
 */
package com.nordavik.school.approve;

import static com.nordavik.school.approve.ApprovalDriver.application;
import static com.nordavik.school.approve.ApprovalDriver.apply;
import static com.nordavik.school.approve.ApprovalDriver.chooseLink;
import static com.nordavik.school.approve.ApprovalDriver.links;
import static com.nordavik.school.approve.ApprovalDriver.mine;
import static com.nordavik.school.approve.ApprovalDriver.monitor;
import static com.nordavik.school.approve.ApprovalDriver.open;
import static com.nordavik.school.approve.ApprovalDriver.pendingTask;
import static com.nordavik.school.approve.ApprovalDriver.pickHandler;
import static com.nordavik.school.approve.ApprovalDriver.submit;
import static com.nordavik.school.approve.ApprovalDriver.tab;
import static com.nordavik.school.approve.ApprovalDriver.text;
import static com.nordavik.school.approve.ApprovalDriver.withdraw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Staff leave through its two steps; a teacher's through 教务、德育副校长审批 and a person type
 * 7's through 分管校长审批, which send it on by its length against the day's shift; a rejection; a
 * step sent without comment or handler; the applicant withdrawing it from 我发起的 (istart), which
 * keeps it as a draft.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveApprovalTest {

    /** 王丽's leave to 赵刚, with these fields changed (id and taskId: resubmitted). */
    private static String applyLeave(String... changed) throws Exception {
        // Logging in here is a side effect that callers rely on: the save inside apply runs as the
        // applicant. The session stays on the applicant afterwards, so
        // withdrawnLeaveIsKeptAsADraft opens its own list without logging in again.
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Map<String, String> form = new HashMap<>();
        form.put("type", "3");
        form.put("personType", "1");
        form.put("startTime", "2026-05-11 08:00:00");
        form.put("endTime", "2026-05-11 17:00:00");
        form.put("leaveTime", "8.0");
        form.put("reason", "家中有事");
        form.put("staffId", "u1");
        form.put("state", "1");
        form.put("flag", "1");
        form.put("assignee", "u2");
        // Pairs are read two at a time and overwrite the defaults, so applyLeave("personType",
        // "3") turns the default "1" into "3". An odd count makes changed[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < changed.length; i += 2) {
            form.put(changed[i], changed[i + 1]);
        }
        // The second argument is true only when the pairs carry a taskId. That lets the same
        // helper make a first application and also the resubmission in
        // rejectedLeaveGoesBackToTheApplicant.
        return apply(l -> new AssetsServicingModel().saveOrUpdateLeave(l, form.containsKey("taskId"), form, 1));
    }

    /** A leave passed by 赵刚 to 李明 at this step, the second of its person type's route. */
    private static String atTheSecondStep(String step, String... changed) throws Exception {
        String id = applyLeave(changed);
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        ApprovalDetailActivity screen = open(id);
        pickHandler(screen, "u3");
        submit(screen, "同意");
        // Checks the step that the person type routed to before the user changes, so a wrong route
        // fails here rather than in the caller's link assertions.
        assertEquals(step, application(id).get("step"));
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        return id;
    }

    @Test
    public void dayLongLeaveGoesFromTheViceHeadToTheHeadmaster() throws Exception {
        // 8 hours against the school's shift of 7.5 (08:00-12:00, 14:00-17:30): condition "1".
        String id = atTheSecondStep("教务、德育副校长审批", "personType", "3");
        ApprovalDetailActivity screen = open(id);
        // links compares the whole list in order, so an added or reordered link also fails the
        // case.
        assertEquals(Arrays.asList("校长审批", "驳回"), links(screen));
        pickHandler(screen, "u2");
        submit(screen, "同意");
        assertEquals("校长审批 u2", application(id).get("step") + " " + pendingTask(id).get("assignee"));
    }

    @Test
    public void viceHeadGetsTheLinksUnderACommaDecimalLocale() throws Exception {
        String id = atTheSecondStep("教务、德育副校长审批", "personType", "3");
        // The default locale is global to the JVM, so it is saved and put back in finally. Without
        // that, a failing assertion would leave the comma-decimal locale in place for later tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // This is the same kind of application as in
            // dayLongLeaveGoesFromTheViceHeadToTheHeadmaster, so the links must match the ones
            // offered there under the default locale.
            assertEquals(Arrays.asList("校长审批", "驳回"), links(open(id)));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void shortLeaveEndsAtTheViceHead() throws Exception {
        // Two hours (08:00-10:00, leaveTime "2.0") is under the shift, so this step offers 结束 in
        // place of 校长审批.
        String id = atTheSecondStep("教务、德育副校长审批", "personType", "4", "endTime", "2026-05-11 10:00:00",
                "leaveTime", "2.0");
        ApprovalDetailActivity screen = open(id);
        assertEquals(Arrays.asList("结束", "驳回"), links(screen));
        // Ending the process needs no handler, so none is picked; afterwards no task is left
        // pending.
        submit(screen, "准假");
        assertEquals("finished", application(id).get("state"));
        assertNull(pendingTask(id));
    }

    @Test
    public void shortLeaveOfPersonTypeSevenEndsAtTheDeputyHead() throws Exception {
        // Person type 7 takes its second step at 分管校长审批 instead, and the same two-hour leave can
        // end there.
        String id = atTheSecondStep("分管校长审批", "personType", "7", "endTime", "2026-05-11 10:00:00",
                "leaveTime", "2.0");
        assertEquals(Arrays.asList("结束", "驳回"), links(open(id)));
    }

    @Test
    public void leaveGoesToTheHeadmasterThenEnds() throws Exception {
        String id = applyLeave();
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        ApprovalDetailActivity screen = open(id);
        assertEquals("家中有事", text(screen, R.id.tv_reason));
        assertEquals("事假", text(screen, R.id.tv_type));
        pickHandler(screen, "u3");
        submit(screen, "同意，注意安排代课");
        // The toast and the finishing activity show that the step was accepted before the state is
        // read.
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        Map<String, Object> app = application(id);
        assertEquals("校长审批", app.get("step"));
        assertEquals("u3", pendingTask(id).get("assignee"));

        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        screen = open(id);
        List<?> rows = monitor(screen);
        // Row 1 of the monitor holds the first handler's comment and name from the approval above;
        // the monitor has three rows at this point.
        assertEquals("同意，注意安排代课", monitor(screen).get(1).getComment());
        assertEquals("赵刚", monitor(screen).get(1).getAssigneeName());
        assertEquals(3, rows.size());
        submit(screen, "准假");
        assertEquals("finished", app.get("state"));
        assertNull(pendingTask(id));
    }

    @Test
    public void rejectedLeaveGoesBackToTheApplicant() throws Exception {
        String id = applyLeave();
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        ApprovalDetailActivity screen = open(id);
        // Choosing 驳回 replaces the default next link, and no handler is picked for the rejection.
        chooseLink(screen, "驳回");
        submit(screen, "时间冲突，请调整");
        assertEquals("rejected", application(id).get("state"));
        // The rejection message is found by its recipient u1, its state "6" and its business key,
        // which is the application id.
        List<Map<String, Object>> told = TestSession.server().state().select("message",
                m -> "u1".equals(m.get("userId")) && "6".equals(m.get("state")) && id.equals(String.valueOf(m.get("businesskey"))));
        assertEquals("时间冲突，请调整", told.get(0).get("content"));
        // The message points at the applicant's new pending task. A reopened form passes that task
        // back as taskId.
        assertEquals(told.get(0).get("taskId"), pendingTask(id).get("id"));
        assertEquals("u1 重新提交 1", pendingTask(id).get("assignee") + " " + pendingTask(id).get("step") + " " + pendingTask(id).get("isRepeat"));

        // The form, reopened from that message, submits it again on the same application.
        assertEquals(id, applyLeave("id", id, "taskId", String.valueOf(told.get(0).get("taskId"))));
        // After resubmission the application runs again and waits on u2, the form's assignee.
        assertEquals("running u2", application(id).get("state") + " " + pendingTask(id).get("assignee"));
    }

    @Test
    public void stepNeedsCommentAndHandler() throws Exception {
        String id = applyLeave();
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        ApprovalDetailActivity screen = open(id);
        submit(screen, "同意");
        assertEquals("处理人不能为空", ShadowToast.getTextOfLatestToast());
        pickHandler(screen, "u3");
        submit(screen, "");
        assertEquals("审批意见不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refused submit moved the task, which still waits on u2.
        assertEquals("u2", pendingTask(id).get("assignee"));
    }

    @Test
    public void withdrawnLeaveIsKeptAsADraft() throws Exception {
        String id = applyLeave();
        ApprovalDetailActivity screen = mine(id, "请假申请");
        assertEquals("家中有事", text(screen, R.id.tv_reason));
        withdraw(screen);
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        assertEquals("withdrawn", application(id).get("state"));
        // The withdrawn application is kept as a separate draft. The draft is found by its reason,
        // which it stores under leaveContent although the form sent it as reason; exactly one
        // draft must match.
        List<Map<String, Object>> drafts = TestSession.server().state().select("application",
                a -> "draft".equals(a.get("state")) && "家中有事".equals(((Map<?, ?>) a.get("fields")).get("leaveContent")));
        assertEquals(1, drafts.size());
    }
}
