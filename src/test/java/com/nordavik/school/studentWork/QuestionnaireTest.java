/*
 * Tests a student's questionnaire list, the web questionnaire page and the head teacher
 * questionnaire form against the test server's state. Answers on the web page are sent by calling
 * getDate on the page's "Android" JavaScript interface through reflection, as the page's script
 * would. List rows are read after a fixed layout that skips the first and last adapter positions.
 * The last test holds the server state's monitor to delay a list reload, picks a status filter
 * meanwhile, and checks that the filter's rows win.
 */
package com.nordavik.school.studentWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.lvfq.pickerview.lib.WheelView;
import com.nordavik.school.studentWork.ui.StuQuestionaireActivity;
import com.nordavik.school.studentWork.ui.StuQuestionnaireDetailActivity;
import com.nordavik.school.teachWork.ui.HeadTeacherQuestionDetailActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A student's questionnaires (work menu code 5 for userType 2): the web questionnaire page and
 * the head teacher's questionnaire, opened from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    private static StuQuestionnaireDetailActivity openPage(String id) {
        // Opens the detail page directly, not from the list, and waits for its requests.
        Intent intent = new Intent(BaseApplication.getInstance(), StuQuestionnaireDetailActivity.class)
                .putExtra("id", id).putExtra("num", "0");
        StuQuestionnaireDetailActivity page = Robolectric.buildActivity(StuQuestionnaireDetailActivity.class, intent).setup().get();
        TestSession.waitForHttp();
        return page;
    }

    /** The page's script calls window.Android.getDate(pageNo, answers) on its last page's button. */
    private static void answer(StuQuestionnaireDetailActivity page, String answers) throws Exception {
        Object android = shadowOf((WebView) page.findViewById(R.id.wv_stuquestionaire)).getJavascriptInterface("Android");
        // getDeclaredMethod on the object's runtime class finds getDate even when it is not
        // public; setAccessible lets it be invoked.
        Method getDate = android.getClass().getDeclaredMethod("getDate", String.class, String.class);
        getDate.setAccessible(true);
        // "1024" is passed as the pageNo argument, with the answers JSON as the second argument.
        getDate.invoke(android, "1024", answers);
        TestSession.waitForHttp();
    }

    private static List<View> rows(StuQuestionaireActivity list) {
        RecyclerView rows = list.findViewById(R.id.xrcv_questList);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        List<View> views = new ArrayList<>();
        // As in the other list readers, the first and last adapter positions are left out.
        for (int i = 1; i < rows.getAdapter().getItemCount() - 1; i++) {
            views.add(rows.findViewHolderForAdapterPosition(i).itemView);
        }
        return views;
    }

    @Test
    public void storesTheAnswersOnceAndRefusesThemTwice() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024"));
        ActivityController<StuQuestionaireActivity> controller = Robolectric.buildActivity(StuQuestionaireActivity.class,
                new Intent(BaseApplication.getInstance(), StuQuestionaireActivity.class)).setup();
        TestSession.waitForHttp();
        List<View> rows = rows(controller.get());
        assertEquals(3, rows.size());
        assertEquals("本学期课程满意度调查", ((TextView) rows.get(0).findViewById(R.id.tv_title)).getText().toString());
        // tv_look is shown on the first, unanswered questionnaire and hidden on the third row.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.tv_look).getVisibility());
        assertEquals(View.GONE, rows.get(2).findViewById(R.id.tv_look).getVisibility());
        click(rows.get(0));
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("q1", opened.getStringExtra("id"));
        StuQuestionnaireDetailActivity page = Robolectric.buildActivity(StuQuestionnaireDetailActivity.class, opened).setup().get();
        TestSession.waitForHttp();
        String url = shadowOf((WebView) page.findViewById(R.id.wv_stuquestionaire)).getLastLoadedUrl();
        // The page must load the questionnaire q1, with pageSize 100 and the session token.
        assertTrue(url, url.contains("platform/wage/select.api?tableId=q1&pageSize=100&token="));
        // For a multi-choice subject, selectId joins several option ids with commas. For the
        // free-text subject q1s3 it carries the text itself.
        answer(page, "[{\"subjectId\":\"q1s1\",\"selectId\":\"q1s1a\"},{\"subjectId\":\"q1s2\",\"selectId\":\"q1s2a,q1s2c\"},"
                + "{\"subjectId\":\"q1s3\",\"selectId\":\"多做实验\"}]");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        Map<String, Object> stored = TestSession.server().state().find("questionnaireScore", "tableId", "q1");
        assertEquals("u4", stored.get("studentId"));
        assertEquals("c1", stored.get("classId"));
        // The score row records the student u4, class c1 and total score 8 for these answers.
        assertEquals("8", stored.get("totalScore"));
        assertEquals("多做实验", ((Map<?, ?>) ((List<?>) stored.get("answers")).get(2)).get("selectId"));

        // Back on the list: q1 is done, and the 已完成 filter shows it alone.
        controller.pause().resume();
        TestSession.waitForHttp();
        assertEquals(View.GONE, rows(controller.get()).get(0).findViewById(R.id.tv_look).getVisibility());
        click(controller.get().findViewById(R.id.tv_changeyear));
        PopupWindow picker = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        ((WheelView) picker.getContentView().findViewById(R.id.wv_option)).setCurrentItem(2);
        click(picker.getContentView().findViewById(R.id.btnSubmit));
        TestSession.waitForHttp();
        rows = rows(controller.get());
        assertEquals(1, rows.size());
        assertEquals("本学期课程满意度调查", ((TextView) rows.get(0).findViewById(R.id.tv_title)).getText().toString());

        // Reopening a finished questionnaire shows a toast, yet the page still calls getDate. The
        // server refuses the second answer, and the count below proves that no second score row
        // was stored.
        StuQuestionnaireDetailActivity again = openPage("q1");
        assertEquals("您已完成该问卷", ShadowToast.getTextOfLatestToast());
        answer(again, "[{\"subjectId\":\"q1s1\",\"selectId\":\"q1s1c\"}]");
        assertEquals("您已提交过该问卷，不能重复提交", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestSession.server().state().select("questionnaireScore", s -> "q1".equals(s.get("tableId"))).size());
    }

    @Test
    public void headTeacherQuestionnaireNeedsEveryQuestionAndRatesTheClasssHeadTeacher() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "sunqiang", "Stud@2024"));
        StuQuestionaireActivity questionnaires = Robolectric.buildActivity(StuQuestionaireActivity.class,
                new Intent(BaseApplication.getInstance(), StuQuestionaireActivity.class)).setup().get();
        TestSession.waitForHttp();
        assertEquals("类型：班主任评价", ((TextView) rows(questionnaires).get(1).findViewById(R.id.tv_type)).getText().toString());
        click(rows(questionnaires).get(1));
        Intent intent = shadowOf(questionnaires).getNextStartedActivity();
        assertEquals("c1", intent.getStringExtra("classId"));
        HeadTeacherQuestionDetailActivity form = Robolectric.buildActivity(HeadTeacherQuestionDetailActivity.class, intent).setup().get();
        TestSession.waitForHttp();
        assertEquals("班主任工作评价", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = form.findViewById(R.id.rcv_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The first question offers two answer options inside ll_answer.
        ViewGroup options = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_answer);
        assertEquals(2, options.getChildCount());
        click(options.getChildAt(0));
        click(form.findViewById(R.id.tv_submit));
        // Submitting with only question 1 answered is refused by a toast naming question 2, and
        // nothing is sent.
        assertEquals("第2题没有作答", ShadowToast.getTextOfLatestToast());

        ((EditText) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_answer)).setText("讲解耐心");
        click(form.findViewById(R.id.tv_submit));
        TestSession.waitForHttp();
        assertEquals(form.getString(R.string.submit_successed), ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = TestSession.server().state().find("questionnaireScore", "tableId", "q2");
        assertEquals("u5", stored.get("studentId"));
        assertEquals("u2", stored.get("staffId"));
        // The score row links student u5 to the head teacher u2 of class c1, with a total of 10.
        assertEquals("10", stored.get("totalScore"));
    }

    @Test
    public void aStatusPickedWhileTheListLoadsShowsThatStatusRows() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024"));
        ActivityController<StuQuestionaireActivity> controller = Robolectric.buildActivity(StuQuestionaireActivity.class,
                new Intent(BaseApplication.getInstance(), StuQuestionaireActivity.class)).setup();
        TestSession.waitForHttp();
        // Holding the lock on the server's State delays the reply to the reload started by resume.
        // awaitHeldReply returns once it is held, so the filter is picked while the reload is
        // pending.
        synchronized (TestSession.server().state()) { // the stand-in holds the reload's reply
            controller.pause().resume();
            TestSession.awaitHeldReply();
            click(controller.get().findViewById(R.id.tv_changeyear));
            PopupWindow picker = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
            ((WheelView) picker.getContentView().findViewById(R.id.wv_option)).setCurrentItem(3);
            click(picker.getContentView().findViewById(R.id.btnSubmit));
        }
        TestSession.waitForHttp();
        List<View> rows = rows(controller.get());
        // A single row of the picked status shows that the delayed reload reply did not overwrite
        // the filtered list.
        assertEquals(1, rows.size());
        assertEquals("上学期食堂满意度调查", ((TextView) rows.get(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Only the main looper is idled here; callers wait for HTTP themselves where a request
     * follows.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
