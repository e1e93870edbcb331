/*
 * Tests the room-booking management screen for three kinds of room. Each test saves a booking
 * through FunctionModel as the applicant, opens FunctionRoomApplyListActivity with a room_code
 * extra as a reviewer, and finds the booking's row by the id extra of the screen a tap starts.
 * Tabs 0 and 1 are the first two pager pages, and each holds its own list. Decisions made on the
 * info screens are checked in the server's tables. Pausing and then resuming the list screen
 * before re-reading it shows the booking's new place or label.
 */
package com.nordavik.school.approve.lists;

import static com.nordavik.school.approve.lists.Lists.click;
import static com.nordavik.school.approve.lists.Lists.openRow;
import static com.nordavik.school.approve.lists.Lists.page;
import static com.nordavik.school.approve.lists.Lists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.FunctionRoomApplyListActivity;
import com.nordavik.school.approve.ui.MeetingApplyInfoActivity;
import com.nordavik.school.approve.ui.MultiFunctionApplyInfoActivity;
import com.nordavik.school.common.model.FunctionModel;
import com.nordavik.school.testing.TestSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Room-booking management (work menu 32, 33, 34): a lab review waiting, a meeting confirmed, a multi-function booking cancelled. */
@RunWith(RobolectricTestRunner.class)
public class RoomBookingsTest {

    /**
     * Logs in as the reviewer before building the screen, so the rest of the test runs under that
     * session. It returns the controller so callers can pause and resume the screen.
     */
    private static ActivityController<FunctionRoomApplyListActivity> manage(String roomCode) throws Exception {
        TestSession.login(TestSession.SCHOOL, "zhaogang", "Head@2024");
        ActivityController<FunctionRoomApplyListActivity> screen = Robolectric.buildActivity(FunctionRoomApplyListActivity.class,
                new Intent().putExtra("room_code", roomCode)).setup();
        TestSession.waitForHttp();
        return screen;
    }

    /**
     * Each tab is a pager page whose own view holds the list, so the page index picks the tab.
     */
    private static RecyclerView tab(FunctionRoomApplyListActivity screen, int index) {
        return page(screen, R.id.vp_page, index).findViewById(R.id.xrcv_list);
    }

    @Test
    public void meetingBookingConfirmed() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        // Saves a meeting booking for room rm3 with participants u2 and u3. The reply's data field
        // is the booking id used to find its row.
        String id = new JSONObject(TestSession.call(l -> new FunctionModel().SaveOrUpdateSubConference(l, "13800000001", "rm3",
                "2031-09-01 09:00:00", "2031-09-01 10:00:00", "新学期备课会", "集体备课", "u2,u3", "0", "0", "1", "0", "0", "0", "2",
                "", "1", 1))).getString("data");
        ActivityController<FunctionRoomApplyListActivity> controller = manage("213");
        FunctionRoomApplyListActivity screen = controller.get();
        // openRow taps tab 0's rows until one starts a screen whose id extra equals this booking,
        // and that intent starts the info screen.
        MeetingApplyInfoActivity info = Lists.start(MeetingApplyInfoActivity.class, openRow(screen, tab(screen, 0), "id", id));
        // Joins three fields into one string so a failure shows them all. The participants appear
        // as names, not as the ids that were saved.
        assertEquals("新学期备课会 赵刚,李明 2个", ((TextView) info.findViewById(R.id.tv_theme)).getText() + " "
                + ((TextView) info.findViewById(R.id.tv_person)).getText() + " " + ((TextView) info.findViewById(R.id.tv_wireless_micro_num)).getText());
        ((RadioGroup) info.findViewById(R.id.rg_next_link)).check(R.id.rb_cancel);
        click(info.findViewById(R.id.tv_submit));
        // Choosing cancel with no reason typed only raises this toast, so the same screen can then
        // be used to confirm.
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) info.findViewById(R.id.rg_next_link)).check(R.id.rb_sure);
        click(info.findViewById(R.id.tv_submit));
        TestSession.waitForHttp();
        assertTrue(info.isFinishing());
        // After confirming, the server records the meeting with state "0".
        assertEquals("0", TestSession.server().state().find("conference", "id", id).get("state"));

        // Pausing and resuming reloads the list, so the row found again must show the confirmed
        // label.
        controller.pause().resume();
        TestSession.waitForHttp();
        int confirmed = Lists.rowOf(screen, tab(screen, 0), "id", id);
        assertEquals("已确定", ((TextView) row(tab(screen, 0), confirmed).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void multiFunctionBookingCancelledWithReason() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Map<String, String> form = new HashMap<>();
        String[] pairs = {"creator", "u1", "classId", "初二(3)班", "subId", "rm4", "startTimeStr", "2031-09-02 14:00",
            "endTimeStr", "2031-09-02 15:40", "content", "合唱排练", "state", "1", "isComputer", "1", "numWiremicro", "0", "numWireless", "0"};
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        // The reply's data field is the id of the saved multi-function booking.
        String id = new JSONObject(TestSession.call(l -> new FunctionModel().SaveOrUpdateSubFuncition(l, form, 1))).getString("data");
        ActivityController<FunctionRoomApplyListActivity> controller = manage("212");
        FunctionRoomApplyListActivity screen = controller.get();
        MultiFunctionApplyInfoActivity info = Lists.start(MultiFunctionApplyInfoActivity.class, openRow(screen, tab(screen, 0), "id", id));
        // The phone shown is not among the saved fields, yet the check expects this number.
        assertEquals("初二(3)班 13800000001", ((TextView) info.findViewById(R.id.tv_class)).getText() + " "
                + ((TextView) info.findViewById(R.id.tv_phone)).getText());
        ((RadioGroup) info.findViewById(R.id.rg_next_link)).check(R.id.rb_cancel);
        ((EditText) info.findViewById(R.id.et_idea)).setText("场地检修");
        click(info.findViewById(R.id.tv_submit));
        TestSession.waitForHttp();
        Map<String, Object> booking = TestSession.server().state().find("functionBooking", "id", id);
        // Cancelling with a reason stores state 4 together with the typed reason.
        assertEquals("4 场地检修", booking.get("state") + " " + booking.get("cancelReason"));

        controller.pause().resume();
        TestSession.waitForHttp();
        // After the reload, the cancelled booking is found in tab 1.
        Intent used = openRow(screen, tab(screen, 1), "id", id);
        // The default of true makes a missing extra fail the check, so only an explicit false
        // passes.
        assertEquals(false, used.getBooleanExtra("pending", true));
    }

    @Test
    public void labBookingWaitsInItsReviewersToDoTab() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Map<String, String> booking = new HashMap<>();
        String[] values = {"mobile", "13800000001", "subject", "2", "subId", "rm2", "xnId", "xn2024", "xqId", "xq2024a",
            "startTime", "2031-09-03 10:00:00", "endTime", "2031-09-03 11:40:00", "modelId", "lm3", "modelName", "测量小灯泡的电功率",
            "peoNum", "30", "gradeId", "g1", "classId", "c1", "examineType", "0", "equipIds", "eq4:2", "remark", ""};
        for (int i = 0; i < values.length; i += 2) {
            booking.put(values[i], values[i + 1]);
        }
        String id = new JSONObject(TestSession.call(l -> new FunctionModel().saveOrUpdateSubLaboratory(l, booking, 1))).getString("data");
        // Switches to another reviewer account, whose to-do tab should hold the lab booking.
        TestSession.login(TestSession.SCHOOL, "liming", "Boss@2024");
        FunctionRoomApplyListActivity screen = Robolectric.buildActivity(FunctionRoomApplyListActivity.class,
                new Intent().putExtra("room_code", "121")).setup().get();
        TestSession.waitForHttp();
        // This short form of openRow matches on the externalId extra, not on id.
        Intent review = openRow(screen, tab(screen, 0), id);
        // Checks both extras in one string, so a failure shows both.
        assertEquals("实验室预约 实验室管理员审核", review.getStringExtra("processName") + " " + review.getStringExtra("staffName"));
        // rowOf throws AssertionError when no row's intent matches, so assertThrows shows the
        // booking is absent from tab 1.
        assertThrows(AssertionError.class, () -> openRow(screen, tab(screen, 1), id));
    }
}
