/*
 * Drives an outgoing document (发文处理) whose reviewer ticks the end box, which finishes the process.
 * The document is then reopened from the processed list in read-only form. A second test runs on a
 * copied document and checks that a picture chosen in the gallery survives a later cancelled
 * visit. Tasks are read by documentId, and the open calls pass a null application id.
 */
package com.nordavik.school.approve.documents;

import static com.nordavik.school.approve.documents.DocDriver.click;
import static com.nordavik.school.approve.documents.DocDriver.opinion;
import static com.nordavik.school.approve.documents.DocDriver.submit;
import static com.nordavik.school.approve.documents.DocDriver.tab;
import static com.nordavik.school.approve.documents.DocDriver.tasks;
import static com.nordavik.school.approve.documents.DocDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.approve.ui.fragment.sendfile.SendFileDetailFragment;
import com.nordavik.school.approve.ui.fragment.sendfile.SendFileFragment;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An outgoing document (发文处理) reviewed by its handler, who ends the process. */
@RunWith(RobolectricTestRunner.class)
public class SendFileTest {

    @Test
    public void reviewerEndsTheDocument() throws Exception {
        TestSession.login("北湖第二中学", "wujianguo", "Doc@2026");
        Intent listed = DocDriver.fromToDo(0, "tdout1b");
        assertEquals("发文处理 pdout1 审批", listed.getStringExtra("processName") + " " + listed.getStringExtra("processId")
                + " " + listed.getStringExtra("staffName"));
        Fragment review = tab(DocDriver.open("发文处理", "tdout1b", "pdout1", "审批", null), 0);
        assertTrue(review instanceof SendFileFragment);
        assertEquals("北湖第二中学关于调整作息时间的通知", text(review, R.id.tv_tittle));
        assertEquals("德育处", text(review, R.id.tv_apply_department));
        // Ticking cb_over makes this submit end the process. The registered document's state then
        // reads "2".
        click(review, R.id.cb_over);
        opinion(review, "同意印发");
        submit(review, R.id.tv_approvel);

        assertEquals("同意印发", tasks("documentId", "dout1").get(1).get("comment"));
        assertEquals("2", TestSession.server().state().find("docRegister", "id", "dout1").get("state"));

        // Opened again from the processed list: the detail and the monitor's steps with their end.
        Intent processed = DocDriver.fromToDo(1, "tdout1b");
        // setClass points the processed row's intent, with all its extras, at
        // ApprovalDetailActivity, so Robolectric can build that activity directly.
        ApprovalDetailActivity done = Robolectric.buildActivity(ApprovalDetailActivity.class,
                processed.setClass(BaseApplication.getInstance(), ApprovalDetailActivity.class)).setup().get();
        // The screen loads its data over HTTP. layout then measures it so the tabs' views exist
        // before they are read.
        TestSession.waitForHttp();
        DocDriver.layout(done);
        assertTrue(tab(done, 0) instanceof SendFileDetailFragment);
        assertEquals("同意印发", text(tab(done, 0), R.id.tv_idea));
        // The history tab lists three entries, including the end.
        assertEquals(3, ((RecyclerView) tab(done, 1).getView().findViewById(R.id.rcv_process)).getAdapter().getItemCount());
    }

    @Test
    public void pictureKeptWhenTheGalleryIsLeftWithoutChoosing() throws Exception {
        TestSession.login("北湖第二中学", "wujianguo", "Doc@2026");
        // A copy of the seeded document gives this test its own task, and the attachment check
        // counts rows against that task id.
        String taskId = DocDriver.copy("dout1", "tdout1b", "dout9");
        Fragment review = tab(DocDriver.open("发文处理", taskId, "pdout9", "审批", null), 0);
        DocDriver.gallery(review, "确定", "revised.jpg");
        // The first visit picks revised.jpg and confirms. The second visit cancels, which must
        // keep the first choice.
        DocDriver.gallery(review, "取消");
        click(review, R.id.cb_over);
        opinion(review, "同意印发");
        submit(review, R.id.tv_approvel);

        // Exactly one attachment named revised.jpg must be linked to the task. The cancel
        // therefore neither dropped the picture nor added a second one.
        assertEquals(1, TestSession.server().state().select("attachment",
                a -> taskId.equals(a.get("objectId")) && "revised.jpg".equals(a.get("fileName"))).size());
    }
}
