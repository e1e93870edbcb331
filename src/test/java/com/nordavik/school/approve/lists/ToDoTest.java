package com.nordavik.school.approve.lists;

import static com.nordavik.school.approve.lists.Lists.application;
import static com.nordavik.school.approve.lists.Lists.chooseLink;
import static com.nordavik.school.approve.lists.Lists.leave;
import static com.nordavik.school.approve.lists.Lists.openRow;
import static com.nordavik.school.approve.lists.Lists.page;
import static com.nordavik.school.approve.lists.Lists.submitStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.approve.ui.IApprovalActivity;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.officeWork.ui.LeaveApplyActivity;
import com.nordavik.school.testing.TestSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** 我的待办, its 待处理 and 已处理 tabs, as the hub's 我的审批 opens it. */
@RunWith(RobolectricTestRunner.class)
public class ToDoTest {

    /**
     * Waits for the first load, so both tabs have their rows before the caller reads them.
     */
    private static ActivityController<IApprovalActivity> toDo() {
        ActivityController<IApprovalActivity> screen = Robolectric.buildActivity(IApprovalActivity.class, new Intent()).setup();
        TestSession.waitForHttp();
        return screen;
    }

    private static RecyclerView tab(IApprovalActivity screen, int index) {
        // Each tab's list has its own id, so index 0 maps to the pending list and any other index
        // to the processed list.
        return page(screen, R.id.vp_orgnstu, index).findViewById(index == 0 ? R.id.xrcv_pending : R.id.xrcv_processed);
    }

    @Test
    public void approvedApplicationMovesToProcessed() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Map<String, String> form = new HashMap<>();
        // State "1" with assignee u2 sends the car application straight to u2 instead of keeping a
        // draft.
        String[] pairs = {"staffId", "u1", "state", "1", "assignee", "u2", "departmentId", "d2", "useTime", "2026-03-05 09:30:00",
            "useNumber", "4", "carMessage", "七座商务车", "carReason", "接送评委"};
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        String id = new JSONObject(TestSession.call(l -> new AssetsServicingModel().saveOrUpdateCarApply(l, false, form, 1))).getString("data");
        // Switches to the reviewer, so the to-do screen shows that user's tasks.
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        ActivityController<IApprovalActivity> controller = toDo();
        IApprovalActivity screen = controller.get();
        Intent opened = openRow(screen, tab(screen, 0), id);
        ApprovalDetailActivity detail = Lists.start(ApprovalDetailActivity.class, opened);
        // Submitting without choosing a link leaves this application finished.
        submitStep(detail, "派车");
        assertEquals("finished", application(id).get("state"));

        controller.pause().resume();
        TestSession.waitForHttp();
        // After the reload the row is found in tab 1, and its intent carries the detail extra the
        // test expects.
        assertEquals("22222", openRow(screen, tab(screen, 1), id).getStringExtra("detail"));
        // Tab 0 must no longer hold it; rowOf's AssertionError proves its absence.
        assertThrows(AssertionError.class, () -> openRow(screen, tab(screen, 0), id));
    }

    @Test
    public void rejectedLeaveReopensItsFormForTheApplicant() throws Exception {
        String id = leave("外出学习", "1");
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        IApprovalActivity screen = toDo().get();
        ApprovalDetailActivity detail = Lists.start(ApprovalDetailActivity.class, openRow(screen, tab(screen, 0), id));
        // Chooses the reject link before submitting, so the step sends the leave back.
        chooseLink(detail, "驳回");
        submitStep(detail, "请补充材料");
        assertEquals("rejected", application(id).get("state"));

        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        screen = toDo().get();
        // Back as the applicant, the rejected leave appears in the applicant's own pending tab.
        // Its intent has page_type 1 and opens the leave form filled from the saved reason.
        Intent reopen = openRow(screen, tab(screen, 0), id);
        assertEquals(1, reopen.getIntExtra("page_type", 0));
        LeaveApplyActivity form = Lists.start(LeaveApplyActivity.class, reopen);
        assertEquals("外出学习", ((TextView) form.findViewById(R.id.et_reason)).getText().toString());
    }
}
