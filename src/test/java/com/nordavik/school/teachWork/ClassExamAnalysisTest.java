/*
 * Opens the class exam score screen for exam ex1 and checks its texts, its three charts and what
 * it shows when the logged-in account has no class with scores. The chart data sets are read
 * through MPAndroidChart's chart APIs. The comparison bar chart is also drawn onto a canvas that
 * Robolectric records, to check where the class labels land. The helpers draw, valueX and textsAt
 * are used in that order: draw lays out and paints the chart, valueX finds the x of one drawn
 * value, and textsAt collects every text drawn near an x. The last test removes some of the
 * server's classExamScore rows and puts the seeded ones back in a finally block.
 */
package com.nordavik.school.teachWork;

import static com.nordavik.school.teachWork.Screens.start;
import static com.nordavik.school.teachWork.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;
import com.nordavik.school.teachWork.bookings.Drive;
import com.nordavik.school.teachWork.ui.ClassScoreDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A teacher's exam analysis, opened from an exam-score message (message centre type 1 / sub 12). */
@RunWith(RobolectricTestRunner.class)
public class ClassExamAnalysisTest {

    @Test
    public void theClassScoresGiveTheCountsAndCharts() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        ClassScoreDetailActivity screen = open("ex1");
        View root = screen.getWindow().getDecorView();
        assertEquals("初一(1)班 语文", text(root, R.id.tv_class));
        assertEquals("3/3", text(root, R.id.tv_class_person_num));
        assertEquals("92/92", text(root, R.id.tv_top_score));
        assertEquals("75/77.5", text(root, R.id.tv_avg_score));
        assertEquals("33.33%", text(root, R.id.tv_excellect_rate));
        assertEquals("83.33%", text(root, R.id.tv_pass_rate));

        List<? extends IDataSet<?>> comparison = ((BarChart) screen.findViewById(R.id.bar_score)).getData().getDataSets();
        assertEquals("平均分", comparison.get(0).getLabel());
        // Each set has one entry per class: this set holds the two classes' averages, and the next
        // set holds their top scores.
        assertEquals("[75.0, 80.0]", values(comparison.get(0)));
        assertEquals("[92.0, 90.0]", values(comparison.get(1)));
        ShadowCanvas drawn = draw(screen.findViewById(R.id.bar_score));
        for (int group = 0; group < 2; group++) {
            // The midpoint between the value texts of the first and last sets for one class is the
            // centre of that class's group of bars; for example, with set 0 at x 100 and set 1 at
            // x 140 the centre is 120, which is where the class name is expected.
            float centre = (valueX(drawn, comparison, 0, group) + valueX(drawn, comparison, comparison.size() - 1, group)) / 2;
            assertTrue(textsAt(drawn, centre).contains(group == 0 ? "初一(1)班" : "初一(2)班"));
        }
        IDataSet<?> bands = ((BarChart) screen.findViewById(R.id.bar_score_distribute)).getData().getDataSets().get(0);
        // One count per score band, over five bands.
        assertEquals("[1.0, 0.0, 1.0, 0.0, 1.0]", values(bands));
        List<? extends IDataSet<?>> radar = ((RadarChart) screen.findViewById(R.id.radar_score)).getData().getDataSets();
        assertEquals("年级平均分", radar.get(0).getLabel());
        assertEquals("[77.5, 75.0]", values(radar.get(0)));
        // Set 2 of the radar chart is the second class, while set 0 holds the grade averages.
        assertEquals("初一(2)班", radar.get(2).getLabel());
        assertEquals("[80.0, 63.0]", values(radar.get(2)));
    }

    @Test
    public void anExamWithoutTheTeachersClassesShowsNoAnalysis() throws Exception {
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        ClassScoreDetailActivity screen = open("ex1");
        // The exam has none of this account's classes, so the content view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.nsv_content).getVisibility());
    }

    @Test
    public void anotherClassWithScoresIsShownAfterOneWithout() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        List<Map<String, Object>> scores = TestSession.server().state().table("classExamScore");
        List<Map<String, Object>> seeded = new ArrayList<>(scores);
        // Removes the first class's course 1 rows from the live table, so the screen opens on a
        // class that has no scores.
        scores.removeIf(s -> "c1".equals(s.get("classId")) && "1".equals(s.get("courseCode")));
        try {
            ClassScoreDetailActivity screen = open("ex1");
            assertEquals(View.GONE, screen.findViewById(R.id.nsv_content).getVisibility());
            // Tapping the class row opens the wheels, and positions 1 and 0 pick the second class.
            Drive.click(screen.findViewById(R.id.rl_class));
            Drive.pickWheels(1, 0);
            assertEquals("初一(2)班 语文", text(screen.getWindow().getDecorView(), R.id.tv_class));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.nsv_content).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.ll_tip).getVisibility());
        } finally {
            scores.clear();
            scores.addAll(seeded);
        }
    }

    private static ClassScoreDetailActivity open(String testId) {
        Intent intent = new Intent(BaseApplication.getInstance(), ClassScoreDetailActivity.class);
        // testId tells the screen which exam to load, and name carries the exam title.
        intent.putExtra("testId", testId);
        intent.putExtra("name", "2024学年上学期期中考试");
        return start(ClassScoreDetailActivity.class, intent);
    }

    /** The chart drawn once its animations have run. */
    private static ShadowCanvas draw(View chart) {
        // Two seconds of main-looper time let the chart animations finish, so the drawn values are
        // the final ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A fixed size of 1080 by 800 is measured and laid out before drawing so that positions
        // are defined; the bitmap below matches that size.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 800);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        return shadowOf(canvas);
    }

    /** Where the value of a bar was written: over the bar's centre (the values are drawn first, set by set). */
    private static float valueX(ShadowCanvas drawn, List<? extends IDataSet<?>> sets, int set, int entry) {
        // Since values are drawn set by set, entry e of set s is text event s * entryCount + e;
        // with two entries per set, entry 0 of set 1 is event 2.
        ShadowCanvas.TextHistoryEvent value = drawn.getDrawnTextEvent(set * sets.get(set).getEntryCount() + entry);
        // Matching the formatted value, for example 92.0 as 92 or 77.5 as 77.5, confirms that the
        // index landed on that bar's value and not on a label.
        assertEquals(new DecimalFormat("#.##").format(sets.get(set).getEntryForIndex(entry).getY()), value.text);
        return value.x;
    }

    private static List<String> textsAt(ShadowCanvas drawn, float x) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            // A one-pixel tolerance absorbs float rounding between the value texts and the axis
            // label.
            if (Math.abs(drawn.getDrawnTextEvent(i).x - x) < 1) {
                texts.add(drawn.getDrawnTextEvent(i).text);
            }
        }
        return texts;
    }

    private static String values(IDataSet<?> set) {
        List<Float> ys = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            ys.add(set.getEntryForIndex(i).getY());
        }
        // Produces a text such as [75.0, 80.0], so a whole set can be compared in one assertion.
        return ys.toString();
    }
}
