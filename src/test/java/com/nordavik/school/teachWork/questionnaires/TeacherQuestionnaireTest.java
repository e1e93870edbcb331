/*
 * Tests a teacher's questionnaire list and results screen, the list's paging combined with its
 * term picker, refusal of another teacher's results, and answering a questionnaire reached by
 * scanning its QR code. The two paging tests add five copies of a questionnaire row so the list
 * has a second page, and restore the table from a snapshot in a finally block. One of them holds
 * the server state's monitor while the second page is requested. That way the term change happens
 * before that page's reply can arrive, and the test can check that the late reply adds no rows. In
 * the XRecyclerView lists, data rows start at position 1, after the refresh header.
 */
package com.nordavik.school.teachWork.questionnaires;

import static com.nordavik.school.teachWork.bookings.Drive.click;
import static com.nordavik.school.teachWork.bookings.Drive.find;
import static com.nordavik.school.teachWork.bookings.Drive.follow;
import static com.nordavik.school.teachWork.bookings.Drive.pickWheels;
import static com.nordavik.school.teachWork.bookings.Drive.row;
import static com.nordavik.school.teachWork.bookings.Drive.start;
import static com.nordavik.school.teachWork.bookings.Drive.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.officeWork.ui.QRCodeActivity;
import com.nordavik.school.teachWork.ui.QuestionnaireActivity;
import com.nordavik.school.teachWork.ui.QuestionnaireDetailActivity;
import com.nordavik.school.teachWork.ui.ScanQuestionaireActivity;
import com.nordavik.school.testing.Swipe;
import com.nordavik.school.testing.TestSession;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lvfq.pickerview.lib.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.devices.QrScanner;

/** A teacher's questionnaire results (work menu code 5); a questionnaire opened by its QR code. */
@RunWith(RobolectricTestRunner.class)
public class TeacherQuestionnaireTest {

    @Test
    public void resultsOfTheTeachersCourseShowPerQuestion() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024"));
        QuestionnaireActivity list = start(QuestionnaireActivity.class);
        // The list opens on the current term, shown in the term field.
        assertEquals("2024-2025学年 上学期", text(list, R.id.tv_study_year));
        RecyclerView rows = list.findViewById(R.id.xrcv_questList);
        // 王丽 teaches 语文 in both classes: one row each.
        assertEquals("班级：(1)班", text(row(rows, 1), R.id.tv_class));
        assertEquals("班级：(2)班", text(row(rows, 2), R.id.tv_class));
        click(row(rows, 1).findViewById(R.id.tv_look));

        QuestionnaireDetailActivity detail = follow(list, QuestionnaireDetailActivity.class);
        assertEquals("3", text(detail, R.id.tv_teanum));
        assertEquals("2", text(detail, R.id.tv_stunum));
        // 15.5 on average, behind 赵刚's 数学 (20).
        assertEquals("2", text(detail, R.id.tv_ranking));
        // The average 15.5 is shown as text and ranks 2 because the other course's average is 20.
        assertEquals("15.5", text(detail, R.id.tv_allpoint));
        RecyclerView questions = detail.findViewById(R.id.xrcv_questndetail);
        assertEquals("1、老师讲课条理清楚吗", text(row(questions, 1), R.id.tv_tittle));
        // Row 1 is the first question, numbered from 1 in its title; rows 1 and 2 show
        // per-question averages of 8 and 7.5. Row 3 is an open question whose answers are joined
        // with a Chinese semicolon.
        assertEquals("8", text(row(questions, 1), R.id.tv_point));
        assertEquals("7.5", text(row(questions, 2), R.id.tv_point));
        assertEquals("多讲例题；课堂再活跃些", text(row(questions, 3), R.id.tv_answer));
    }

    @Test
    public void anotherTermPickedAfterTheNextPageShowsOnlyItsOwnRows() throws Exception {
        // Seeding happens before the try, so putBack restores the table even when an assertion or
        // the login fails.
        List<Map<String, Object>> seeded = addFiveCopies();
        try {
            assertNotNull(TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024"));
            QuestionnaireActivity list = start(QuestionnaireActivity.class);
            XRecyclerView rows = list.findViewById(R.id.xrcv_questList);
            // Scrolling to the end requests the second page, and waitForHttp lets it arrive. The
            // count is 12 data rows plus the header and footer that the adapter also counts.
            Swipe.scrollToEnd(rows);
            TestSession.waitForHttp();
            assertEquals(12 + 2, rows.getAdapter().getItemCount());
            click(list, R.id.ll_study_year);
            // Wheel positions 1 and 1 pick the year and half shown below; the new term's list
            // replaces the two loaded pages with its own single row.
            pickWheels(1, 1);
            assertEquals("2023-2024学年 下学期", text(list, R.id.tv_study_year));
            // 王丽's one row of 2023-2024 下学期, between the refresh header and the footer.
            assertEquals(1 + 2, rows.getAdapter().getItemCount());
        } finally {
            putBack(seeded);
        }
    }

    @Test
    public void aTermPickedWhileTheNextPageLoadsShowsOnlyThatTermsRows() throws Exception {
        List<Map<String, Object>> seeded = addFiveCopies();
        try {
            assertNotNull(TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024"));
            QuestionnaireActivity list = start(QuestionnaireActivity.class);
            XRecyclerView rows = list.findViewById(R.id.xrcv_questList);
            // While this monitor is held, the server keeps page 2's reply back until the block
            // ends; awaitHeldReply returns once that request is waiting.
            synchronized (TestSession.server().state()) { // the stand-in holds page 2's reply
                Swipe.scrollToEnd(rows);
                TestSession.awaitHeldReply();
                // Drives the term picker step by step through the latest popup window, so the
                // whole term change happens while page 2's reply is still held.
                list.findViewById(R.id.ll_study_year).performClick();
                // Idling the main looper lets the click show its popup before the popup is read.
                shadowOf(Looper.getMainLooper()).idle();
                View content = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView();
                ((WheelView) content.findViewById(R.id.wv_option)).setCurrentItem(1);
                ((WheelView) content.findViewById(R.id.wv_optionn)).setCurrentItem(1);
                content.findViewById(R.id.btnSubmit).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Once the monitor is released, the held reply and the new term's request both
            // complete. A count of 1 + 2 shows the late page 2 reply was not appended to the new
            // term's list.
            TestSession.waitForHttp();
            assertEquals("2023-2024学年 下学期", text(list, R.id.tv_study_year));
            // 王丽's one row of 2023-2024 下学期, not page 2 of 2024-2025 上学期.
            assertEquals(1 + 2, rows.getAdapter().getItemCount());
        } finally {
            putBack(seeded);
        }
    }

    /** Five copies of 王丽's first questionnaire give her list a second page; returns the seeded rows. */
    private static List<Map<String, Object>> addFiveCopies() throws Exception {
        // This is the live table list, so adding rows to it changes what the server returns.
        List<Map<String, Object>> questionnaires = TestSession.server().state().table("courseQuestionnaire");
        // Snapshot taken before seeding; its first row is the one copied, and the whole snapshot
        // is what putBack restores.
        List<Map<String, Object>> seeded = new ArrayList<>(questionnaires);
        for (int i = 0; i < 5; i++) {
            Map<String, Object> copy = new LinkedHashMap<>(seeded.get(0));
            // Each copy differs only by id, tq1copy0 to tq1copy4, giving five extra rows for the
            // same teacher.
            copy.put("id", "tq1copy" + i);
            questionnaires.add(copy);
        }
        return seeded;
    }

    private static void putBack(List<Map<String, Object>> seeded) throws Exception {
        List<Map<String, Object>> questionnaires = TestSession.server().state().table("courseQuestionnaire");
        // Clears and refills the same list object in place rather than replacing it, so the server
        // keeps reading this list.
        questionnaires.clear();
        questionnaires.addAll(seeded);
    }

    @Test
    public void anotherTeachersResultsAreRefused() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024"));
        Intent intent = new Intent(BaseApplication.getInstance(), QuestionnaireDetailActivity.class);
        // Questionnaire tq1 is opened for class c1 with class course cc2, which the test expects
        // to belong to another teacher; the screen shows a refusal toast and leaves the average
        // empty.
        intent.putExtra("id", "tq1");
        intent.putExtra("classId", "c1");
        intent.putExtra("classCourseId", "cc2");
        QuestionnaireDetailActivity detail = start(QuestionnaireDetailActivity.class, intent);
        assertEquals("无权查看该问卷", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(detail, R.id.tv_allpoint));
    }

    @Test
    public void questionnaireOpenedByItsQrCodeIsAnsweredOnce() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024"));
        QuestionnaireActivity list = start(QuestionnaireActivity.class);
        // The forward icon opens the QR scan screen.
        click(list, R.id.iv_forward);
        QRCodeActivity scan = follow(list, QRCodeActivity.class);
        // QrScanner.show supplies sq1 as the scanned content; idling lets the scan result start
        // the questionnaire form.
        assertTrue(QrScanner.show("sq1"));
        shadowOf(Looper.getMainLooper()).idle();

        ScanQuestionaireActivity form = follow(scan, ScanQuestionaireActivity.class);
        assertEquals("教研活动反馈", text(form, R.id.tv_title));
        RecyclerView questions = form.findViewById(R.id.rcv_list);
        // Options are found by their shown text; with only question 1 answered, the submit stops
        // at question 2.
        click(find(row(questions, 0), "A、很有帮助(5分)"));
        click(form, R.id.tv_submit);
        assertEquals("第2题没有作答", ShadowToast.getTextOfLatestToast());
        // Question 2 takes several choices; both ticked answers are stored in selectId, joined by
        // a comma.
        click(find(row(questions, 1), "A、作业设计(1分)"));
        click(find(row(questions, 1), "C、复习课(1分)"));
        ((EditText) row(questions, 2).findViewById(R.id.et_answer)).setText("多安排听课");
        click(form, R.id.tv_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = TestSession.server().state().find("scanQuestionnaireScore", "staffId", "u2");
        // totalScore 7 is the sum of the chosen options: 5 from question 1 plus 1 and 1 from
        // question 2.
        assertEquals("7", stored.get("totalScore"));
        assertEquals("sq1s2a,sq1s2c", ((java.util.List<Map<String, Object>>) stored.get("answers")).get(1).get("selectId"));

        // Answered: scanning it again is refused and the form closes.
        ScanQuestionaireActivity again = start(ScanQuestionaireActivity.class, form.getIntent());
        assertEquals("您已提交过该问卷", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        // No score row exists for u1, so the only stored answer is the head teacher's u2 row.
        assertNull(TestSession.server().state().find("scanQuestionnaireScore", "staffId", "u1"));
    }
}
