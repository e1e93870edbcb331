/*
 * Drives the space-booking form under Robolectric as a logged-in teacher and checks three cases:
 * an empty submit is refused, a filled form is stored as one booking row, and a second form that
 * overlaps the same day's lessons is refused without storing anything. The private fill helper
 * works through the form's pickers in screen order. Along the way it opens the lesson selector
 * screen and hands its result back to the form before class and subject are picked. Stored rows
 * are checked by reading the server's roomBooking table directly.
 */
package com.nordavik.school.teachWork.bookings;

import static com.nordavik.school.teachWork.bookings.Drive.click;
import static com.nordavik.school.teachWork.bookings.Drive.follow;
import static com.nordavik.school.teachWork.bookings.Drive.giveBack;
import static com.nordavik.school.teachWork.bookings.Drive.pickWheel;
import static com.nordavik.school.teachWork.bookings.Drive.pickWheels;
import static com.nordavik.school.teachWork.bookings.Drive.row;
import static com.nordavik.school.teachWork.bookings.Drive.start;
import static com.nordavik.school.teachWork.bookings.Drive.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.ui.CourseNumSelectorActivity;
import com.nordavik.school.teachWork.ui.FunctionRoomApplyActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Booking a space (空间预约, work menu code 13): room, week, day, lessons, class, subject. */
@RunWith(RobolectricTestRunner.class)
public class SpaceBookingTest {

    @Test
    public void aRoomIsBookedAndAClashingBookingRefused() throws Exception {
        // The phone field is asserted right after the form starts, so the session has to exist
        // before the form opens.
        assertNotNull(TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024"));
        FunctionRoomApplyActivity form = start(FunctionRoomApplyActivity.class);
        assertEquals("13800000001", text(form, R.id.et_phone));
        click(form, R.id.tv_submit);
        // With nothing picked, the submit stops at the week, the first missing choice, and reports
        // it as a toast.
        assertEquals("请选择周次", ShadowToast.getTextOfLatestToast());

        // 计算机房 (the second room type with rooms), Wednesday, lessons 3 and 4, 初一(2)班, 数学.
        fill(form, 2, 3);
        assertEquals("计算机房 计算机房", text(form, R.id.tv_room_type));
        assertEquals("第3节-第4节", text(form, R.id.tv_course_num));
        click(form, R.id.tv_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // Only rows for room rm5 are counted, so rows for other rooms cannot change the expected
        // count of one.
        List<Map<String, Object>> bookings = TestSession.server().state().select("roomBooking", b -> "rm5".equals(b.get("roomId")));
        assertEquals(1, bookings.size());
        Map<String, Object> booking = bookings.get(0);
        // Joins the stored fields into one string so a single assertion covers them all. Weekday 3
        // comes from wheel position 2, and periods 3-4 come from lesson list positions 2 and 3.
        assertEquals("u1 3 3-4 c2 2", booking.get("creator") + " " + booking.get("weekDay") + " " + booking.get("startPeriod")
                + "-" + booking.get("endPeriod") + " " + booking.get("classId") + " " + booking.get("courseType"));

        // Lessons 4 and 5 of the same day overlap it: the check refuses, nothing is stored.
        FunctionRoomApplyActivity second = start(FunctionRoomApplyActivity.class);
        // Positions 3 and 4 give periods 4-5, which share period 4 with the stored 3-4 booking;
        // that overlap causes the clash.
        fill(second, 3, 4);
        click(second, R.id.tv_submit);
        // The refusal names the stored booking's week number, so the expected text is built from
        // that row.
        assertEquals("计算机房第" + booking.get("weekNum") + "周该时段已被预约，请重新选择", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the form open, unlike the successful submit above, which
        // finishes it.
        assertFalse(second.isFinishing());
        assertEquals(1, TestSession.server().state().select("roomBooking", b -> "rm5".equals(b.get("roomId"))).size());
    }

    /** Picks 计算机房, this week, Wednesday, the lessons from..to (list positions), 初一(2)班 and 数学. */
    private static void fill(FunctionRoomApplyActivity form, int from, int to) {
        click(form, R.id.tv_room_type);
        // Wheel index 1 picks the room type and index 0 picks the first room in it, so
        // tv_room_type shows the type and the room name.
        pickWheels(1, 0);
        click(form, R.id.tv_week);
        pickWheel(0);
        click(form, R.id.tv_date);
        pickWheel(2);
        click(form, R.id.tv_course_num);
        // Lessons are picked on a separate screen; follow returns that screen so its list rows can
        // be ticked directly.
        CourseNumSelectorActivity lessons = follow(form, CourseNumSelectorActivity.class);
        RecyclerView list = lessons.findViewById(R.id.rcv_list);
        // Ticks list positions from..to inclusive; each position is one period below its label, so
        // 2..3 becomes 第3节-第4节.
        for (int i = from; i <= to; i++) {
            ((CheckBox) row(list, i).findViewById(R.id.cb_check)).setChecked(true);
        }
        click(lessons, R.id.tv_submit);
        // giveBack returns from the lesson screen to the form before the remaining pickers on the
        // form are used.
        giveBack(form, lessons);
        click(form, R.id.tv_class);
        // Wheel position 1 is used for the class here and again for the subject below.
        pickWheel(1);
        click(form, R.id.tv_course_name);
        pickWheel(1);
    }
}
