/*
 * Walks through a class patrol as the liming account: a grade and a lesson are picked on the list
 * screen, then classes are marked on the patrol screen and saved. setUp logs in and starts the
 * list screen. patrolOfLesson ticks the first grade, chooses the lesson through pick and follows
 * on to the patrol activity that the tests use. Saves are checked in the server's tourClass and
 * attachment rows, found by tourNum. The lesson index is one less than the stored tourNum; for
 * example, index 1 is saved as tourNum 2.
 */
package com.nordavik.school.teachWork;

import static com.nordavik.school.teachWork.Screens.click;
import static com.nordavik.school.teachWork.Screens.follow;
import static com.nordavik.school.teachWork.Screens.row;
import static com.nordavik.school.teachWork.Screens.start;
import static com.nordavik.school.teachWork.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lvfq.pickerview.lib.WheelView;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;
import com.nordavik.school.teachWork.ui.TourClassActivity;
import com.nordavik.school.teachWork.ui.TourClassListActivity;

import cn.finalteam.rxgalleryfinal.MediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Class patrol from the work menu (code 8): a grade and a lesson, one class marked irregular. */
@RunWith(RobolectricTestRunner.class)
public class ClassPatrolTest {
    /**
     * List screen that setUp starts fresh for each test.
     */
    private TourClassListActivity choose;

    @Before
    public void setUp() throws Exception {
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        choose = start(TourClassListActivity.class, new Intent(BaseApplication.getInstance(), TourClassListActivity.class));
    }

    /** Ticks the first grade, picks the lesson at this index and goes on to the patrol. */
    private TourClassActivity patrolOfLesson(int lesson) {
        click(row((RecyclerView) choose.findViewById(R.id.rcv_grade_list), 0).findViewById(R.id.cb_grade));
        click(choose, R.id.ll_course_num);
        // pick acts on the lesson wheel that the click just before opened.
        pick(lesson);
        click(choose, R.id.tv_submit);
        return follow(choose, TourClassActivity.class);
    }

    @Test
    public void savesThePatrolOfALesson() throws Exception {
        TourClassActivity patrol = patrolOfLesson(1);
        assertEquals("第二节课", text(patrol.getWindow().getDecorView(), R.id.tv_course_num));
        ExpandableListAdapter classes = ((ExpandableListView) patrol.findViewById(R.id.exp_grage_class)).getExpandableListAdapter();
        // The first grade has two classes, and both are sent in the saved details checked below.
        assertEquals(2, classes.getChildrenCount(0));
        View firstClass = classes.getChildView(0, 0, false, null, null);
        assertEquals("初一(1)班", text(firstClass, R.id.tv_child_class_name));
        // Tapping the first class's subject opens a wheel, and index 3 picks the subject checked
        // next.
        click(firstClass.findViewById(R.id.tv_child_real_teach));
        pick(3);
        // The child view is built again, so it reflects the picked subject held by the adapter
        // rather than what the tapped view showed.
        assertEquals("物理", text(classes.getChildView(0, 0, false, null, null), R.id.tv_child_real_teach));
        click(patrol, R.id.tv_submit);
        assertEquals("巡课记录保存成功", ShadowToast.getTextOfLatestToast());

        // pick(1) chose the second lesson, which is stored as tourNum 2.
        Map<String, Object> saved = Screens.row("tourClass", "tourNum", "2");
        assertEquals("g1", saved.get("gradeId"));
        assertEquals(2, ((List<?>) saved.get("details")).size());
        // Only the first class's subject was changed, and the irregular count is 1.
        assertEquals(1, saved.get("irregularCount"));
    }

    @Test
    public void aLessonMustBeChosen() throws Exception {
        click(row((RecyclerView) choose.findViewById(R.id.rcv_grade_list), 0).findViewById(R.id.cb_grade));
        // The grade is ticked but no lesson has been picked.
        click(choose, R.id.tv_submit);
        assertEquals(choose.getString(R.string.please_choose_course_num), ShadowToast.getTextOfLatestToast());
        // No activity is started, so the user stays on the list screen.
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void keepsAPictureWhenTheGalleryIsClosedWithoutChoosing() throws Exception {
        TourClassActivity patrol = patrolOfLesson(2);
        Adapter classes = ((ExpandableListView) patrol.findViewById(R.id.exp_grage_class)).getAdapter();
        // The last flat position of the list holds the patrol's image row, and its first tile adds
        // a picture.
        RecyclerView tiles = classes.getView(classes.getCount() - 1, null, null).findViewById(R.id.rcv_imageselect);
        click(row(tiles, 0));
        Screens.pickImages(patrol, "blackboard.png");
        // The second tile opens the gallery again, with one picture already kept.
        click(row(tiles, 1));
        // The gallery is started from the intent that the patrol sent.
        MediaActivity gallery = start(MediaActivity.class, shadowOf(patrol).getNextStartedActivity());
        // The gallery's bar is the first child of its photo grid's parent, and the bar's first
        // child is the button clicked next.
        ViewGroup bar = (ViewGroup) ((ViewGroup) Screens.find(gallery.getWindow().getDecorView(), GridView.class).getParent()).getChildAt(0);
        click(bar.getChildAt(0)); // 取消: the gallery is left without choosing
        click(patrol, R.id.tv_submit);

        // pick(2) gives tourNum 3, and the saved patrol's attaObjectId links it to its pictures.
        Object objectId = Screens.row("tourClass", "tourNum", "3").get("attaObjectId");
        // Exactly one attachment: the first picture is kept, and the cancelled gallery added none.
        assertEquals(1, TestSession.server().state().select("attachment", a -> a.get("objectId").equals(objectId)).size());
    }

    /** Chooses the item at the position in the wheel picker that is open. */
    private static void pick(int position) {
        PopupWindow picker = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        ((WheelView) picker.getContentView().findViewById(R.id.wv_option)).setCurrentItem(position);
        click(picker.getContentView().findViewById(R.id.btnSubmit));
    }
}
