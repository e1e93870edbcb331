/*
 * Drives the class appraisal screens under a Robolectric runner and checks both what the screens
 * show and what lands in the server state that TestSession exposes. The two scoring tests walk
 * from the evaluation list through the class picker and the category list to the indicator detail
 * by calling open(), which leaves the category and detail activities in fields for the assertions.
 * The three list tests instead seed extra classEval rows through withEvaluations and
 * addEvaluations. They then hold one server reply inside a block synchronized on the server state,
 * so that a pause-resume refresh, a term pick or a page load overlaps another request. Each list
 * test calls TestSession.waitForHttp before asserting, and withEvaluations puts the seeded rows
 * back afterwards.
 */
package com.nordavik.school.teachWork;

import static com.nordavik.school.teachWork.Screens.click;
import static com.nordavik.school.teachWork.Screens.follow;
import static com.nordavik.school.teachWork.Screens.row;
import static com.nordavik.school.teachWork.Screens.start;
import static com.nordavik.school.teachWork.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.Swipe;
import com.nordavik.school.testing.TestSession;
import com.nordavik.school.teachWork.ui.AppraiseClassActivity;
import com.nordavik.school.teachWork.ui.ClassAppraiseDetailActivity;
import com.nordavik.school.teachWork.ui.ClassAppraiseListActivity;
import com.nordavik.school.teachWork.ui.ClassSelectActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lvfq.pickerview.lib.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Class appraisal from the work menu (code 24): pick a class, score a category's indicators with a photo. */
@RunWith(RobolectricTestRunner.class)
public class ClassAppraisalTest {
    /**
     * Set by open() so the first test can come back to this screen after submitting and read the
     * category's progress.
     */
    private ClassAppraiseListActivity categories;
    /**
     * Indicator screen that open() reaches last; each test writes scores into its rows and submits
     * here.
     */
    private ClassAppraiseDetailActivity scoring;

    /** Opens the hygiene indicators of the given class of the grade, as the screens lead there. */
    private void open(int classPos, String className) throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        // The list opens on the term asserted next. Position 1 of its rows is the first
        // evaluation, because position 0 is the refresh header, as the item counts in the list
        // tests show.
        AppraiseClassActivity evaluations = start(AppraiseClassActivity.class, new Intent(BaseApplication.getInstance(), AppraiseClassActivity.class));
        assertEquals("2024-2025学年 上学期", text(evaluations.getWindow().getDecorView(), R.id.tv_study_year));
        click(row((RecyclerView) evaluations.findViewById(R.id.xrcv_appraise), 1).findViewById(R.id.ll_item));
        ClassSelectActivity classes = follow(evaluations, ClassSelectActivity.class);
        // getChildView with a null convertView builds the view of child classPos in group 0, so
        // the class can be checked and clicked without laying out the list; for example, classPos
        // 1 gives the class asserted as 初一(2)班.
        View secondClass = ((ExpandableListView) classes.findViewById(R.id.exp_grage_class)).getExpandableListAdapter().getChildView(0, classPos, false, null, null);
        // Checking the name first makes a wrong index fail here, rather than later as scores
        // stored under another class.
        assertEquals(className, text(secondClass, R.id.tv_child_class_name));
        click(secondClass.findViewById(R.id.ll_class));
        categories = follow(classes, ClassAppraiseListActivity.class);
        // Row 0 of the category list is the hygiene category, whose name and progress the first
        // test reads back.
        click(row((RecyclerView) categories.findViewById(R.id.rcv_appraise_list), 0).findViewById(R.id.ll_item));
        scoring = follow(categories, ClassAppraiseDetailActivity.class);
    }

    @Test
    public void scoresTwoIndicatorsWithAPhoto() throws Exception {
        // Class position 1 is the class whose scores are stored with classId c2, which the server
        // query below filters on.
        open(1, "初一(2)班");
        RecyclerView indicators = (RecyclerView) scoring.findViewById(R.id.rcv_class_appraise_item);
        ((TextView) row(indicators, 0).findViewById(R.id.et_score)).setText("9.5");
        ((TextView) row(indicators, 1).findViewById(R.id.et_score)).setText("8");
        // The first tile of the first indicator's image row adds a photo; the name of the image
        // picked here comes back as the attachment's fileName below.
        click(row((RecyclerView) row(indicators, 0).findViewById(R.id.rcv_img), 0));
        Screens.pickImages(scoring, "desks.png");
        click(scoring, R.id.tv_submit);
        assertEquals(scoring.getString(R.string.submit_successed), ShadowToast.getTextOfLatestToast());

        // The assertions read index 0 and 1 as the first and second indicator, so they rely on the
        // rows coming back in the order the indicators were submitted.
        List<Map<String, Object>> scores = TestSession.server().state().select("classEvalScore", s -> "c2".equals(s.get("classId")));
        assertEquals("9.5", scores.get(0).get("indexScore"));
        assertEquals("8", scores.get(1).get("indexScore"));
        // The photo is tied to the first indicator's score: its attaObjectId must match the
        // objectId of an attachment row.
        Map<String, Object> photo = Screens.row("attachment", "objectId", scores.get(0).get("attaObjectId"));
        assertEquals("desks.png", photo.get("fileName"));
        // The list is resumed before it is read, because the progress is checked after the submit;
        // with both indicators scored, it reads 100%.
        Screens.resume(categories);
        View hygiene = row((RecyclerView) categories.findViewById(R.id.rcv_appraise_list), 0);
        assertEquals("卫生", text(hygiene, R.id.tv_name));
        assertEquals("100%", text(hygiene, R.id.tv_progress));
    }

    @Test
    public void anIndicatorWithoutAScoreStopsTheSubmit() throws Exception {
        open(0, "初一(1)班");
        RecyclerView indicators = (RecyclerView) scoring.findViewById(R.id.rcv_class_appraise_item);
        ((TextView) row(indicators, 0).findViewById(R.id.et_score)).setText("7");
        click(scoring, R.id.tv_submit);
        // The toast names the indicator that was left without a score.
        assertEquals("包干区卫生尚未打分", ShadowToast.getTextOfLatestToast());
        // The screen stays open, and no score of 7 is found in the server state, so nothing from
        // the refused submit is stored.
        assertFalse(scoring.isFinishing());
        assertTrue(TestSession.server().state().select("classEvalScore", s -> "7".equals(s.get("indexScore"))).isEmpty());
    }

    @Test
    public void aTermPickedWhileTheListRefreshesShowsThatTermsRows() throws Exception {
        withEvaluations(() -> {
            // A single evaluation in the term picked later, so that term's list can be told apart
            // from the default term's by its count and its name.
            addEvaluations(1, "xn2023", "xq2023b", "2023学年下学期班级常规评价");
            ActivityController<AppraiseClassActivity> controller = openEvaluations();
            synchronized (TestSession.server().state()) { // the stand-in holds the refresh's reply
                // Pausing and resuming starts a refresh of the default term's list, and that
                // refresh's reply is the one held back.
                controller.pause().resume();
                TestSession.awaitHeldReply();
                // Wheel positions 1 and 1 give the term the assertions expect, 2023-2024学年 下学期,
                // which matches the xn2023 and xq2023b ids used above.
                pickTerm(controller.get(), 1, 1);
            }
            // Leaving the synchronized block lets the held refresh reply through after the pick;
            // waitForHttp then waits for it and for the picked term's request.
            TestSession.waitForHttp();
            assertEquals("2023-2024学年 下学期", text(controller.get().getWindow().getDecorView(), R.id.tv_study_year));
            RecyclerView rows = controller.get().findViewById(R.id.xrcv_appraise);
            // One row of the picked term plus the refresh header and the footer; rows of the
            // default term from the held refresh must not appear.
            assertEquals(1 + 2, rows.getAdapter().getItemCount());
            assertEquals("2023学年下学期班级常规评价", text(row(rows, 1), R.id.tv_name));
        });
    }

    @Test
    public void aRefreshWhileTheNextPageLoadsKeepsBothPages() throws Exception {
        withEvaluations(() -> {
            // Eleven copies plus the seeded evaluation of this term make twelve, which is more
            // than page 1's ten, so scrolling to the end asks for page 2.
            addEvaluations(11, "xn2024", "xq2024a", "2024学年上学期班级常规评价");
            ActivityController<AppraiseClassActivity> controller = openEvaluations();
            XRecyclerView rows = controller.get().findViewById(R.id.xrcv_appraise);
            synchronized (TestSession.server().state()) { // the stand-in holds page 2's reply
                Swipe.scrollToEnd(rows);
                TestSession.awaitHeldReply();
                // The refresh starts while page 2's reply is still held back.
                controller.pause().resume();
                // Idling the main looper runs whatever the pause-resume posted before the block
                // releases page 2's reply.
                shadowOf(Looper.getMainLooper()).idle();
            }
            TestSession.waitForHttp();
            // Page 1's ten evaluations and page 2's two, between the refresh header and the footer.
            assertEquals(12 + 2, rows.getAdapter().getItemCount());
        });
    }

    @Test
    public void theNextPageAskedForWhileAPickedTermLoadsShowsOnlyThatTerm() throws Exception {
        withEvaluations(() -> {
            // Ten rows in each term: the default term fills exactly one page, and the picked
            // term's ten rows show whether the page load mixed in the other term's rows.
            addEvaluations(10, "xn2024", "xq2024a", "2024学年上学期班级常规评价");
            addEvaluations(10, "xn2023", "xq2023b", "2023学年下学期班级常规评价");
            ActivityController<AppraiseClassActivity> controller = openEvaluations();
            XRecyclerView rows = controller.get().findViewById(R.id.xrcv_appraise);
            synchronized (TestSession.server().state()) { // the stand-in holds the picked term's reply
                pickTerm(controller.get(), 1, 1);
                TestSession.awaitHeldReply();
                // Scrolling asks for the next page while the picked term's first page is still
                // held back.
                Swipe.scrollToEnd(rows);
            }
            TestSession.waitForHttp();
            // The ten 2023-2024 下学期 evaluations, between the refresh header and the footer.
            assertEquals(10 + 2, rows.getAdapter().getItemCount());
            assertEquals("2023学年下学期班级常规评价", text(row(rows, 1), R.id.tv_name));
        });
    }

    /**
     * Lets the test bodies throw checked exceptions from a lambda, which a Runnable would not
     * allow.
     */
    private interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps, then takes out the evaluations they added. */
    private static void withEvaluations(Steps steps) throws Exception {
        // The list from table() is the one the server serves classEval from: the rows added to it
        // show up on the screens.
        List<Map<String, Object>> evaluations = TestSession.server().state().table("classEval");
        // A copy taken before login and before the steps run is exactly what the finally block
        // restores, even when a step fails.
        List<Map<String, Object>> seeded = new ArrayList<>(evaluations);
        try {
            TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
            steps.run();
        } finally {
            // Restores the rows in place, since the list object got from table() is the only
            // handle on those rows here.
            evaluations.clear();
            evaluations.addAll(seeded);
        }
    }

    /** Adds copies of the seeded evaluation to the given term, under the given name. */
    private static void addEvaluations(int copies, String xnId, String xqId, String name) throws Exception {
        List<Map<String, Object>> evaluations = TestSession.server().state().table("classEval");
        for (int i = 0; i < copies; i++) {
            // Each copy starts from row 0 and so keeps that row's other fields; the new
            // LinkedHashMap leaves the seeded row itself unchanged.
            Map<String, Object> copy = new LinkedHashMap<>(evaluations.get(0));
            // Ids differ by term and copy; for example, xq2023b with i = 2 gives xq2023bcopy2, so
            // calls for different terms never share an id.
            copy.put("id", xqId + "copy" + i);
            copy.put("name", name);
            copy.put("xnId", xnId);
            copy.put("xqId", xqId);
            evaluations.add(copy);
        }
    }

    private static ActivityController<AppraiseClassActivity> openEvaluations() {
        // Robolectric's setup() runs create, start and resume, so the list's first request has
        // been sent before waitForHttp waits for it.
        ActivityController<AppraiseClassActivity> controller = Robolectric.buildActivity(AppraiseClassActivity.class,
                new Intent(BaseApplication.getInstance(), AppraiseClassActivity.class)).setup();
        TestSession.waitForHttp();
        return controller;
    }

    private static void pickTerm(AppraiseClassActivity evaluations, int year, int term) {
        evaluations.findViewById(R.id.ll_study_year).performClick();
        // Idling runs the click, so the term popup is already showing when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The term picker is the latest popup window that the application opened.
        View content = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView();
        ((WheelView) content.findViewById(R.id.wv_option)).setCurrentItem(year);
        ((WheelView) content.findViewById(R.id.wv_optionn)).setCurrentItem(term);
        // Confirming applies the chosen term; the second idle lets the screen act on it before the
        // caller continues.
        content.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
