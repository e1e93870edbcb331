/*
 * Checks the student exam list and one exam's analysis screen through Robolectric, logged in as
 * chenxiao before each test. The list is laid out by hand so its rows exist, and a row click
 * records the detail Intent. The detail activity is built from that Intent and read once its
 * requests finish: the summary numbers, the radar of courses and the rank lines. The second test
 * opens the detail directly with another class's ids to see the load failure.
 */
package com.nordavik.school.studentWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarData;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.studentWork.ui.StudentScoreDetailActivity;
import com.nordavik.school.studentWork.ui.StudentScoreListActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A student's exams (work menu code 23) and one exam's analysis. */
@RunWith(RobolectricTestRunner.class)
public class StudentScoreTest {

    @Before
    public void setUp() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024"));
    }

    @Test
    public void listsTheExamsAndAnalysesTheLatest() {
        StudentScoreListActivity list = Robolectric.buildActivity(StudentScoreListActivity.class,
                new Intent(BaseApplication.getInstance(), StudentScoreListActivity.class)).setup().get();
        TestSession.waitForHttp();
        // The list is measured and laid out within 480 by 1600 pixels so that
        // findViewHolderForAdapterPosition finds holders for its items.
        RecyclerView rows = list.findViewById(R.id.xrcv_score_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        // Position 0 is the refresh header; the newest exam comes first.
        assertEquals(4, rows.getAdapter().getItemCount());
        View latest = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2024秋季期末考试", ((TextView) latest.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("278", ((TextView) latest.findViewById(R.id.tv_score)).getText().toString());
        latest.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The row click puts the exam's ids in this Intent; Robolectric does not start the
        // activity, so it is built below.
        Intent next = shadowOf(list).getNextStartedActivity();
        StudentScoreDetailActivity detail = Robolectric.buildActivity(StudentScoreDetailActivity.class, next).setup().get();
        TestSession.waitForHttp();
        assertEquals("278", text(detail, R.id.tv_total_score));
        assertEquals("1", text(detail, R.id.tv_class_rank));
        assertEquals("261.5", text(detail, R.id.tv_class_ave_score));
        assertEquals("278", text(detail, R.id.tv_grade_top_score));
        // Radar: one spoke per course, the grade average copied from the course list onto the student's course.
        RadarData radar = ((RadarChart) detail.findViewById(R.id.radar_score)).getData();
        // Entry 0 of each data set lies on the first spoke, labelled 语文 below; data set 0 gives 95
        // there and data set 2 gives 80.3.
        assertEquals(3, radar.getDataSetCount());
        assertEquals(95f, radar.getDataSets().get(0).getEntryForIndex(0).getY(), 0.01f);
        assertEquals(80.3f, radar.getDataSets().get(2).getEntryForIndex(0).getY(), 0.01f);
        assertEquals("语文", ((RadarChart) detail.findViewById(R.id.radar_score)).getXAxis().getFormattedLabel(0f));
        // Both exams on the lines, oldest first: class rank 1 then 1, grade rank 2 then 1.
        LineChart rank = detail.findViewById(R.id.line_rank);
        // Data set 1 is the grade-rank line, and entries 0 and 1 are the older and the newer exam.
        assertEquals(2f, rank.getData().getDataSets().get(1).getEntryForIndex(0).getY(), 0.01f);
        assertEquals(1f, rank.getData().getDataSets().get(1).getEntryForIndex(1).getY(), 0.01f);
    }

    @Test
    public void anExamOfAnotherClassShowsTheLoadFailure() {
        // Class c2 is not the logged-in student's class, so the request for this exam's analysis
        // fails.
        Intent intent = new Intent(BaseApplication.getInstance(), StudentScoreDetailActivity.class)
                .putExtra("classId", "c2").putExtra("testId", "t1").putExtra("name", "2024秋季期中考试");
        StudentScoreDetailActivity detail = Robolectric.buildActivity(StudentScoreDetailActivity.class, intent).setup().get();
        TestSession.waitForHttp();
        assertEquals(detail.getString(R.string.load_fail), ShadowToast.getTextOfLatestToast());
        // On that failure the content scroll view stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.nsv_content).getVisibility());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
