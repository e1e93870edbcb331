/*
 * Robolectric UI tests that log in against the fake server behind TestSession, drive the
 * micro-course screens with clicks, key presses and touches, and then check the views, the toasts
 * and the server's stored records. Each interaction helper idles the main looper, waits for HTTP
 * and lays out the window again, so later lookups see rows that are bound and measured. start
 * builds an activity. next takes the activity that the previous screen started for a result,
 * checks its request code and starts it. back hands the finished child's result to its parent.
 * find and collect search the view tree.
 */
package com.nordavik.school.microCourse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.lvfq.pickerview.lib.WheelView;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.model.MicroCourseModel;
import com.nordavik.school.microCourse.ui.AddTaskActivity;
import com.nordavik.school.microCourse.ui.GradeSelectorActivity;
import com.nordavik.school.microCourse.ui.MicroCourseDetailActivity;
import com.nordavik.school.microCourse.ui.MicroCourseListActivity;
import com.nordavik.school.microCourse.ui.MicroCourseResousePathSelectorActivity;
import com.nordavik.school.microCourse.ui.MicroCourseSelectorActivity;
import com.nordavik.school.microCourse.ui.MicroCourseUploadActivity;
import com.nordavik.school.microCourse.ui.StuMicroCourseListActivity;
import com.nordavik.school.microCourse.ui.fragment.StuMicroCourseListFragment;
import com.nordavik.school.microCourse.ui.fragment.StuMicroCourseMyTaskFragment;
import com.nordavik.school.organization.ui.PersonSearchActivity;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Describe and upload a micro-course, assign it as a task, learn it as a student. */
@RunWith(RobolectricTestRunner.class)
public class MicroCourseTest {

    /** WorkFragment menu code 27; the teacher's own courses, searched, one deleted, a gallery video to upload. */
    @Test
    public void libraryListsSearchesDeletesAndTakesAGalleryVideo() throws Exception {
        // Lessons counted below are those whose staffId is u1, so this login is expected to belong
        // to that staff member.
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        MicroCourseListActivity library = start(MicroCourseListActivity.class, new Intent(BaseApplication.getInstance(), MicroCourseListActivity.class));
        RecyclerView list = library.findViewById(R.id.rcv_list);
        // Counts this staff member's lessons in the fake server. With three of them the adapter
        // must report five, because the list is expected to hold two items more than the stored
        // lessons. At least two are needed for the search and delete steps.
        int mine = TestSession.server().state().select("microLesson", l -> "u1".equals(l.get("staffId"))).size();
        assertTrue(mine >= 2);
        assertEquals(mine + 2, list.getAdapter().getItemCount());
        // The course label is read from the same row as the title, found through the title view's
        // parent.
        assertEquals("学科：语文", text(find(library, "静夜思").getParent(), R.id.tv_course));

        // Climbs from the title text to the list's direct child, so that the row's top and height
        // are in list coordinates.
        View first = find(library, "一元一次方程");
        while (first.getParent() != list) {
            first = (View) first.getParent();
        }
        // Middle of the row, for example top 300 and height 200 give y = 400.
        float y = first.getTop() + first.getHeight() / 2f;
        // A DOWN at 0 ms and an UP at 10 ms at x = 100 make a tap through the list's own touch
        // handling rather than performClick on the row.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 100, y, 0));
        // Lets the posted tap handling and the player setup run before the player is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no player view exists, and the next line then fails with a
        // NullPointerException.
        cn.jzvd.JzvdStd player = find(library.getWindow().getDecorView(), cn.jzvd.JzvdStd.class);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("base/attachment/file.api?id=mla1"));
        // Closes the player so that the search box below belongs to the list screen again.
        library.onBackPressed();

        ((EditText) library.findViewById(R.id.et_search)).setText("静夜");
        // Only the Enter key triggers this search, and the list is re-laid out after the HTTP
        // reply. Three items means one match plus the two extra items.
        enter(library.findViewById(R.id.et_search));
        assertEquals(3, list.getAdapter().getItemCount());
        // Two parents up from the title is the row that holds its delete button.
        click(((View) find(library, "静夜思").getParent().getParent()).findViewById(R.id.item_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // click waits for HTTP, so the server state already reflects the delete when it is
        // checked.
        click(find(confirm.getWindow().getDecorView(), "确认"));
        assertEquals(null, TestSession.server().state().find("microLesson", "id", "ml2"));
        // Only the two extra items are left once the single match is gone.
        assertEquals(2, list.getAdapter().getItemCount());

        // The bytes are arbitrary. The file only has to exist under the public Movies directory so
        // the gallery grid can list it.
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "jingyesi.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), "moonlight".getBytes("UTF-8"));
        click(library.findViewById(R.id.tv_add));
        // Robolectric records the started intent but does not launch it, so the gallery is built
        // by hand from the intent that tv_add produced.
        Activity gallery = start(cn.finalteam.rxgalleryfinal.MediaActivity.class, shadowOf(library).getNextStartedActivity());
        GridView grid = find(gallery.getWindow().getDecorView(), GridView.class);
        // Grid items are path strings. There is no break, so every entry ending with the file name
        // is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((String) grid.getAdapter().getItem(i)).endsWith("/jingyesi.mp4")) {
                grid.performItemClick(null, i, i);
            }
        }
        // The confirm button is found by position, as the third child of the first child of the
        // grid's parent. Any change to that layout breaks the lookup.
        click(((ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(0)).getChildAt(2));
        // The upload page is started from the list screen and gets the chosen file's full path as
        // "path".
        Intent upload = shadowOf(library).getNextStartedActivity();
        assertEquals(MicroCourseUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(video.getPath(), upload.getStringExtra("path"));
    }

    /**
     * Sends only a key-down Enter. After it the looper is idled, HTTP is awaited and the whole
     * window is laid out, as click does.
     */
    private static void enter(View view) {
        view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
        layout(view.getRootView());
    }

    /** The gallery video handed on by MicroCourseListActivity.toUploadPage ("path"). */
    @Test
    public void uploadStoresTheCourseWithTitleCourseGradesPathCoverAndVideo() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        // These bytes are later compared with the bytes the fake server received.
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "fenshi.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), "a recorded lesson".getBytes("UTF-8"));
        MicroCourseUploadActivity upload = start(MicroCourseUploadActivity.class,
                new Intent(BaseApplication.getInstance(), MicroCourseUploadActivity.class).putExtra("path", video.getPath()));

        ((EditText) upload.findViewById(R.id.et_name)).setText("分式方程");
        ((EditText) upload.findViewById(R.id.et_desc)).setText("去分母与检验");
        // The course picker opens as a popup window, so its content is taken from the
        // application's latest popup.
        click(upload.findViewById(R.id.tv_course));
        View wheel = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.wv_option)).setCurrentItem(1);
        click(wheel.findViewById(R.id.btnSubmit));
        assertEquals("数学", text(upload, R.id.tv_course));

        // At this point only the resource directory is still unset, and this toast proves the
        // submit was refused.
        click(upload.findViewById(R.id.tv_submit));
        assertEquals("请选择资源目录", ShadowToast.getTextOfLatestToast());

        click(upload.findViewById(R.id.tv_resouse_path));
        // The directory tree is started for result with request code 1017.
        MicroCourseResousePathSelectorActivity paths = next(upload, MicroCourseResousePathSelectorActivity.class, 1017);
        RecyclerView tree = paths.findViewById(R.id.rcv_list);
        assertEquals(2, tree.getAdapter().getItemCount());
        click(row(tree, 0));
        // Clicking the first of the two top rows expands it by two children, giving four rows, and
        // row 1 is then its first child.
        assertEquals(4, tree.getAdapter().getItemCount());
        click(row(tree, 1));
        // back asserts that the selector finished itself after the child row was clicked.
        back(upload, paths);
        assertEquals("代数", text(upload, R.id.tv_resouse_path));

        click(upload.findViewById(R.id.tv_grade));
        GradeSelectorActivity grades = next(upload, GradeSelectorActivity.class, 1019);
        RecyclerView gradeList = grades.findViewById(R.id.rcv_list);
        // Rows 0 and 2 are checked. The label joins their names with a comma, and the record
        // stores "7,9".
        click(row(gradeList, 0).findViewById(R.id.cb_grade));
        click(row(gradeList, 2).findViewById(R.id.cb_grade));
        click(grades.findViewById(R.id.tv_submit));
        back(upload, grades);
        assertEquals("初一年级,初三年级", text(upload, R.id.tv_grade));

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A 4×4 PNG is written into Pictures so the image picker has a real file to offer.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "fenshi.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(upload.findViewById(R.id.iv_thumb));
        ImagePickerActivity picker = next(upload, ImagePickerActivity.class, 1);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            MediaFile item = (MediaFile) grid.getAdapter().getItem(i);
            // Grid items may be null, so they are checked before reading the path.
            if (item != null && item.getPath().endsWith("/fenshi.png")) {
                grid.performItemClick(null, i, i);
            }
        }
        // Same positional confirm button as in the gallery.
        click(((ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(0)).getChildAt(2));
        back(upload, picker);

        click(upload.findViewById(R.id.tv_submit));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());
        // The course is looked up by its typed name. Its fields hold the category chosen in the
        // tree, the grades, the author and the description.
        Map<String, Object> course = TestSession.server().state().find("microLesson", "name", "分式方程");
        assertEquals("mc2", course.get("categoryId"));
        assertEquals("2", course.get("courseType"));
        assertEquals("7,9", course.get("gradeCode"));
        assertEquals("u1", course.get("staffId"));
        assertEquals("去分母与检验", course.get("remark"));
        // videoObjectId leads to an attachment, and that attachment's id keys the raw upload
        // bytes.
        Map<String, Object> stored = TestSession.server().state().find("attachment", "objectId", course.get("videoObjectId"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), TestSession.server().state().uploads.get(stored.get("id")).bytes);
        assertEquals("fenshi.png", TestSession.server().state().find("attachment", "objectId", course.get("photoObjectId")).get("fileName"));
    }

    /** MicroCourseListActivity tv_add_task; a course found by its pinyin, both students of the class. */
    @Test
    public void taskForTwoStudentsOnOneCourseIsStored() throws Exception {
        // A second account is used. Its selector lists two courses, as asserted below.
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        AddTaskActivity task = start(AddTaskActivity.class, new Intent(BaseApplication.getInstance(), AddTaskActivity.class));
        // The time field is already filled in when the screen opens.
        assertFalse(text(task, R.id.tv_time).isEmpty());

        click(task.findViewById(R.id.tv_submit));
        assertEquals("请选择微课", ShadowToast.getTextOfLatestToast());

        click(task.findViewById(R.id.tv_name));
        // The course selector uses request code 1020.
        MicroCourseSelectorActivity selector = next(task, MicroCourseSelectorActivity.class, 1020);
        RecyclerView courses = selector.findViewById(R.id.rcv_list);
        assertEquals(2, courses.getAdapter().getItemCount());
        ((EditText) selector.findViewById(R.id.et_search)).setText("ying");
        assertEquals(1, courses.getAdapter().getItemCount());
        assertEquals("英语音标", text(row(courses, 0), R.id.tv_name));
        assertEquals("学科：英语", text(row(courses, 0), R.id.tv_course));
        // Clicking the row's ll_item toggles its selection, and tv_submit returns it to the task.
        click(row(courses, 0).findViewById(R.id.ll_item));
        click(selector.findViewById(R.id.tv_submit));
        back(task, selector);
        assertEquals("英语音标", text(task, R.id.tv_name));

        click(task.findViewById(R.id.iv_add));
        PersonnelSelectorActivity people = next(task, PersonnelSelectorActivity.class, 1001);
        // Chooses the whole class through the people picker and returns to the task.
        pickClassOne(task, people);

        click(task.findViewById(R.id.tv_submit));
        assertTrue(task.isFinishing());
        // The release is found by the course id ml4. It lists both students, and one task record
        // exists per student.
        Map<String, Object> release = TestSession.server().state().find("microLessonTaskRelease", "microLessonId", "ml4");
        assertEquals("u4,u5", release.get("studentIds"));
        assertEquals(2, TestSession.server().state().select("microLessonTaskRecord", r -> release.get("id").equals(r.get("releaseId"))).size());
    }

    /** A task given by a teacher of 初一(1) and (2) who heads neither: the picker holds the classes she teaches. */
    @Test
    public void teacherWhoHeadsNoClassGivesATaskToAClassSheTeaches() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        AddTaskActivity task = start(AddTaskActivity.class, new Intent(BaseApplication.getInstance(), AddTaskActivity.class));
        click(task.findViewById(R.id.tv_name));
        MicroCourseSelectorActivity selector = next(task, MicroCourseSelectorActivity.class, 1020);
        ((EditText) selector.findViewById(R.id.et_search)).setText("一元");
        click(row((RecyclerView) selector.findViewById(R.id.rcv_list), 0).findViewById(R.id.ll_item));
        click(selector.findViewById(R.id.tv_submit));
        back(task, selector);

        click(task.findViewById(R.id.iv_add));
        PersonnelSelectorActivity people = next(task, PersonnelSelectorActivity.class, 1001);
        // find throws when nothing shows this text, so this line asserts that the second class is
        // offered as well.
        find(people, "初一(2)班");
        pickClassOne(task, people);

        click(task.findViewById(R.id.tv_submit));
        assertTrue(task.isFinishing());
        Map<String, Object> release = TestSession.server().state().find("microLessonTaskRelease", "microLessonId", "ml1");
        // The release stores the author of the task as staffId u1.
        assertEquals("u1", release.get("staffId"));
        assertEquals("u4,u5", release.get("studentIds"));
    }

    /** A course taken earlier and unchecked when the selector is opened again leaves the task. */
    @Test
    public void courseUncheckedOnReopeningTheSelectorLeavesTheTask() throws Exception {
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        AddTaskActivity task = start(AddTaskActivity.class, new Intent(BaseApplication.getInstance(), AddTaskActivity.class));
        click(task.findViewById(R.id.tv_name));
        MicroCourseSelectorActivity selector = next(task, MicroCourseSelectorActivity.class, 1020);
        // The first course row is toggled on here and toggled off after the selector is opened
        // again.
        click(row((RecyclerView) selector.findViewById(R.id.rcv_list), 0).findViewById(R.id.ll_item));
        click(selector.findViewById(R.id.tv_submit));
        back(task, selector);
        assertFalse(text(task, R.id.tv_name).isEmpty());

        click(task.findViewById(R.id.tv_name));
        selector = next(task, MicroCourseSelectorActivity.class, 1020);
        click(row((RecyclerView) selector.findViewById(R.id.rcv_list), 0).findViewById(R.id.ll_item));
        click(selector.findViewById(R.id.tv_submit));
        back(task, selector);
        // After the deselection the name field is empty.
        assertEquals("", text(task, R.id.tv_name));
    }

    /** The message centre's type 1 / sub 16 opens the task tab; the student opens the course and comments. */
    @Test
    public void studentSeesTheTaskOpensTheCourseAndComments() throws Exception {
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        // The task on ml3 for student u4 is released through the model while the first account is
        // logged in, before the session switches to the student.
        TestSession.call(l -> new MicroCourseModel().releaseTask(l, "ml3", "u4", "2024-09-20 08:00:00", 1));
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        StuMicroCourseListActivity list = start(StuMicroCourseListActivity.class,
                new Intent(BaseApplication.getInstance(), StuMicroCourseListActivity.class).putExtra("type", "task"));
        // The "task" extra makes the pager open on its second page, index 1.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.vp_page)).getCurrentItem());
        // Counts u4's task records whose status is not "2". The badge must show that count as
        // text.
        int open = TestSession.server().state().select("microLessonTaskRecord",
                r -> "u4".equals(r.get("studentId")) && !"2".equals(r.get("status"))).size();
        assertEquals(String.valueOf(open), text(list, R.id.tv_task_num));
        View taskPage = null;
        // Keeps the view of the last task fragment found. It stays null when there is none.
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            taskPage = f instanceof StuMicroCourseMyTaskFragment ? f.getView() : taskPage;
        }
        // Two parents up from the title is the task row with the teacher label and ll_item.
        View taskRow = (View) find(taskPage, "三角形内角和").getParent().getParent();
        assertEquals("教师:赵刚", text(taskRow, R.id.tv_teacher));
        click(taskRow.findViewById(R.id.ll_item));

        // Tapping the row starts the course detail screen with the lesson id as "id", and the test
        // launches it by hand.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("ml3", opened.getStringExtra("id"));
        MicroCourseDetailActivity detail = start(MicroCourseDetailActivity.class, opened);
        assertEquals("三角形内角和", text(detail, R.id.tv_name));
        // tv_view_person shows the course's grade.
        assertEquals("初二年级", text(detail, R.id.tv_view_person));
        RecyclerView comments = detail.findViewById(R.id.rcv_comment_list);
        int before = comments.getAdapter().getItemCount();
        assertTrue(before >= 1);

        click(detail.findViewById(R.id.iv_add_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("   ");
        click(dialog.findViewById(R.id.tv_send));
        // Polls HTTP up to 50 times until some toast appears, so a check made after a network
        // round trip is still seen.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestSession.waitForHttp();
        }
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // A refused comment leaves the dialog open.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_input)).setText("原来可以剪下来拼成平角");
        click(dialog.findViewById(R.id.tv_send));
        // A sent comment closes the dialog and adds exactly one row.
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, comments.getAdapter().getItemCount());
        // The stored comment is found by its text and belongs to the student and the lesson.
        Map<String, Object> stored = TestSession.server().state().find("microLessonComment", "comments", "原来可以剪下来拼成平角");
        assertEquals("u4", stored.get("studentId"));
        assertEquals("ml3", stored.get("microLessonId"));
    }

    /** Work menu code 39: the 筛选 panel's grade narrows the course list to that grade's courses. */
    @Test
    public void studentListFollowsTheGradeChosenInTheFilter() throws Exception {
        TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024");
        StuMicroCourseListActivity list = start(StuMicroCourseListActivity.class, new Intent(BaseApplication.getInstance(), StuMicroCourseListActivity.class));
        View page = null;
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            page = f instanceof StuMicroCourseListFragment ? f.getView() : page;
        }
        RecyclerView courses = page.findViewById(R.id.rcv_list);
        // All lessons of school s1. The list is again expected to hold two more items than that.
        int all = TestSession.server().state().select("microLesson", l -> "s1".equals(l.get("schoolId"))).size();
        assertEquals(all + 2, courses.getAdapter().getItemCount());

        click(list.findViewById(R.id.tv_forward));
        // tv_forward shows the filter panel.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_selector).getVisibility());
        // Picks the third grade row.
        click(row((RecyclerView) list.findViewById(R.id.rcv_grade_list), 2));
        // The list is checked only after the blank area outside the panel is clicked.
        click(list.findViewById(R.id.ll_blank));
        // Counts s1 lessons whose comma-separated gradeCode contains "8". For example "7,8" counts
        // and "9" does not.
        int second = TestSession.server().state().select("microLesson",
                l -> "s1".equals(l.get("schoolId")) && java.util.Arrays.asList(String.valueOf(l.get("gradeCode")).split(",")).contains("8")).size();
        assertTrue(second < all);
        assertEquals(second + 2, courses.getAdapter().getItemCount());
        // Throws unless the grade-8 course is shown on the list page.
        find(page, "三角形内角和");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, and the first HTTP replies
        // are then awaited before layout.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSession.waitForHttp();
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type, int requestCode) {
        // Takes the pending for-result intent recorded by the caller. It is null when none was
        // started, which fails with a NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return start(type, started.intent);
    }

    /** In the task's people picker, takes every student of 初一(1)班 and confirms back to the task. */
    private static void pickClassOne(AddTaskActivity task, PersonnelSelectorActivity people) {
        // The class row is the parent of its label, and clicking it opens the student search with
        // request code 1001.
        click((View) find(people, "初一(1)班").getParent());
        PersonSearchActivity students = next(people, PersonSearchActivity.class, 1001);
        // Select-all and confirm return every student of the class to the people picker, and its
        // confirm returns them to the task.
        click(students.findViewById(R.id.cb_selectall));
        click(students.findViewById(R.id.tv_confirm));
        back(people, students);
        click(people.findViewById(R.id.tv_confirm));
        back(task, people);
    }

    private static void back(Activity to, Activity from) {
        // The child has to have finished itself before its result is delivered.
        assertTrue(from.isFinishing());
        // The child's original intent tells Robolectric which request code to use when it delivers
        // the result code and result data to the parent's onActivityResult.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        TestSession.waitForHttp();
        layout(to.getWindow().getDecorView());
    }

    /**
     * Waiting for HTTP after the click means the server state and the re-laid-out views can be
     * checked at once.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
        layout(view.getRootView());
    }

    private static void layout(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact height of 20000 px lets the RecyclerViews bind every row at once, so any
        // position can be found by row().
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    private static View row(RecyclerView list, int position) {
        // Lays out again before the lookup, and the holder is null for a position that was not
        // bound.
        layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Object root, int id) {
        // The root may be an Activity or a View, and the found view must be a TextView.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The shown, non-editable text view with this text. */
    private static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            // Walks in pre-order and returns the first match. EditText is skipped so typed input
            // never matches, and isShown requires the view and all its ancestors to be visible.
            if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        // Fails the test when no such view exists, so a bare call works as an assertion.
        throw new AssertionError("no view shows " + text);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Class<V> type) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            // Returns the first instance in pre-order, or null when there is none.
            if (type.isInstance(v)) {
                return (V) v;
            }
        }
        return null;
    }

    private static void collect(View view, List<View> found) {
        // Adds the parent before its children, giving the pre-order the finders rely on.
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
