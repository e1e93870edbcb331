/*
 * Tests the function-room entry and its three booking forms against the test server. Each test
 * clicks an entry row, follows the form it starts and fills it through wheel, time and lesson
 * pickers. It then submits and reads the stored records from state. Child screens started for a
 * result finish on their own submit, and giveBack returns their result to the form before it is
 * read again. reopenLabBooking saves a booking straight through FunctionModel and starts the form
 * with page_type 1, while the entry's lab row uses 0.
 */
package com.nordavik.school.teachWork.bookings;

import static com.nordavik.school.teachWork.bookings.Drive.click;
import static com.nordavik.school.teachWork.bookings.Drive.follow;
import static com.nordavik.school.teachWork.bookings.Drive.giveBack;
import static com.nordavik.school.teachWork.bookings.Drive.pickTime;
import static com.nordavik.school.teachWork.bookings.Drive.pickWheel;
import static com.nordavik.school.teachWork.bookings.Drive.row;
import static com.nordavik.school.teachWork.bookings.Drive.start;
import static com.nordavik.school.teachWork.bookings.Drive.text;
import static com.nordavik.school.testing.Pickers.pickPeople;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nordavik.school.R;
import com.nordavik.school.common.model.FunctionModel;
import com.nordavik.school.teachWork.ui.AddEquipmentActivity;
import com.nordavik.school.teachWork.ui.CourseNameSelectorActivity;
import com.nordavik.school.teachWork.ui.ExperimentActivity;
import com.nordavik.school.teachWork.ui.FunctionRoomActivity;
import com.nordavik.school.teachWork.ui.MeetingActivity;
import com.nordavik.school.teachWork.ui.MultifunctionActivity;
import com.nordavik.school.teachWork.ui.SelectExperimentActivity;
import com.nordavik.school.testing.Swipe;
import com.nordavik.school.testing.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.State;

/**
 * The function-room entry (work menu code 12) and the bookings it opens: a lab,
 * a meeting room, a multi-function room.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionRoomTest {
    /**
     * Entry screen started in open(); each test follows its forms from it or uses it as the
     * context of the intent.
     */
    private FunctionRoomActivity entry;
    /**
     * Server state, read after submits to check what each form stored.
     */
    private State state;

    @Before
    public void open() throws Exception {
        // The setup fails here if the login returns nothing.
        assertNotNull(TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024"));
        state = TestSession.server().state();
        entry = start(FunctionRoomActivity.class);
    }

    @Test
    public void eachBookingKindOpensItsForm() {
        click(entry, R.id.ll_laboratory);
        ExperimentActivity lab = follow(entry, ExperimentActivity.class);
        // The entry's lab row starts the form with page_type 0, unlike the 1 that reopenLabBooking
        // sets.
        assertEquals(0, lab.getIntent().getIntExtra("page_type", -1));
        assertEquals("2024-2025学年", text(lab, R.id.tv_xn));
        click(entry, R.id.ll_meeting);
        // The meeting form shows the number in a TextView and the multi-function form in an
        // EditText, and both come prefilled with the same number.
        assertEquals("13800000001", text(follow(entry, MeetingActivity.class), R.id.tv_phone));
        click(entry, R.id.ll_multifunction);
        assertEquals("13800000001", text(follow(entry, MultifunctionActivity.class), R.id.et_phone));
    }

    @Test
    public void labBookedWithAnExperimentAndItsEquipmentGoesToTheReviewer() {
        click(entry, R.id.ll_laboratory);
        ExperimentActivity form = follow(entry, ExperimentActivity.class);
        click(form, R.id.tv_subject);
        pickWheel(0);
        click(form, R.id.tv_experiment);
        pickWheel(0);
        click(form, R.id.tv_date);
        // Three values set the year, month and day wheels; the meeting tests pass a fourth for the
        // work hour.
        pickTime(2030, 6, 12);
        // Lessons at list positions 0 and 1 become the 08:00:00 to 09:40:00 times asserted below.
        lessons(form, 0, 1);
        click(form, R.id.tv_experimentcontent);
        // button2 is the dialog's negative button; after it the form starts the experiment
        // selection screen.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2));
        SelectExperimentActivity experiments = follow(form, SelectExperimentActivity.class);
        click(row((RecyclerView) experiments.findViewById(R.id.rcv_list), 0).findViewById(R.id.ll_item));
        // giveBack consumes the started-for-result intent and delivers the selection screen's
        // result code and data to the form.
        giveBack(form, experiments);
        assertEquals("观察洋葱表皮细胞", text(form, R.id.tv_experimentcontent));
        ((EditText) form.findViewById(R.id.tv_experimentnum)).setText("40");
        click(form, R.id.tv_experimentnj);
        pickWheel(0);
        click(form, R.id.tv_class);
        // Class wheel position 1 ends up as classId c2 in the stored fields.
        pickWheel(1);

        // The experiment brings a microscope and slides; a spirit lamp is added, its number not yet given,
        // and a voltmeter picked by mistake is swiped away on the form.
        click(form, R.id.ll_consumableadd);
        // The equipment list opens with the experiment's items ticked (row 0 is checked), and rows
        // 3 and 4 are ticked here, so four rows come back.
        AddEquipmentActivity equipment = follow(form, AddEquipmentActivity.class);
        RecyclerView all = equipment.findViewById(R.id.rcv_equipmentreceivelist);
        assertTrue(((CheckBox) row(all, 0).findViewById(R.id.cb_select)).isChecked());
        ((CheckBox) row(all, 3).findViewById(R.id.cb_select)).setChecked(true);
        ((CheckBox) row(all, 4).findViewById(R.id.cb_select)).setChecked(true);
        click(equipment, R.id.tv_submit);
        giveBack(form, equipment);
        RecyclerView selected = form.findViewById(R.id.rcv_selectedList);
        assertEquals(4, selected.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            if ("电压表".equals(text(row(selected, i), R.id.tv_name))) {
                // The voltmeter row is found by name because its position isn't fixed; swiping it
                // away leaves three rows.
                Swipe.delete(selected, row(selected, i));
                break;
            }
        }
        assertEquals(3, selected.getAdapter().getItemCount());
        click(form, R.id.tv_over);
        // Submit is refused while a selected row has no number. Row 2 is the added lamp, which
        // gets 6.
        assertEquals("实验室器材数量不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) row(selected, 2).findViewById(R.id.et_num)).setText("6");
        click(form, R.id.tv_over);
        assertEquals("实验室预约成功", ShadowToast.getTextOfLatestToast());

        // The application is found by its process name and subId rm1, which the first subject and
        // room picks lead to.
        @SuppressWarnings("unchecked")
        Map<String, Object> app = state.select("application", a -> "实验室预约".equals(a.get("processName"))
                && "rm1".equals(((Map<String, Object>) a.get("fields")).get("subId"))).get(0);
        @SuppressWarnings("unchecked")
        Map<String, Object> fields = (Map<String, Object>) app.get("fields");
        // equipIds joins id:count pairs with commas: the experiment's two items at 1 each, then
        // the added one at 6.
        assertEquals("rm1 2030-06-12 08:00:00 2030-06-12 09:40:00 c2 eq1:1,eq2:1,eq5:6", fields.get("subId") + " " + fields.get("startTime")
                + " " + fields.get("endTime") + " " + fields.get("classId") + " " + fields.get("equipIds"));
        // The submit must create a pending review task for u3 and a message that refers to that
        // task.
        Map<String, Object> task = state.find("task", "applicationId", app.get("id"));
        assertEquals("u3 pending", task.get("assignee") + " " + task.get("state"));
        assertNotNull(state.find("message", "optionId", task.get("id")));

        // The lab is taken then: the same booking again is refused.
        Map<String, String> again = new java.util.HashMap<>();
        // String.valueOf turns each stored field back into the string map that
        // saveOrUpdateSubLaboratory takes. The same room and times must then be refused as already
        // booked.
        fields.forEach((k, v) -> again.put(k, String.valueOf(v)));
        // The raw reply is checked for the clash text rather than parsed.
        String reply = TestSession.call(l -> new FunctionModel().saveOrUpdateSubLaboratory(l, again, 1));
        assertTrue(reply, reply.contains("生物实验室该时段已被预约"));
    }

    @Test
    public void labBookingReopenedForResubmittingKeepsItsApplication() throws Exception {
        // The form's externalId is the saved application's id, used below to find its record and
        // tasks.
        ExperimentActivity form = reopenLabBooking("xq2024a", "2030-07-03");
        String id = form.getIntent().getStringExtra("externalId");
        assertEquals("物理实验室 2030-07-03 (1)班 30", text(form, R.id.tv_experiment) + " " + text(form, R.id.tv_date) + " "
                + text(form, R.id.tv_class) + " " + text(form, R.id.tv_experimentnum));
        assertEquals("电压表", text(row((RecyclerView) form.findViewById(R.id.rcv_selectedList), 0), R.id.tv_name));
        click(form, R.id.tv_over);
        // Lessons are not restored from the saved times, so submit asks for them until lessons()
        // picks position 3.
        assertEquals("请选择课节数", ShadowToast.getTextOfLatestToast());
        lessons(form, 3, 3);
        ((EditText) form.findViewById(R.id.tv_experimentnum)).setText("32");
        click(form, R.id.tv_over);
        assertEquals("实验室预约成功", ShadowToast.getTextOfLatestToast());

        @SuppressWarnings("unchecked")
        Map<String, Object> fields = (Map<String, Object>) state.find("application", "id", id).get("fields");
        // Position 3 gives a 10:55:00 start. The same application now has a done task and a new
        // pending one, so resubmitting reused it rather than adding one.
        assertEquals("32 2030-07-03 10:55:00", fields.get("peoNum") + " " + fields.get("startTime"));
        assertEquals("[done, pending]", state.select("task", t -> id.equals(t.get("applicationId"))).stream()
                .map(t -> t.get("state")).collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void labBookingReopenedKeepsItsTermAndContentWhenItsSubjectIsPickedAgain() throws Exception {
        ExperimentActivity form = reopenLabBooking("xq2024b", "2030-07-04");
        assertEquals("2024-2025学年 下学期", text(form, R.id.tv_xn) + " " + text(form, R.id.tv_xq));
        click(form, R.id.tv_subject);
        // Picking the same subject again must leave the term, the experiment content and the one
        // saved equipment row in place.
        pickWheel(1); // 物理 again
        assertEquals("测量小灯泡的电功率", text(form, R.id.tv_experimentcontent));
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.rcv_selectedList)).getAdapter().getItemCount());
    }

    /** Saves a 物理 lab booking of the given term and day, and reopens it for resubmitting as its task does. */
    private ExperimentActivity reopenLabBooking(String xqId, String day) throws Exception {
        // The flat array holds key, value pairs, and the loop steps by two to fill the map.
        Map<String, String> booking = new java.util.HashMap<>();
        String[] values = {"mobile", "13800000001", "subject", "2", "subId", "rm2", "xnId", "xn2024", "xqId", xqId,
                "startTime", day + " 10:00:00", "endTime", day + " 11:40:00", "modelId", "lm3", "modelName", "测量小灯泡的电功率",
                "peoNum", "30", "gradeId", "g1", "classId", "c1", "examineType", "0", "equipIds", "eq4:2", "remark", ""};
        for (int i = 0; i < values.length; i += 2) {
            booking.put(values[i], values[i + 1]);
        }
        // The reply is JSON whose data member is the new application id; processId is "p" plus
        // that id, and taskId is empty.
        String id = new org.json.JSONObject(TestSession.call(l -> new FunctionModel().saveOrUpdateSubLaboratory(l, booking, 1))).getString("data");
        android.content.Intent intent = new android.content.Intent(entry, ExperimentActivity.class);
        intent.putExtra("page_type", 1);
        intent.putExtra("externalId", id);
        intent.putExtra("processId", "p" + id);
        intent.putExtra("taskId", "");
        return start(ExperimentActivity.class, intent);
    }

    @Test
    public void meetingRoomBookedWithAttendeesFromThePicker() throws Exception {
        click(entry, R.id.ll_meeting);
        MeetingActivity form = follow(entry, MeetingActivity.class);
        click(form, R.id.tv_metting);
        pickWheel(0);
        click(form, R.id.tv_starttime);
        // The fourth value is the work-hour index: 4 gives 09:00 and 7 gives 10:30 in the stored
        // times below.
        pickTime(2030, 6, 12, 4);
        click(form, R.id.tv_endtime);
        pickTime(2030, 6, 12, 7);
        ((EditText) form.findViewById(R.id.et_theme)).setText("期末教研会");
        ((EditText) form.findViewById(R.id.et_detail)).setText("分析期末试卷");
        click(form, R.id.tv_over);
        // Submitting without attendees is refused. Clicking the first personnel row opens the
        // picker that pickPeople completes.
        assertEquals("请选择参加会议人员", ShadowToast.getTextOfLatestToast());
        click(row((RecyclerView) form.findViewById(R.id.rcv_personel), 0).findViewById(R.id.tv_name));
        pickPeople(form, "u2", "u3");
        click(form, R.id.tv_over);
        assertEquals("会议室预约成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> meeting = state.find("conference", "subject", "期末教研会");
        // userIds holds the picked ids joined with commas.
        assertEquals("rm3 2030-06-12 09:00:00 2030-06-12 10:30:00 u2,u3", meeting.get("roomId") + " " + meeting.get("startTime")
                + " " + meeting.get("endTime") + " " + meeting.get("userIds"));
    }

    @Test
    public void meetingEndTimePickedFirstAndShowcaseTickedAreSent() throws Exception {
        click(entry, R.id.ll_meeting);
        MeetingActivity form = follow(entry, MeetingActivity.class);
        click(form, R.id.tv_metting);
        pickWheel(0);
        click(form, R.id.tv_endtime);
        pickTime(2030, 6, 13, 7);
        // Picking the end first leaves the start empty; the stored record shows a later start pick
        // is still accepted with that end.
        assertEquals("", text(form, R.id.tv_starttime));
        click(form, R.id.tv_starttime);
        pickTime(2030, 6, 13, 4);
        // Ticking cb_showstand is stored as isShowcase 1.
        click(form, R.id.cb_showstand);
        ((EditText) form.findViewById(R.id.et_theme)).setText("教研组长会");
        ((EditText) form.findViewById(R.id.et_detail)).setText("安排公开课");
        click(row((RecyclerView) form.findViewById(R.id.rcv_personel), 0).findViewById(R.id.tv_name));
        pickPeople(form, "u2");
        click(form, R.id.tv_over);
        Map<String, Object> meeting = state.find("conference", "subject", "教研组长会");
        assertEquals("2030-06-13 09:00:00 2030-06-13 10:30:00 1", meeting.get("startTime") + " " + meeting.get("endTime")
                + " " + meeting.get("isShowcase"));
    }

    @Test
    public void multifunctionRoomBookedForLessons() {
        click(entry, R.id.ll_multifunction);
        MultifunctionActivity form = follow(entry, MultifunctionActivity.class);
        // With nothing filled in, the use-object field is the first one checked.
        click(form, R.id.tv_over);
        assertEquals("请输入使用对象", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_useclass)).setText("初一(2)班");
        click(form, R.id.tv_multifunction);
        pickWheel(0);
        // The picked room shows its name and place separated by two spaces.
        assertEquals("多功能报告厅  艺术楼一层", text(form, R.id.tv_multifunction));
        click(form, R.id.tv_date);
        pickTime(2030, 6, 12);
        lessons(form, 4, 5);
        // List positions 4 and 5 show as lessons 5 and 6 because positions count from 0, and they
        // are stored as 14:00 to 15:40.
        assertEquals("第5节课-第6节课", text(form, R.id.tv_course_num));
        ((EditText) form.findViewById(R.id.et_detail)).setText("家长会");
        click(form, R.id.tv_over);
        assertEquals("功能室预约成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> booking = state.find("functionBooking", "content", "家长会");
        // This form stores times without seconds, in startTimeStr and endTimeStr, and sends the
        // typed use-object as classId.
        assertEquals("rm4 2030-06-12 14:00 2030-06-12 15:40 初一(2)班 u1", booking.get("subId") + " " + booking.get("startTimeStr")
                + " " + booking.get("endTimeStr") + " " + booking.get("classId") + " " + booking.get("creator"));
    }

    /** Picks the lessons from..to (list positions) in the lesson picker the form opens. */
    private static void lessons(Activity form, int from, int to) {
        // The picker is started for a result, and boxes from..to are ticked directly, both ends
        // included. Its submit finishes it, and giveBack hands the picks to the form.
        click(form, R.id.tv_course_num);
        CourseNameSelectorActivity picker = follow(form, CourseNameSelectorActivity.class);
        for (int i = from; i <= to; i++) {
            ((CheckBox) row((RecyclerView) picker.findViewById(R.id.rcv_list), i).findViewById(R.id.cb_check)).setChecked(true);
        }
        click(picker, R.id.tv_submit);
        giveBack(form, picker);
    }
}
