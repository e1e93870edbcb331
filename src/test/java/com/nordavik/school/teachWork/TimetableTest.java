/*
 * Checks the timetable grid for a student account and a teacher account. open logs in, starts the
 * schedule screen and returns its RecyclerView. Cells are laid out row by row, seven per row, and
 * the first seven positions come before period 0. So period p on day d sits at 7 * (p + 1) + d;
 * for example 14 + 1 is period 1 on day 1.
 */
package com.nordavik.school.teachWork;

import static com.nordavik.school.teachWork.Screens.row;
import static com.nordavik.school.teachWork.Screens.start;
import static com.nordavik.school.teachWork.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.TestSession;
import com.nordavik.school.teachWork.ui.CourseScheduleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The timetable from the work menu (code 19); the grid has a column per day and a row per period from 0. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    @Test
    public void aStudentsLessonsShowInTheirDayAndPeriod() throws Exception {
        RecyclerView grid = open("chenxiao", "Stud@2024");
        assertEquals(View.VISIBLE, grid.getRootView().findViewById(R.id.tv_sunday).getVisibility());
        // Integer division: any item count from 63 to 69 gives 9 rows, including the row of seven
        // before period 0.
        assertEquals(9, grid.getAdapter().getItemCount() / 7);
        assertEquals("英语", text(row(grid, 7 + 0), R.id.tv_stu_name));
        assertEquals("数学", text(row(grid, 14 + 1), R.id.tv_stu_name));
        // Position 32 is 7 * (3 + 1) + 4, period 3 on day 4. An empty cell hides its name view
        // rather than showing blank text.
        assertEquals(View.GONE, row(grid, 28 + 4).findViewById(R.id.tv_stu_name).getVisibility());
    }

    @Test
    public void aTeachersCellNamesTheClass() throws Exception {
        RecyclerView grid = open("wangli", "Teach@2024");
        // Teacher cells use tv_tec_class and tv_tec_name, views separate from the student cell's
        // tv_stu_name.
        assertEquals("初一(2)班", text(row(grid, 7), R.id.tv_tec_class));
        assertEquals("初一(1)班", text(row(grid, 14), R.id.tv_tec_class));
        assertEquals("语文", text(row(grid, 14), R.id.tv_tec_name));
    }

    /**
     * The login must come before start so the screen's loads are made for this account.
     */
    private static RecyclerView open(String account, String password) throws Exception {
        TestSession.login(TestSession.SCHOOL, account, password);
        CourseScheduleListActivity screen = start(CourseScheduleListActivity.class,
                new Intent(BaseApplication.getInstance(), CourseScheduleListActivity.class));
        return (RecyclerView) screen.findViewById(R.id.rcv_course_list);
    }
}
