/*
 * Checks the term transcript list and one term's transcript screen through Robolectric, logged in
 * as chenxiao before each test. Lists are read through row, which lays a list out and returns the
 * item view at a position. Tapping a year row's term area records the Intent for
 * TranscriptDetailActivity, which is built from it and read after its requests finish. The detail
 * screen is one list of sections, some of which hold their own nested lists; a term with no
 * transcript shows the server's message as a toast.
 */
package com.nordavik.school.studentWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.studentWork.ui.TranscriptActivity;
import com.nordavik.school.studentWork.ui.TranscriptDetailActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Term transcripts (work menu code 22), listed by school year and opened. */
@RunWith(RobolectricTestRunner.class)
public class TranscriptTest {

    @Before
    public void setUp() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024"));
    }

    @Test
    public void opensATermWithItsWeightedScoresAndRewards() {
        TranscriptActivity list = Robolectric.buildActivity(TranscriptActivity.class,
                new Intent(BaseApplication.getInstance(), TranscriptActivity.class)).setup().get();
        TestSession.waitForHttp();
        // Position 0 is skipped; positions 1 and 2 hold the terms, newest first.
        View year = row(list, R.id.xrcv_transcriptList, 1);
        assertEquals("2024-2025学年第一学期", ((TextView) year.findViewById(R.id.tv_transcriptList1)).getText().toString());
        assertEquals("2023-2024学年第二学期", ((TextView) row(list, R.id.xrcv_transcriptList, 2).findViewById(R.id.tv_transcriptList1)).getText().toString());
        // The click goes to the row's ll_transcript2 area, which opens the term.
        year.findViewById(R.id.ll_transcript2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(list).getNextStartedActivity();
        TranscriptDetailActivity detail = Robolectric.buildActivity(TranscriptDetailActivity.class, next).setup().get();
        TestSession.waitForHttp();
        // The detail list has four sections: the greeting at 0, the scores at 1 and the rewards at
        // 2 are checked here.
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.rcv_appraiseDetail)).getAdapter().getItemCount());
        assertEquals("陈晓 同学家长你好", ((TextView) row(detail, R.id.rcv_appraiseDetail, 0).findViewById(R.id.tv_title)).getText().toString());
        View scores = row(detail, R.id.rcv_appraiseDetail, 1);
        assertEquals("期中成绩(30%)", ((TextView) scores.findViewById(R.id.tv_mprecent)).getText().toString());
        // The nested course list needs its own measure and layout before its holders can be read.
        RecyclerView courses = scores.findViewById(R.id.rcv_transcript);
        courses.measure(0, 0);
        courses.layout(0, 0, 480, 600);
        // 语文: 92 * 30% + 95 * 70% = 94.1
        assertEquals("94.1", ((TextView) courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_scoreall)).getText().toString());
        // Only the adapter count is read here, so the rewards list is not laid out.
        RecyclerView rewards = row(detail, R.id.rcv_appraiseDetail, 2).findViewById(R.id.rcv_transcript);
        assertEquals(1, rewards.getAdapter().getItemCount());
    }

    @Test
    public void aTermWithoutTranscriptShowsTheServersWord() {
        // The server holds no transcript for term xq2 of year xn2024.
        Intent intent = new Intent(BaseApplication.getInstance(), TranscriptDetailActivity.class)
                .putExtra("xnId", "xn2024").putExtra("xqId", "xq2").putExtra("name", "2024-2025学年第二学期");
        Robolectric.buildActivity(TranscriptDetailActivity.class, intent).setup();
        TestSession.waitForHttp();
        assertEquals("暂无该学期的成绩单", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Lays the list out within 480 by 2400 pixels, taller than the other tests' helpers, so the
     * lower sections get holders; a position outside that box has no holder, and its itemView
     * lookup throws.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
