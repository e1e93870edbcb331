/*
 * Checks the staff appraisal flow against the test server. setUp logs in a teacher, opens the
 * appraisal menu, follows to the evaluation list and opens the evaluation at adapter position 1,
 * keeping its detail screen. Tests read the score summary and the expandable item groups. They
 * open evidence upload and attendance details from child rows and check what the submit stored on
 * the server. Each follow consumes the intent the last click started, so clicks and follows must
 * alternate in step.
 */
package com.nordavik.school.teachWork;

import static com.nordavik.school.teachWork.Screens.click;
import static com.nordavik.school.teachWork.Screens.follow;
import static com.nordavik.school.teachWork.Screens.row;
import static com.nordavik.school.teachWork.Screens.start;
import static com.nordavik.school.teachWork.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;
import com.nordavik.school.officeWork.ui.AttendanceActivity;
import com.nordavik.school.teachWork.ui.AppraiseActivity;
import com.nordavik.school.teachWork.ui.AppraiseDetailActivity;
import com.nordavik.school.teachWork.ui.AppraiseListActivity;
import com.nordavik.school.teachWork.ui.EvidenceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** My appraisal, from the work menu (code 7) to the scores and the evidence of an item. */
@RunWith(RobolectricTestRunner.class)
public class StaffAppraisalTest {
    /**
     * Detail screen of the evaluation that setUp opens; three of the four tests start from it.
     */
    private AppraiseDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        AppraiseActivity menu = start(AppraiseActivity.class, new Intent(BaseApplication.getInstance(), AppraiseActivity.class));
        click(menu, R.id.ll_appraise);
        AppraiseListActivity list = follow(menu, AppraiseListActivity.class);
        // The evaluation is taken at adapter position 1, and its name is asserted before it is
        // opened.
        View evaluation = row((RecyclerView) list.findViewById(R.id.xrcv_appraiseList), 1);
        assertEquals("2024学年上学期教职工考核", text(evaluation, R.id.tv_name));
        click(evaluation.findViewById(R.id.ll_appraise));
        detail = follow(list, AppraiseDetailActivity.class);
    }

    @Test
    public void showsTheScoresPerItemAndUploadsEvidence() throws Exception {
        // tv_one and tv_fore show whole numbers while tv_two and tv_three show one decimal place,
        // so each field's formatting is checked as well as its value.
        assertEquals("53", text(detail.getWindow().getDecorView(), R.id.tv_one));
        assertEquals("57.0", text(detail.getWindow().getDecorView(), R.id.tv_two));
        assertEquals("55.0", text(detail.getWindow().getDecorView(), R.id.tv_three));
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.tv_fore));
        ExpandableListAdapter items = ((ExpandableListView) detail.findViewById(R.id.explistview)).getExpandableListAdapter();
        assertEquals(3, items.getGroupCount());
        // Group 1 is the second of three. Passing null as the convertView makes the adapter build
        // a fresh view.
        View teaching = items.getGroupView(1, false, null, null);
        assertEquals("教学工作", text(teaching, R.id.group_listview_group_name));
        assertEquals("26.0分", text(teaching, R.id.group_listview_group_num));

        // Child 1 of that group still offers an evidence upload, as its sign text shows.
        View evidenceRow = items.getChildView(1, 1, false, null, null);
        assertEquals("上传佐证", text(evidenceRow, R.id.child_listview_child_sign));
        click(evidenceRow.findViewById(R.id.ll_appraise_child));
        EvidenceActivity evidence = follow(detail, EvidenceActivity.class);
        // Clicking position 0 of the image-select list starts the gallery that pickImages then
        // drives.
        click(row((RecyclerView) evidence.findViewById(R.id.rcv_image_select), 0));
        Screens.pickImages(evidence, "lesson-plan.png");
        click(evidence, R.id.tv_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(evidence.isFinishing());

        // The item's attaObjectId is the objectId of its attachment rows on the server, which is
        // how the upload is found.
        Map<String, Object> item = Screens.row("staffEvalItem", "id", "sei2");
        List<Map<String, Object>> stored = TestSession.server().state().select("attachment", a -> item.get("attaObjectId").equals(a.get("objectId")));
        assertEquals("lesson-plan.png", stored.get(0).get("fileName"));
        // Resuming lets the detail screen's onResume work run before the same child is fetched
        // afresh from the adapter and opened again. The new evidence screen must then list the
        // uploaded file.
        Screens.resume(detail);
        click(items.getChildView(1, 1, false, null, null).findViewById(R.id.ll_appraise_child));
        EvidenceActivity again = follow(detail, EvidenceActivity.class);
        assertEquals("lesson-plan.png", text(row((RecyclerView) again.findViewById(R.id.rcv_image_list_remove), 0), R.id.tv_name));
    }

    /** A head teacher is offered his class in the evaluation that appraises him by class, and no class in the other. */
    @Test
    public void theClassesOfferedAreThoseOfTheEvaluationOpened() throws Exception {
        // A second login replaces setUp's session with a head teacher's; the detail screen from
        // setUp is not used here.
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        AppraiseActivity menu = start(AppraiseActivity.class, new Intent(BaseApplication.getInstance(), AppraiseActivity.class));
        click(menu, R.id.ll_appraise);
        AppraiseListActivity list = follow(menu, AppraiseListActivity.class);
        RecyclerView evaluations = list.findViewById(R.id.xrcv_appraiseList);
        // Position 1 is opened without a name check, while position 2 is checked by name before it
        // is opened.
        click(row(evaluations, 1).findViewById(R.id.ll_appraise));
        AppraiseDetailActivity byClass = follow(list, AppraiseDetailActivity.class);
        assertEquals(View.VISIBLE, byClass.findViewById(R.id.ll_class).getVisibility());
        assertEquals("初一(1)班", text(byClass.getWindow().getDecorView(), R.id.tv_class));

        // The list activity stays alive after each follow, so the same RecyclerView is laid out
        // and read again.
        assertEquals("2024学年上学期教研考核", text(row(evaluations, 2), R.id.tv_name));
        click(row(evaluations, 2).findViewById(R.id.ll_appraise));
        AppraiseDetailActivity research = follow(list, AppraiseDetailActivity.class);
        // ll_class is GONE here but VISIBLE for the evaluation at position 1, so the class row
        // follows the evaluation that was opened.
        assertEquals(View.GONE, research.findViewById(R.id.ll_class).getVisibility());
        ExpandableListAdapter items = ((ExpandableListView) research.findViewById(R.id.explistview)).getExpandableListAdapter();
        assertEquals(1, items.getGroupCount());
        assertEquals("16.0分", text(items.getGroupView(0, false, null, null), R.id.group_listview_group_num));
    }

    /** A status row drawn in the view a score-details row had opens nothing. */
    @Test
    public void aStatusRowInAReusedViewOpensNothing() throws Exception {
        ExpandableListAdapter items = ((ExpandableListView) detail.findViewById(R.id.explistview)).getExpandableListAdapter();
        // Child 2 of group 2 is built first and then passed as the convertView for child 0. This
        // makes the adapter redraw a status row in a view a score-details row owned.
        View reused = items.getChildView(2, 2, false, null, null);
        click(items.getChildView(2, 0, false, reused, null).findViewById(R.id.ll_appraise_child));
        // No recorded intent means the click on the reused view started no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void scoreDetailsShowTheMonthsAttendance() throws Exception {
        ExpandableListAdapter items = ((ExpandableListView) detail.findViewById(R.id.explistview)).getExpandableListAdapter();
        // Child 2 of group 2 is the score-details row, and clicking it starts the attendance
        // screen.
        click(items.getChildView(2, 2, false, null, null).findViewById(R.id.ll_appraise_child));
        AttendanceActivity attendance = follow(detail, AttendanceActivity.class);
        assertEquals("2024年12月", text(attendance.getWindow().getDecorView(), R.id.tv_time));
        ExpandableListAdapter kinds = ((ExpandableListView) attendance.findViewById(R.id.explistview_attendance)).getExpandableListAdapter();
        // Attendance is grouped by kind: two groups, the first being late arrivals, with two
        // entries under it.
        assertEquals(2, kinds.getGroupCount());
        assertEquals("迟到", text(kinds.getGroupView(0, false, null, null), R.id.group_listview_group_name));
        assertEquals(2, kinds.getChildrenCount(0));
    }
}
