/*
 * Drives an incoming document (收文处理) through its approval steps on Robolectric, logging in as each
 * step's user and working that step's form through the DocDriver helpers. Each test opens
 * ApprovalDetailActivity for a task, where tab 0 is the step's form and tab 1 its history. It then
 * sets the choices, types an opinion, submits, and reads the test server's task rows for the
 * document to see which step came next and who got it. The main test must run in order: each login
 * takes its task id from the rows the previous submit wrote. The other tests start from seeded
 * tasks.
 */
package com.nordavik.school.approve.documents;

import static com.nordavik.school.approve.documents.DocDriver.click;
import static com.nordavik.school.approve.documents.DocDriver.opinion;
import static com.nordavik.school.approve.documents.DocDriver.pickPeople;
import static com.nordavik.school.approve.documents.DocDriver.submit;
import static com.nordavik.school.approve.documents.DocDriver.tab;
import static com.nordavik.school.approve.documents.DocDriver.tasks;
import static com.nordavik.school.approve.documents.DocDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.approve.ui.fragment.receivefile.ApprovalheadmasterFragment;
import com.nordavik.school.approve.ui.fragment.receivefile.ConductorFragment;
import com.nordavik.school.approve.ui.fragment.receivefile.DepartmentHeadFragment;
import com.nordavik.school.approve.ui.fragment.receivefile.OfficeFragment;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** An incoming document (收文处理) the web office registered, through its steps (general schools). */
@RunWith(RobolectricTestRunner.class)
public class IncomingDocumentTest {

    @Test
    public void throughOfficeHeadmasterDepartmentLeaderAndConductor() throws Exception {
        TestSession.login("北湖第二中学", "zhoumin", "Doc@2026");
        // Index 0 is the pending list and index 1 the processed list (see the 已处理 check below).
        // The three extras are joined into one string, so a single failure shows all of them.
        Intent listed = DocDriver.fromToDo(0, "tdin1b");
        assertEquals("收文处理 pdin1 办公室", listed.getStringExtra("processName") + " " + listed.getStringExtra("processId")
                + " " + listed.getStringExtra("staffName"));
        // The last argument is null for incoming documents; the outgoing-document tests pass their
        // application id there.
        ApprovalDetailActivity screen = DocDriver.open("收文处理", "tdin1b", "pdin1", "办公室", null);
        Fragment office = tab(screen, 0);
        assertTrue(office instanceof OfficeFragment);
        assertEquals("关于做好寒假安全工作的通知", text(office, R.id.tv_tittle));
        assertEquals("北教发〔2026〕12号", text(office, R.id.tv_comeid));
        // The seeded document has two attachments, and both must be listed.
        assertEquals(2, ((RecyclerView) office.getView().findViewById(R.id.rcv_accessory)).getAdapter().getItemCount());

        // The route box is ticked before people are picked, so the picker serves that route. The
        // opinion is typed before the submit button is pressed.
        click(office, R.id.cb_approve);
        pickPeople(office, "dg2");
        opinion(office, "请吴校长批示");
        submit(office, R.id.tv_approvel);

        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        // A successful submit also closes the screen.
        assertTrue(screen.isFinishing());
        // Rows are read by position. Index 1 is the office step just submitted, holding its
        // opinion, and index 2 is the step that submit created.
        List<Map<String, Object>> tasks = tasks("documentId", "din1");
        assertEquals("请吴校长批示", tasks.get(1).get("comment"));
        Map<String, Object> next = tasks.get(2);
        assertEquals("校长批示", next.get("step"));
        assertEquals("dg2", next.get("assignee"));
        assertEquals("pending", next.get("state"));

        TestSession.login("北湖第二中学", "wujianguo", "Doc@2026");
        // The headmaster's screen is opened with the new task's id, which is read from the server
        // row rather than hard-coded.
        ApprovalDetailActivity headmaster = DocDriver.open("收文处理", (String) next.get("id"), "pdin1", "校长批示", null);
        Fragment step = tab(headmaster, 0);
        assertTrue(step instanceof ApprovalheadmasterFragment);
        RecyclerView steps = tab(headmaster, 1).getView().findViewById(R.id.rcv_process);
        // At this point the history tab lists three entries.
        assertEquals(3, steps.getAdapter().getItemCount());
        pickPeople(step, "dg3");
        opinion(step, "请德育处郑主任阅处");
        submit(step, R.id.tv_approvel);
        // The headmaster's step is done: its message and 我的待办's 已处理 open it read-only.
        assertEquals("detail", DocDriver.fromMessages((String) tasks("documentId", "din1").get(2).get("id")).getStringExtra("detail"));
        // The same finished task opened from the processed list carries "22222" in its detail
        // extra instead of "detail", and the test asserts both values.
        assertEquals("22222", DocDriver.fromToDo(1, (String) tasks("documentId", "din1").get(2).get("id")).getStringExtra("detail"));
        // The rows are fetched again after each submit, because the earlier list does not hold the
        // steps created later.
        next = tasks("documentId", "din1").get(3);
        assertEquals("分管领导", next.get("step"));

        TestSession.login("北湖第二中学", "zhenghua", "Doc@2026");
        step = tab(DocDriver.open("收文处理", (String) next.get("id"), "pdin1", "分管领导", null), 0);
        assertTrue(step instanceof DepartmentHeadFragment);
        // No opinion is typed here. The check two lines below shows the stored comment is still
        // "请处理".
        click(step, R.id.cb_conductor);
        pickPeople(step, "dg4");
        submit(step, R.id.tv_approvel);
        next = tasks("documentId", "din1").get(4);
        assertEquals("请处理", tasks("documentId", "din1").get(3).get("comment"));
        assertEquals("处理人", next.get("step"));

        TestSession.login("北湖第二中学", "fengxue", "Doc@2026");
        step = tab(DocDriver.open("收文处理", (String) next.get("id"), "pdin1", "处理人", null), 0);
        assertTrue(step instanceof ConductorFragment);
        opinion(step, "已按通知布置寒假安全教育");
        submit(step, R.id.tv_approvel);
        // After the conductor's submit, the registered document's state becomes "2". SendFileTest
        // checks the same value when a reviewer ends a document.
        assertEquals("2", TestSession.server().state().find("docRegister", "id", "din1").get("state"));
    }

    @Test
    public void headmasterRejectsBackToTheOffice() throws Exception {
        TestSession.login("北湖第二中学", "wujianguo", "Doc@2026");
        // Starts from the seeded headmaster task of a second document, so this test does not
        // depend on the first.
        Fragment step = tab(DocDriver.open("收文处理", "tdin2c", "pdin2", "校长批示", null), 0);
        opinion(step, "来文要求不清，请办公室核实");
        // Rejecting with tv_overrule marks the headmaster's row (index 2) with processState "2"
        // and creates a new office task (index 3) for dg1.
        submit(step, R.id.tv_overrule);

        List<Map<String, Object>> tasks = tasks("documentId", "din2");
        assertEquals("2", tasks.get(2).get("processState"));
        assertEquals("办公室", tasks.get(3).get("step"));
        assertEquals("dg1", tasks.get(3).get("assignee"));
    }

    @Test
    public void headmasterStepKeepsItsTaskWhenAnotherIsOpened() throws Exception {
        TestSession.login("北湖第二中学", "wujianguo", "Doc@2026");
        // copy makes a second document din9 from din2's task and returns the new task id. This
        // gives the test a task of its own, while tdin2c stays open as a competing one.
        String taskId = DocDriver.copy("din2", "tdin2c", "din9");
        Fragment first = tab(DocDriver.open("收文处理", taskId, "pdin9", "校长批示", null), 0);
        // A second screen opens after the first. The submit made in the first must still act on
        // taskId, which the check below confirms through that task's comment and processState.
        DocDriver.open("收文处理", "tdin2c", "pdin2", "校长批示", null);
        opinion(first, "请办公室补充来文附件");
        submit(first, R.id.tv_overrule);

        Map<String, Object> task = TestSession.server().state().find("task", "id", taskId);
        assertEquals("请办公室补充来文附件 2", task.get("comment") + " " + task.get("processState"));
    }

    @Test
    public void headmasterOpinionIconListsTheCommonOpinions() throws Exception {
        TestSession.login("北湖第二中学", "wujianguo", "Doc@2026");
        Fragment step = tab(DocDriver.open("收文处理", "tdin2c", "pdin2", "校长批示", null), 0);
        click(step, R.id.img_tip_suggesttionname);
        // The icon's click fetches the opinions over HTTP, so the test waits before it reads the
        // dialog's list.
        TestSession.waitForHttp();

        ListView opinions = ShadowDialog.getLatestDialog().findViewById(R.id.lv_msglist);
        assertTrue(opinions.getCount() > 0);
    }

    @Test
    public void officeWithoutPeopleIsRefused() throws Exception {
        TestSession.login("北湖第二中学", "zhoumin", "Doc@2026");
        Fragment office = tab(DocDriver.open("收文处理", "tdin1b", "pdin1", "办公室", null), 0);
        // The row count is taken before submitting, to show that the refused submit adds no task.
        int before = tasks("documentId", "din1").size();
        opinion(office, "请传阅");
        click(office, R.id.cb_circulate);
        // An opinion and the circulate box are set but no people are picked, so the submit is
        // refused with the empty-approver toast.
        submit(office, R.id.tv_approvel);

        assertEquals("审批人不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, tasks("documentId", "din1").size());
    }
}
