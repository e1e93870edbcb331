/*
 * Drives an incoming document in one of the schools AppConfig names, where the steps use the Spec*
 * forms. The office submits, the task row at index 2 names the main headmaster, and the test logs
 * in as that user. That user routes the document to a picked department leader, and the rows are
 * read again to check the new step and its assignee. Each login takes its task id from the rows
 * the previous submit wrote, so the order is fixed.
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

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.approve.ui.fragment.specreceivefile.SpecMainHeadmasterFragment;
import com.nordavik.school.approve.ui.fragment.specreceivefile.SpecOfficeFragment;
import com.nordavik.school.common.config.AppConfig;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** An incoming document in a school of AppConfig's two, through its own (Spec*) steps. */
@RunWith(RobolectricTestRunner.class)
public class SpecIncomingDocumentTest {

    @Test
    public void officeToMainHeadmasterToPickedDepartmentLeader() throws Exception {
        // Logging in to the AppConfig school is what selects the Spec* forms for the same 收文处理
        // process.
        TestSession.login(AppConfig.RECEIVE_FILE_SPEC_SCHOOL_TWO, "hejing", "Doc@2026");
        Fragment office = tab(DocDriver.open("收文处理", "tdsp1b", "pdsp1", "办公室", null), 0);
        assertTrue(office instanceof SpecOfficeFragment);
        assertEquals("关于报送教师培训计划的通知", text(office, R.id.tv_tittle));
        opinion(office, "请钱校长阅示");
        // The office submits with only an opinion and no picked people, yet the process still
        // moves on. In the general school this is refused (officeWithoutPeopleIsRefused).
        submit(office, R.id.tv_approvel);

        List<Map<String, Object>> tasks = tasks("documentId", "dsp1");
        Map<String, Object> main = tasks.get(2);
        assertEquals("主管校长", main.get("step"));
        // With no people picked, the main headmaster step goes to dp2.
        assertEquals("dp2", main.get("assignee"));

        TestSession.login(AppConfig.RECEIVE_FILE_SPEC_SCHOOL_TWO, "qianwei", "Doc@2026");
        ApprovalDetailActivity screen = DocDriver.open("收文处理", (String) main.get("id"), "pdsp1", "主管校长", null);
        Fragment head = tab(screen, 0);
        assertTrue(head instanceof SpecMainHeadmasterFragment);
        // The history tab lists three entries at this step.
        assertEquals(3, ((RecyclerView) tab(screen, 1).getView().findViewById(R.id.rcv_process)).getAdapter().getItemCount());
        // The department-head box is ticked before dp4 is picked, so the pick fills that route.
        click(head, R.id.cb_departmenthead);
        pickPeople(head, "dp4");
        opinion(head, "请教研处落实");
        submit(head, R.id.tv_approvel);

        tasks = tasks("documentId", "dsp1");
        // Row 2 now holds the main headmaster's opinion, and row 3 is the department leader task
        // assigned to dp4.
        assertEquals("请教研处落实", tasks.get(2).get("comment"));
        assertEquals("部门领导", tasks.get(3).get("step"));
        assertEquals("dp4", tasks.get(3).get("assignee"));
    }
}
