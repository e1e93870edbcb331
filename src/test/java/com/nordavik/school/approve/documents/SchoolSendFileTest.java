/*
 * Drives a school/party outgoing document (校党工发文) from the headmaster's signature to the office's
 * numbering. Every open passes the application id asf2 as its last argument, and tasks are read by
 * applicationId. The first test signs, takes the next task from row 1, and logs in as the office.
 * It then picks the year on a wheel, checks the number that appears, picks the print date and
 * submits. Finally it reads the stored application's fields and state. The second test types a
 * number already used and expects a refusal that clears the field.
 */
package com.nordavik.school.approve.documents;

import static com.nordavik.school.approve.documents.DocDriver.click;
import static com.nordavik.school.approve.documents.DocDriver.opinion;
import static com.nordavik.school.approve.documents.DocDriver.pickDate;
import static com.nordavik.school.approve.documents.DocDriver.pickWheel;
import static com.nordavik.school.approve.documents.DocDriver.submit;
import static com.nordavik.school.approve.documents.DocDriver.tab;
import static com.nordavik.school.approve.documents.DocDriver.tasks;
import static com.nordavik.school.approve.documents.DocDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.approve.ui.fragment.schoolsendfile.SchoolSendFileFragment;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** A school/party outgoing document (校党工发文) signed, then numbered by the office. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSendFileTest {

    @Test
    public void signedThenNumberedAndEnded() throws Exception {
        TestSession.login("北湖第二中学", "wujianguo", "Doc@2026");
        Fragment sign = tab(DocDriver.open("校党工发文", "tsf2", "pasf2", "校长签发", "asf2"), 0);
        assertTrue(sign instanceof SchoolSendFileFragment);
        assertEquals("关于表彰优秀班主任的决定", text(sign, R.id.tv_title));
        assertEquals("周敏", text(sign, R.id.tv_approve_person));
        opinion(sign, "同意印发");
        submit(sign, R.id.tv_submit);
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        // Row 1 is the office's numbering step, created by the signature and assigned to dg1.
        Map<String, Object> next = tasks("applicationId", "asf2").get(1);
        assertEquals("办公室编号", next.get("step"));
        assertEquals("dg1", next.get("assignee"));

        TestSession.login("北湖第二中学", "zhoumin", "Doc@2026");
        ApprovalDetailActivity office = DocDriver.open("校党工发文", (String) next.get("id"), "pasf2", "办公室编号", "asf2");
        Fragment number = tab(office, 0);
        // The office's history tab lists three entries.
        assertEquals(3, ((RecyclerView) tab(office, 1).getView().findViewById(R.id.rcv_process)).getAdapter().getItemCount());
        click(number, R.id.tv_year);
        // Choosing wheel entry 16 for the year fills the number field with "8". That number is
        // later saved as sendNumber, and the year as "2026".
        pickWheel(16);
        assertEquals("8", text(number, R.id.tv_font_size));
        click(number, R.id.tv_time);
        // The chosen date is stored in the application fields as "2026-12-18".
        pickDate(2026, 12, 18);
        opinion(number, "已编号，印发");
        submit(number, R.id.tv_submit);

        Map<String, Object> app = TestSession.server().state().find("application", "id", "asf2");
        Map<?, ?> fields = (Map<?, ?>) app.get("fields");
        assertEquals("8", fields.get("sendNumber"));
        assertEquals("2026", fields.get("year"));
        assertEquals("2026-12-18", fields.get("printDate"));
        // The office's submit finishes the application, and row 1 holds the office's opinion.
        assertEquals("finished", app.get("state"));
        assertEquals("已编号，印发", tasks("applicationId", "asf2").get(1).get("comment"));
    }

    @Test
    public void aNumberTakenThatYearIsRefused() throws Exception {
        TestSession.login("北湖第二中学", "wujianguo", "Doc@2026");
        Fragment step = tab(DocDriver.open("校党工发文", "tsf2", "pasf2", "校长签发", "asf2"), 0);
        // Clicking the number field opens a dialog with a text field. DocDriver.field finds that
        // field so "7" can be typed and confirmed.
        click(step, R.id.tv_font_size);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DocDriver.field(dialog).setText("7");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the confirm click's handler, and waitForHttp lets the number
        // check's request complete before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();

        assertEquals("您填写的文号冲突，请重新填写!", ShadowToast.getTextOfLatestToast());
        // The refused number is not kept: the field shows its prompt text again.
        assertEquals("请输入文号", text(step, R.id.tv_font_size));
    }
}
