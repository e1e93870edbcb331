/*
 * Opens the approval hub with the work menu's extras, then checks its task badge and which grid
 * entries start screens. menu_names lists the kinds the menu allows. The badge is compared with
 * the server's count of pending tasks rather than the msg_num extra, which is 0. Grid entries
 * outside the menu only show a toast, while listed kinds and the I-started link start their
 * activities.
 */
package com.nordavik.school.approve.lists;

import static com.nordavik.school.approve.lists.Lists.click;
import static com.nordavik.school.approve.lists.Lists.leave;
import static com.nordavik.school.approve.lists.Lists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalActivity;
import com.nordavik.school.approve.ui.IStartActivity;
import com.nordavik.school.officeWork.ui.LeaveApplyActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The approval hub as the work menu opens it (code 6, with menu_names and msg_num). */
@RunWith(RobolectricTestRunner.class)
public class ApprovalHubTest {

    @Test
    public void onlyTheMenusKindsOpenTheirFormsAndTheBadgeCountsTheTasks() throws Exception {
        // A leave application is filed before the login, so the server has data when the badge is
        // compared.
        leave("调课", "1");
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        ApprovalActivity hub = Lists.start(ApprovalActivity.class, new Intent()
                .putExtra("menu_names", "请假申请,出差申请,审核审批").putExtra("msg_num", 0));
        // Pending tasks are counted on the server for assignee u2. Because msg_num is 0, the badge
        // text must come from this count and not from the extra.
        long pending = TestSession.server().state().select("task",
                t -> "u2".equals(t.get("assignee")) && "pending".equals(t.get("state"))).size();
        assertEquals(String.valueOf(pending), ((TextView) hub.findViewById(R.id.tv_work_num)).getText().toString());

        RecyclerView grid = hub.findViewById(R.id.rcv_approve);
        click(row(grid, 4)); // 用车申请
        // Entry 4 is not among the menu's names, so only a toast appears and no activity is
        // started.
        assertEquals("该功能暂未开放，请与管理员联系", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
        click(row(grid, 1)); // 请假申请
        // Entry 1 is listed in menu_names and starts LeaveApplyActivity.
        assertEquals(LeaveApplyActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub.findViewById(R.id.ll_istart));
        assertEquals(IStartActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
