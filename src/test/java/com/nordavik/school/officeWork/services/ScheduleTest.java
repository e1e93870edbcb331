/*
 * Drives the personal schedule screens: the month calendar, the edit form reached from its add
 * button, and the remind picker, whose reply is delivered by hand with code 1008. Entries are made
 * through add(), which fills the form and picks start and end times in the current month. For
 * cross-month cases, entries are inserted straight into the "schedule" store. Checks compare each
 * calendar cell's mark with the dates entries cover and read the day list shown after tapping a
 * day. Dates are built as MONTH plus "-dd".
 */
package com.nordavik.school.officeWork.services;

import static com.nordavik.school.officeWork.services.Screens.pickTime;
import static com.nordavik.school.officeWork.services.Screens.row;
import static com.nordavik.school.officeWork.services.Screens.rows;
import static com.nordavik.school.officeWork.services.Screens.tap;
import static com.nordavik.school.officeWork.services.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.adapter.MonthPersonScheduleAdapter;
import com.nordavik.school.officeWork.bean.PersonScheduleShowBean;
import com.nordavik.school.officeWork.ui.PersonScheduleActivity;
import com.nordavik.school.officeWork.ui.PersonScheduleEditActivity;
import com.nordavik.school.officeWork.ui.PersonScheduleRemindActivity;
import com.nordavik.school.testing.Swipe;
import com.nordavik.school.testing.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Personal schedule (work menu 18): calendar, new and edited entries, remind setting. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private static final Calendar NOW = Calendar.getInstance();
    /**
     * Formats the current year and month as yyyy-MM. %<tm reuses the same Calendar argument for
     * the month.
     */
    private static final String MONTH = String.format("%tY-%<tm", NOW);
    /**
     * Reopened by several tests after changes, so its adapter reloads the marks from the store.
     */
    private PersonScheduleActivity calendar;

    @Before
    public void open() throws Exception {
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        calendar = Screens.open(PersonScheduleActivity.class, new Intent());
    }

    /**
     * Opens a fresh form from the calendar's add button, sets the content and picks both times. It
     * does not submit, so the caller taps submit or opens more screens.
     */
    private PersonScheduleEditActivity add(String content, int day, int fromHour, int toHour) {
        tap(calendar, R.id.iv_add);
        PersonScheduleEditActivity edit = Screens.follow(calendar, PersonScheduleEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_content)).setText(content);
        // The form refuses an end before its start (both start now): the end moves first for a later entry.
        Calendar start = (Calendar) NOW.clone();
        start.set(Calendar.DAY_OF_MONTH, day);
        start.set(Calendar.HOUR_OF_DAY, fromHour);
        // The start gets the requested day and hour but keeps NOW's minutes. It is compared with
        // the time of this call to decide whether the entry lies ahead.
        boolean later = start.after(Calendar.getInstance());
        // For a later entry the end is picked first, so the end never falls before the start that
        // was set at the same moment. For an earlier entry the start moves back first for the same
        // reason.
        for (int id : later ? new int[]{R.id.ll_end_time, R.id.ll_start_time} : new int[]{R.id.ll_start_time, R.id.ll_end_time}) {
            tap(edit, id);
            // pickTime takes a 1-based month, hence the +1 on Calendar.MONTH. Minutes are always
            // 0.
            pickTime(NOW.get(Calendar.YEAR), NOW.get(Calendar.MONTH) + 1, day, id == R.id.ll_start_time ? fromHour : toHour, 0);
        }
        return edit;
    }

    @Test
    public void twoEntriesOnTwoDaysOneEditedMarkTheCalendar() throws Exception {
        PersonScheduleEditActivity first = add("教研组会议", 10, 9, 10);
        tap(first, R.id.ll_remind);
        Intent started = shadowOf(first).getNextStartedActivityForResult().intent;
        PersonScheduleRemindActivity remind = Screens.open(PersonScheduleRemindActivity.class, started);
        tap(row(remind.findViewById(R.id.rcv_remind), "提前3天").findViewById(R.id.ll_item));
        // Feeds the remind picker's result to the form with request code 1008. The idle lets the
        // form update its remind label.
        shadowOf(first).receiveResult(started, 1008, shadowOf(remind).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提前3天", text(first, R.id.tv_remind));
        tap(first, R.id.tv_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        tap(add("家长会", 20, 14, 16), R.id.tv_submit);

        // Both entries belong to user u2 in insertion order, so index 0 is the meeting on day 10.
        List<Map<String, Object>> mine = rows("schedule", "userId", "u2");
        assertEquals(2, mine.size());
        // The "提前3天" choice is stored as alertBeginDay "3".
        assertEquals("3", mine.get(0).get("alertBeginDay"));
        // Opening the form with an id loads that entry for editing. The time shows as MONTH-10
        // 09:00.
        PersonScheduleEditActivity edit = Screens.open(PersonScheduleEditActivity.class,
                new Intent().putExtra("id", String.valueOf(mine.get(0).get("id"))));
        assertEquals("教研组会议", text(edit, R.id.et_content));
        assertEquals(MONTH + "-10 09:00", text(edit, R.id.tv_start_time));
        ((EditText) edit.findViewById(R.id.et_content)).setText("教研组会议（改到302室）");
        tap(edit, R.id.tv_submit);
        assertTrue(edit.isFinishing());
        assertEquals("教研组会议（改到302室）", mine.get(0).get("scheduleContent"));
        // Editing updates the existing row instead of adding one, so the count stays at two.
        assertEquals(2, rows("schedule", "userId", "u2").size());

        calendar = Screens.open(PersonScheduleActivity.class, new Intent());
        MonthPersonScheduleAdapter days = (MonthPersonScheduleAdapter) ((RecyclerView) calendar.findViewById(R.id.rcv_month)).getAdapter();
        for (int i = 0; i < days.getItemCount(); i++) {
            PersonScheduleShowBean day = days.getItem(i);
            // Only days 10 and 20 of this month may carry a mark. Any other cell, including one
            // without a date, must be unmarked.
            boolean marked = (MONTH + "-10").equals(day.getDateString()) || (MONTH + "-20").equals(day.getDateString());
            assertEquals(day.getDateString(), marked, day.isHaveSchedule());
        }
    }

    @Test
    public void entryRunningIntoNextMonthMarksTheMonthFromItsStart() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        // Setting day 1 before adding a month keeps the result in the next month. On the 31st, for
        // example, a plain add could land on a shorter month's last day.
        Calendar next = (Calendar) NOW.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userId", "u1");
        entry.put("scheduleContent", "外出培训");
        entry.put("beginDateStr", MONTH + "-28 08:00");
        entry.put("endDateStr", String.format("%tY-%<tm", next) + "-03 17:00");
        Screens.state().insert("schedule", entry);
        calendar = Screens.open(PersonScheduleActivity.class, new Intent());
        MonthPersonScheduleAdapter days = (MonthPersonScheduleAdapter) ((RecyclerView) calendar.findViewById(R.id.rcv_month)).getAdapter();
        for (int i = 0; i < days.getItemCount(); i++) {
            String date = days.getItem(i).getDateString();
            // Marked cells are this month's days from the 28th on. Next month's days and cells
            // with a null date stay unmarked.
            boolean marked = date != null && date.startsWith(MONTH) && date.compareTo(MONTH + "-28") >= 0;
            assertEquals(date, marked, days.getItem(i).isHaveSchedule());
        }
    }

    @Test
    public void entryOfTodaySwipedAwayInTheDayList() throws Exception {
        tap(add("值班巡查", NOW.get(Calendar.DAY_OF_MONTH), 7, 8), R.id.tv_submit);
        assertEquals(1, rows("schedule", "scheduleContent", "值班巡查").size());
        calendar = Screens.open(PersonScheduleActivity.class, new Intent());
        RecyclerView month = calendar.findViewById(R.id.rcv_month);
        MonthPersonScheduleAdapter days = (MonthPersonScheduleAdapter) month.getAdapter();
        for (int i = 0; i < days.getItemCount(); i++) {
            // %tF gives today's date as yyyy-MM-dd, the form the adapter's date strings use.
            if (String.format("%tF", NOW).equals(days.getItem(i).getDateString())) {
                tap(month.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_date));
            }
        }
        RecyclerView today = calendar.findViewById(R.id.rcv_person_schedule);
        int shown = today.getAdapter().getItemCount();
        // The swipe deletes the entry from the store as well as from the day list, so both counts
        // drop by one.
        Swipe.delete(today, row(today, "值班巡查"));
        assertEquals(0, rows("schedule", "scheduleContent", "值班巡查").size());
        assertEquals(shown - 1, today.getAdapter().getItemCount());
    }

    @Test
    public void entryFromTheMonthBeforeIsListedOnTheFirstDay() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        // last is the first day of the previous month, and before is the month ahead of it. The
        // entry runs from the 27th of before to the 2nd of last.
        Calendar last = (Calendar) NOW.clone();
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, -1);
        Calendar before = (Calendar) last.clone();
        before.add(Calendar.MONTH, -1);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userId", "u1");
        entry.put("scheduleContent", "跨月监考");
        entry.put("beginDateStr", String.format("%tY-%<tm", before) + "-27 08:00");
        entry.put("endDateStr", String.format("%tY-%<tm", last) + "-02 17:00");
        Screens.state().insert("schedule", entry);
        calendar = Screens.open(PersonScheduleActivity.class, new Intent());
        tap(calendar, R.id.ll_month);
        // With only a year and a month given, pickTime chooses the month the calendar shows.
        pickTime(last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        tapDay(String.format("%tY-%<tm", last) + "-01");
        RecyclerView list = calendar.findViewById(R.id.rcv_person_schedule);
        // row() is called only to find the entry. The test fails if the first day's list does not
        // contain it.
        row(list, "跨月监考");
    }

    @Test
    public void lastEntryOfTheMonthDeletedLeavesItsDayEmpty() throws Exception {
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        tap(add("听课安排", NOW.get(Calendar.DAY_OF_MONTH), 7, 8), R.id.tv_submit);
        calendar = Screens.open(PersonScheduleActivity.class, new Intent());
        String today = String.format("%tF", NOW);
        tapDay(today);
        RecyclerView list = calendar.findViewById(R.id.rcv_person_schedule);
        Swipe.delete(list, row(list, "听课安排"));
        // Tapping another day and then today again makes the day list load afresh. If today is the
        // 1st, the 2nd is used instead so that the tap really leaves the day.
        tapDay(today.endsWith("-01") ? MONTH + "-02" : MONTH + "-01");
        int position = tapDay(today);
        assertEquals(0, list.getAdapter().getItemCount());
        // The adapter position returned by tapDay identifies today's cell. Once its only entry is
        // gone, the cell must no longer be marked.
        assertFalse(((MonthPersonScheduleAdapter) ((RecyclerView) calendar.findViewById(R.id.rcv_month)).getAdapter()).getItem(position).isHaveSchedule());
    }

    /**
     * Taps the first cell whose date string equals the given date and returns its adapter
     * position. Throws AssertionError if no cell has that date.
     */
    private int tapDay(String date) {
        RecyclerView month = calendar.findViewById(R.id.rcv_month);
        MonthPersonScheduleAdapter days = (MonthPersonScheduleAdapter) month.getAdapter();
        for (int i = 0; i < days.getItemCount(); i++) {
            if (date.equals(days.getItem(i).getDateString())) {
                tap(month.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_date));
                return i;
            }
        }
        throw new AssertionError("no day " + date);
    }

    @Test
    public void emptyContentIsRefused() {
        tap(calendar, R.id.iv_add);
        PersonScheduleEditActivity edit = Screens.follow(calendar, PersonScheduleEditActivity.class);
        // Submitting without content is refused with a toast, and no times need to be picked
        // first.
        tap(edit, R.id.tv_submit);
        assertEquals("请输入日程内容", ShadowToast.getTextOfLatestToast());
    }
}
