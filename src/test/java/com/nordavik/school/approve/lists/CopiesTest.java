/*
 * Copies a leave application to a reader and checks how 抄送我的 handles it. The copy first appears
 * unread in the pending list and is marked read when opened. It moves to the processed list once
 * the reader has submitted a comment. The test files the application, sends the copy through
 * AssetsServicingModel as the approver, logs in as the reader and works MyCopyActivity. The same
 * controller is paused and resumed so the lists reload.
 */
package com.nordavik.school.approve.lists;

import static com.nordavik.school.approve.lists.Lists.leave;
import static com.nordavik.school.approve.lists.Lists.openRow;
import static com.nordavik.school.approve.lists.Lists.page;
import static com.nordavik.school.approve.lists.Lists.submitStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.approve.ui.MyCopyActivity;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** 抄送我的, unread then read with the reader's comment. */
@RunWith(RobolectricTestRunner.class)
public class CopiesTest {

    /**
     * Returns the list on a page of vp_page: index 0 is the pending list, and any other index is
     * the processed list.
     */
    private static RecyclerView tab(MyCopyActivity screen, int index) {
        return page(screen, R.id.vp_page, index).findViewById(index == 0 ? R.id.xrcv_pending : R.id.xrcv_processed);
    }

    @Test
    public void copyIsReadWithAComment() throws Exception {
        String id = leave("赴外校交流", "1");
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        // The first task of the new application is the one the copy refers to.
        Map<String, Object> task = TestSession.server().state().select("task",
                t -> id.equals(String.valueOf(t.get("applicationId")))).get(0);
        Map<String, String> copy = new HashMap<>();
        copy.put("businessKey", id);
        copy.put("processId", "p" + id);
        copy.put("taskId", String.valueOf(task.get("id")));
        // The copy goes to user u3, who is checked here after the next login.
        copy.put("userId", "u3");
        copy.put("processName", "请假申请");
        copy.put("title", "王丽的请假申请");
        // TestSession.call runs the model's request with a listener and waits for it, so the copy
        // exists before the reader logs in.
        TestSession.call(l -> new AssetsServicingModel().addCopySend(l, copy, 1));

        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        // The controller is kept so the screen can be paused and resumed later, which reloads its
        // lists.
        ActivityController<MyCopyActivity> controller = Robolectric.buildActivity(MyCopyActivity.class, new Intent()).setup();
        TestSession.waitForHttp();
        MyCopyActivity screen = controller.get();
        Intent opened = openRow(screen, tab(screen, 0), id);
        TestSession.waitForHttp();
        // Opening the pending row marks the copy's message as read ("1"). The message is found
        // through the copySendId extra.
        assertEquals("1", TestSession.server().state().find("message", "businesskey", opened.getStringExtra("copySendId")).get("readState"));
        // openRow throws AssertionError when no row matches, so this asserts the copy is not yet
        // in the processed list.
        assertThrows(AssertionError.class, () -> openRow(screen, tab(screen, 1), id));
        ApprovalDetailActivity detail = Lists.start(ApprovalDetailActivity.class, opened);
        // An empty comment is refused with a toast, so the first submit changes nothing.
        submitStep(detail, "");
        assertEquals("批阅意见不能为空", ShadowToast.getTextOfLatestToast());
        submitStep(detail, "已阅，请注意安全");
        Map<String, Object> share = TestSession.server().state().find("processShare", "id", opened.getStringExtra("copySendId"));
        // The share record holds state "1" and the reader's comment.
        assertEquals("1 已阅，请注意安全", share.get("state") + " " + share.get("comment"));

        controller.pause().resume();
        TestSession.waitForHttp();
        openRow(screen, tab(screen, 1), id);
        // After the reload, the copy is found only in the processed list.
        assertThrows(AssertionError.class, () -> openRow(screen, tab(screen, 0), id));
    }
}
