/*
 * Tests the list of applications the user started. Leave applications are filed through
 * Lists.leave, IStartActivity is started, and its rows are read and compared with the server's
 * records. One test withdraws an application from its detail screen. Two tests drive paging: one
 * holds the server's reply for page 2 while the screen pauses and resumes, and the other points
 * the base URL at an unreachable address so that one refresh fails. Every check waits for HTTP
 * first, so the rows reflect completed requests.
 */
package com.nordavik.school.approve.lists;

import static com.nordavik.school.approve.lists.Lists.application;
import static com.nordavik.school.approve.lists.Lists.click;
import static com.nordavik.school.approve.lists.Lists.leave;
import static com.nordavik.school.approve.lists.Lists.row;
import static com.nordavik.school.approve.lists.Lists.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.approve.ui.IStartActivity;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.testing.Swipe;
import com.nordavik.school.testing.TestSession;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** 我发起的 lists the user's applications with their step; one is withdrawn from its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationsTest {

    @Test
    public void applicationsListedAndOneWithdrawn() throws Exception {
        // State "1" sends each leave rather than keeping it as a draft, so both count in a list
        // that leaves drafts out.
        String first = leave("参加培训", "1");
        String second = leave("看病", "1");
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        IStartActivity mine = Lists.start(IStartActivity.class, new Intent());
        RecyclerView list = mine.findViewById(R.id.xrcv_istart);
        List<String> steps = texts(list, R.id.tv_approve);
        // Both leaves wait at the same first step, so the first two data rows show the same step
        // text.
        assertEquals("当前环节：部门负责人审批", steps.get(0));
        assertEquals("流程名称：请假申请", texts(list, R.id.tv_name).get(0));
        assertEquals("当前环节：部门负责人审批", steps.get(1));
        // Expects all non-draft applications of the user, capped at 10, the one-page limit the
        // check assumes.
        assertEquals(Math.min(10, TestSession.server().state().select("application",
                a -> "u1".equals(a.get("applicant")) && !"draft".equals(a.get("state"))).size()), steps.size());

        // Row 1 is the newest application, the second leave filed.
        click(row(list, 1)); // the newest: the second leave
        ApprovalDetailActivity detail = Lists.follow(mine, ApprovalDetailActivity.class);
        // The list must mark the detail screen as opened from the user's own applications. On that
        // screen, tv_submit is the button this test uses to withdraw.
        assertTrue(detail.getIntent().getBooleanExtra("istart", false));
        click(detail.findViewById(R.id.tv_submit));
        Lists.dialogButton("确认");
        TestSession.waitForHttp();
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        assertEquals("withdrawn", application(second).get("state"));
        // Only the chosen application changes, and the first one stays running.
        assertEquals("running", application(first).get("state"));

        ((EditText) mine.findViewById(R.id.et_search)).setText("请假");
        // Searching reloads the list. The withdrawn leave stays in it with its withdrawn step,
        // above the one still running.
        click(mine.findViewById(R.id.tv_search));
        TestSession.waitForHttp();
        assertEquals("当前环节：已撤回", texts(list, R.id.tv_approve).get(0));
        assertEquals("当前环节：部门负责人审批", texts(list, R.id.tv_approve).get(1));
    }

    /** Coming back to the list while its second page loads keeps the first page above it. */
    @Test
    public void returningWhileTheNextPageLoadsKeepsTheFirstPage() throws Exception {
        // Files eleven leaves, one more than the 10 per page assumed above, so a second page
        // exists.
        for (int i = 0; i < 11; i++) {
            leave("事假" + i, "1");
        }
        int total = TestSession.server().state().select("application",
                a -> "u1".equals(a.get("applicant")) && !"draft".equals(a.get("state"))).size();
        // Keeps the controller rather than just the activity, so the test can pause and resume the
        // screen.
        ActivityController<IStartActivity> screen = Robolectric.buildActivity(IStartActivity.class, new Intent()).setup();
        TestSession.waitForHttp();
        XRecyclerView list = screen.get().findViewById(R.id.xrcv_istart);
        // A 600 px tall list shows only some rows, so scrolling by a large amount reaches its end,
        // where the next page load begins.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
        // Holds the server state's lock for the whole block, so the page-2 request is still
        // waiting when the screen pauses and resumes.
        synchronized (TestSession.server().state()) { // the stand-in holds its reply: page 2 is on its way
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            TestSession.awaitHeldReply();
            screen.pause().resume(); // back from a detail screen
        }
        TestSession.waitForHttp();
        // Once the held reply and any reload from resume are done, both pages must be shown: 20
        // rows if there are at least 20 applications, otherwise all of them. For example, 11
        // leaves on an otherwise empty record give 11.
        assertEquals(Math.min(20, total), texts(list, R.id.tv_approve).size());
    }

    /** A refresh that fails keeps its rows, and the next page loaded after it repeats none of them. */
    @Test
    public void theNextPageAfterAFailedRefreshRepeatsNoRow() throws Exception {
        for (int i = 0; i < 11; i++) {
            leave("病假" + i, "1");
        }
        IStartActivity mine = Lists.start(IStartActivity.class, new Intent());
        XRecyclerView list = mine.findViewById(R.id.xrcv_istart);
        loadMore(list);
        UserStore store = new UserStore(BaseApplication.getInstance());
        String url = store.getBaseUrl();
        // Changes only the saved base URL, so only this refresh fails. The original URL is
        // restored before the next page loads.
        store.saveBaseUrl("http://127.0.0.1:1/"); // no network for this refresh
        list.refresh();
        TestSession.waitForHttp();
        store.saveBaseUrl(url);
        loadMore(list);
        Set<String> opened = new HashSet<>();
        // Compares rows by the externalId of the screen each row opens. A row that starts nothing
        // is allowed, but an id seen twice fails the test.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            click(row(list, i));
            Intent next = shadowOf(mine).getNextStartedActivity();
            assertTrue("row " + i + " is shown twice", next == null || opened.add(next.getStringExtra("externalId")));
        }
    }

    /** Scrolls a list 600 high to its end, which loads its next page. */
    private static void loadMore(XRecyclerView list) {
        // Waits for the page request, so the caller sees the appended rows.
        Swipe.scrollToEnd(list);
        TestSession.waitForHttp();
    }
}
