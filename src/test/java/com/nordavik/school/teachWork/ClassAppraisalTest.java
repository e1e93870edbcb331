package com.nordavik.school.teachWork;

import static com.nordavik.school.teachWork.Screens.click;
import static com.nordavik.school.teachWork.Screens.follow;
import static com.nordavik.school.teachWork.Screens.row;
import static com.nordavik.school.teachWork.Screens.start;
import static com.nordavik.school.teachWork.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;
import com.nordavik.school.teachWork.ui.AppraiseClassActivity;
import com.nordavik.school.teachWork.ui.ClassAppraiseDetailActivity;
import com.nordavik.school.teachWork.ui.ClassAppraiseListActivity;
import com.nordavik.school.teachWork.ui.ClassSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** J61: class appraisal from the work menu (code 24): pick a class, score a category's indicators with a photo. */
@RunWith(RobolectricTestRunner.class)
public class ClassAppraisalTest {
    private ClassAppraiseListActivity categories;
    private ClassAppraiseDetailActivity scoring;

    /** Opens the hygiene indicators of the given class of the grade, as the screens lead there. */
    private void open(int classPos, String className) throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        AppraiseClassActivity evaluations = start(AppraiseClassActivity.class, new Intent(BaseApplication.getInstance(), AppraiseClassActivity.class));
        assertEquals("2024-2025学年 上学期", text(evaluations.getWindow().getDecorView(), R.id.tv_study_year));
        click(row((RecyclerView) evaluations.findViewById(R.id.xrcv_appraise), 1).findViewById(R.id.ll_item));
        ClassSelectActivity classes = follow(evaluations, ClassSelectActivity.class);
        View secondClass = ((ExpandableListView) classes.findViewById(R.id.exp_grage_class)).getExpandableListAdapter().getChildView(0, classPos, false, null, null);
        assertEquals(className, text(secondClass, R.id.tv_child_class_name));
        click(secondClass.findViewById(R.id.ll_class));
        categories = follow(classes, ClassAppraiseListActivity.class);
        click(row((RecyclerView) categories.findViewById(R.id.rcv_appraise_list), 0).findViewById(R.id.ll_item));
        scoring = follow(categories, ClassAppraiseDetailActivity.class);
    }

    @Test
    public void scoresTwoIndicatorsWithAPhoto() throws Exception {
        open(1, "初一(2)班");
        RecyclerView indicators = (RecyclerView) scoring.findViewById(R.id.rcv_class_appraise_item);
        ((TextView) row(indicators, 0).findViewById(R.id.et_score)).setText("9.5");
        ((TextView) row(indicators, 1).findViewById(R.id.et_score)).setText("8");
        click(row((RecyclerView) row(indicators, 0).findViewById(R.id.rcv_img), 0));
        Screens.pickImages(scoring, "desks.png");
        click(scoring, R.id.tv_submit);
        assertEquals(scoring.getString(R.string.submit_successed), ShadowToast.getTextOfLatestToast());

        List<Map<String, Object>> scores = TestSession.server().state().select("classEvalScore", s -> "c2".equals(s.get("classId")));
        assertEquals("9.5", scores.get(0).get("indexScore"));
        assertEquals("8", scores.get(1).get("indexScore"));
        Map<String, Object> photo = Screens.row("attachment", "objectId", scores.get(0).get("attaObjectId"));
        assertEquals("desks.png", photo.get("fileName"));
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
        assertEquals("包干区卫生尚未打分", ShadowToast.getTextOfLatestToast());
        assertFalse(scoring.isFinishing());
        assertTrue(TestSession.server().state().select("classEvalScore", s -> "7".equals(s.get("indexScore"))).isEmpty());
    }
}
