/*
 * Checks the monthly attendance screen, the correction request it opens, and an approver accepting
 * or rejecting a correction. punches puts one punch record for u1, dated today, into the server
 * state before logging in, which gives the month screen known counts. Screen steps go through the
 * Screens helpers. The approval tests first create a correction as the teacher through
 * MonthAttendanceModel and TestSession.call, then log in as the approver and open the approval
 * screen with the extras a message would carry, so the submit must happen before the login switch.
 */
package com.nordavik.school.officeWork.services;

import static com.nordavik.school.officeWork.services.Screens.follow;
import static com.nordavik.school.officeWork.services.Screens.row;
import static com.nordavik.school.officeWork.services.Screens.rows;
import static com.nordavik.school.officeWork.services.Screens.tap;
import static com.nordavik.school.officeWork.services.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.model.MonthAttendanceModel;
import com.nordavik.school.officeWork.ui.AttendanceApproveInfoActivity;
import com.nordavik.school.officeWork.ui.MonthAttendanceActivity;
import com.nordavik.school.officeWork.ui.MonthAttendanceApplyActivity;
import com.nordavik.school.testing.Swipe;
import com.nordavik.school.testing.TestSession;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Monthly attendance and a correction request (work menu 17); its approval (message 3/20). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * Formatted from the device clock when the class loads, so both the seeded record and the
     * expected apply time follow the real current date.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void punches() throws Exception {
        // The find guard keeps a later test from inserting a second today-u1 record while the
        // state still holds the first one.
        if (Screens.state().find("attenceRecord", "id", "today-u1") == null) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", "today-u1");
            record.put("staffId", "u1");
            record.put("date", TODAY);
            record.put("ss", "08:20");
            // Against the 08:00-17:30 shift, these values give the counts asserted in the month
            // test: one late, no early leave and one missing card, the empty sx value.
            record.put("sx", "");
            record.put("xs", "13:58");
            record.put("xx", "17:40");
            Screens.state().insert("attenceRecord", record);
        }
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
    }

    @Test
    public void monthShowsItsCountsAndAMissingCardIsApplied() throws Exception {
        MonthAttendanceActivity month = Screens.open(MonthAttendanceActivity.class, new Intent());
        assertEquals("考勤班次：08:00-17:30", text(month, R.id.tv_attendance_time));
        assertEquals("1次", text(month, R.id.tv_late_count));
        assertEquals("0次", text(month, R.id.tv_leave_early_count));
        assertEquals("1次", text(month, R.id.tv_lack_card_count));

        RecyclerView day = month.findViewById(R.id.rcv_day_attendance);
        // Rows are found by their shown label; the 08:00 check-in row is marked late because the
        // seeded punch was 08:20.
        assertEquals("迟到", ((android.widget.TextView) row(day, "上午签到：08:00").findViewById(R.id.tv_card_state)).getText().toString());
        // The action on the 12:00 row, the missing punch, opens a correction request already
        // filled with today's date and that time.
        tap(row(day, "上午签退：12:00").findViewById(R.id.ll_action));
        MonthAttendanceApplyActivity apply = follow(month, MonthAttendanceApplyActivity.class);
        assertEquals("补卡时间", text(apply, R.id.tv_apply_type));
        assertEquals(TODAY + " 12:00", text(apply, R.id.tv_apply_time));
        ((EditText) apply.findViewById(R.id.et_reason)).setText("外出开会忘记打卡");
        tap(apply, R.id.tv_submit);

        assertTrue(apply.isFinishing());
        Map<String, Object> correct = rows("attenceCorrect", "recordId", "today-u1").get(0);
        // The 12:00 row is stored as slot 2, with applyType "2" and status "1", and exactly one
        // message for u3 with state 2 points at it by businesskey.
        assertEquals(2, correct.get("slot"));
        assertEquals("2", correct.get("applyType"));
        assertEquals("1", correct.get("status"));
        assertEquals(1, Screens.state().select("message", m -> "u3".equals(m.get("userId"))
                && correct.get("id").equals(m.get("businesskey")) && "2".equals(m.get("state"))).size());
    }

    @Test
    public void dayPickedBeforeTheMonthChangesIsNotShownInAMonthWithoutRecords() {
        MonthAttendanceActivity month = Screens.open(MonthAttendanceActivity.class, new Intent());
        RecyclerView day = month.findViewById(R.id.rcv_day_attendance);
        // Today's record fills four day rows; after switching to January 2001, which has no
        // records, the list must empty rather than keep the previously picked day's rows.
        assertEquals(4, day.getAdapter().getItemCount());
        tap(month, R.id.text_title);
        Screens.pickTime(2001, 1);
        assertEquals("考勤月历(2001-01)", text(month, R.id.text_title));
        assertEquals(0, day.getAdapter().getItemCount());
    }

    @Test
    public void monthNotYetBegunStartsOnItsFirstWeekday() {
        MonthAttendanceActivity month = Screens.open(MonthAttendanceActivity.class, new Intent());
        RecyclerView grid = month.findViewById(R.id.rcv_month_attendance);
        Swipe.drag(grid, 900, 100, 200);
        // Draining the looper and HTTP lets the next month's data load before the title and grid
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
        YearMonth next = YearMonth.now().plusMonths(1);
        assertEquals("考勤月历(" + next + ")", text(month, R.id.text_title));
        // Sunday-first weeks: blanks before the 1st and after the last day fill its first and last week.
        int before = next.atDay(1).getDayOfWeek().getValue() % 7;
        // Example: a 30-day month that begins on Wednesday (value 3) has 3 blanks before the 1st
        // and ends on Thursday (value 4), giving 6 - 4 = 2 after, so the count is 7 + 3 + 30 + 2 =
        // 42; a Sunday start gives 7 % 7 = 0 blanks.
        int after = 6 - next.atEndOfMonth().getDayOfWeek().getValue() % 7;
        assertEquals(7 + before + next.lengthOfMonth() + after, grid.getAdapter().getItemCount());
    }

    @Test
    public void emptyReasonIsRefused() {
        // The extras supply everything the form needs, so no month screen is opened; the toast is
        // compared with the string resource, so the check does not depend on locale.
        MonthAttendanceApplyActivity apply = Screens.open(MonthAttendanceApplyActivity.class, new Intent()
                .putExtra("type", 3).putExtra("applyType", "2").putExtra("time", TODAY + " 14:00").putExtra("recordId", "today-u1"));
        tap(apply, R.id.tv_submit);
        assertEquals(BaseApplication.getInstance().getString(R.string.please_input_reason), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void examinerApprovesACorrectionOnce() throws Exception {
        // data in the reply is the new correction's id, created as the teacher before logging in
        // as the approver.
        String id = new JSONObject(TestSession.call(l -> new MonthAttendanceModel()
                .submitAttendanceApply(l, 3, "ar2", "下午在校外监考", 1))).getString("data");
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        Intent fromMessage = new Intent().putExtra("id", id).putExtra("isDetail", false);
        AttendanceApproveInfoActivity info = Screens.open(AttendanceApproveInfoActivity.class, fromMessage);
        assertEquals("王丽", text(info, R.id.tv_name));
        assertEquals("缺卡", text(info, R.id.tv_wrong_time));
        assertEquals("2026-11-03 14:00", text(info, R.id.tv_change_time));
        assertEquals("下午在校外监考", text(info, R.id.tv_reason));

        tap(info, R.id.tv_submit);
        // Submitting with no opinion is refused, and the correction is left for the next tap.
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.et_idea)).setText("情况属实");
        tap(info, R.id.tv_submit);
        assertTrue(info.isFinishing());
        Map<String, Object> correct = Screens.state().find("attenceCorrect", "id", id);
        // Approval sets status "2" and stores the opinion as examineRemark.
        assertEquals("2", correct.get("status"));
        assertEquals("情况属实", correct.get("examineRemark"));

        String again = TestSession.call(l -> new MonthAttendanceModel().approvalAttendanceApply(l, id, "4", "重复", 2));
        // A second decision on the same correction is answered with this result rather than
        // overwriting the first.
        assertEquals("该申请已审核", new JSONObject(again).getString("result"));
    }

    @Test
    public void rejectedCorrectionLeavesTheEarlyLeaveCounted() throws Exception {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", "early-u1");
        record.put("staffId", "u1");
        record.put("date", "2026-10-15");
        record.put("ss", "07:55");
        record.put("sx", "12:02");
        record.put("xs", "13:50");
        record.put("xx", "17:05");
        // The 17:05 finish is before the 17:30 shift end, so October 2026 counts one early leave.
        Screens.state().insert("attenceRecord", record);
        String id = new JSONObject(TestSession.call(l -> new MonthAttendanceModel()
                .submitAttendanceApply(l, 4, "early-u1", "提前去区里开会", 1))).getString("data");
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        AttendanceApproveInfoActivity info = Screens.open(AttendanceApproveInfoActivity.class,
                new Intent().putExtra("id", id).putExtra("isDetail", false));
        // Choosing rb_cancel rejects the request, which stores status "4".
        tap(info, R.id.rb_cancel);
        ((EditText) info.findViewById(R.id.et_idea)).setText("未见会议通知");
        tap(info, R.id.tv_submit);
        assertEquals("4", Screens.state().find("attenceCorrect", "id", id).get("status"));

        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        JSONObject counts = new JSONObject(TestSession.call(l -> new MonthAttendanceModel().getAttendanceCount(l, "2026-10", 1)))
                .getJSONObject("data");
        // After the rejection the early leave is still counted, while late and missing-card counts
        // stay 0.
        assertEquals("0 1 0", counts.getInt("lateCount") + " " + counts.getInt("leaveCount") + " " + counts.getInt("lackCount"));
        assertEquals("17:05", record.get("xx"));
    }
}
