/*
 * Tests the reimbursement chooser and the trip, overtime meal and reception forms it launches.
 * choose taps a chooser entry, checks which activity the resulting Intent names, and builds that
 * form from the same Intent so any extras reach it. Forms are filled through the FormDriver
 * pickers and the local type, row and line helpers. submitTo then picks the handler, submits,
 * waits for the server and returns the stored fields of the newest application. Refusal tests
 * count stored applications before and after the failed submit.
 */
package com.nordavik.school.officeWork;

import static com.nordavik.school.officeWork.FormDriver.applications;
import static com.nordavik.school.officeWork.FormDriver.click;
import static com.nordavik.school.officeWork.FormDriver.pickTime;
import static com.nordavik.school.officeWork.FormDriver.pickWheel;
import static com.nordavik.school.testing.Pickers.pickPeople;
import static com.nordavik.school.testing.Pickers.pickPerson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.officeWork.ui.ReceptionReimburseApplyActivity;
import com.nordavik.school.officeWork.ui.ReimburseSelectActivity;
import com.nordavik.school.officeWork.ui.TripReimburseApplyActivity;
import com.nordavik.school.officeWork.ui.WorkMealReimburseApplyActivity;
import com.nordavik.school.testing.TestSession;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Reimbursement chooser (work menu code 14) and the forms it opens: trip, overtime meal, reception. */
@RunWith(RobolectricTestRunner.class)
public class ReimburseFormsTest {

    @Before
    public void login() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
    }

    /** Opens the chooser, taps one entry and starts the form it asks for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T choose(int entry, Class<T> form) {
        // Building and setting up the chooser lets its entries respond to clicks.
        Activity chooser = Robolectric.buildActivity(ReimburseSelectActivity.class,
                new Intent(BaseApplication.getInstance(), ReimburseSelectActivity.class)).setup().get();
        click(chooser, entry);
        // Robolectric does not launch the next activity; it records the Intent, and this takes it
        // off that queue so the form can be built from it by hand.
        Intent started = shadowOf(chooser).getNextStartedActivity();
        // Fails early if an entry opens a different form than the caller expects.
        assertEquals(form.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(form, started).setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> submitTo(Activity form, String handler, String processName) throws Exception {
        click(form, R.id.tv_approve_people);
        pickPerson(form, handler);
        click(form, R.id.tv_submit);
        TestSession.waitForHttp();
        // Any submit refusal shows up here as a toast mismatch before the stored application is
        // looked at.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        List<Map<String, Object>> apps = applications(processName, "u1");
        // The last matching application is taken as the one just sent, since earlier tests may
        // have stored more of the same process for u1.
        Map<String, Object> app = apps.get(apps.size() - 1);
        assertEquals(handler, app.get("handler"));
        return (Map<String, Object>) app.get("fields");
    }

    /** Expense line pos as shown now (a changed line is drawn anew). */
    private static View row(Activity form, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        // Each pick redraws the line, so a view fetched before it may no longer be on screen;
        // idling first and asking the RecyclerView again returns the current one, which is why
        // line calls row before every step.
        return ((RecyclerView) form.findViewById(R.id.rcv_item)).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Fills expense line pos: dates, places, money type (wheel position) and amount. */
    private static void line(Activity form, int pos, int day, String from, String to, int type, String money) {
        row(form, pos).findViewById(R.id.tv_start_date).performClick();
        pickTime(2026, 3, day);
        row(form, pos).findViewById(R.id.tv_arrive_date).performClick();
        pickTime(2026, 3, day + 1);
        row(form, pos).findViewById(R.id.tv_money_type).performClick();
        // The wheel position is not the stored code: position 1 is sent as consumeType "2".
        pickWheel(type);
        type(row(form, pos), R.id.et_origin, from);
        type(row(form, pos), R.id.et_destination, to);
        type(row(form, pos), R.id.et_money, money);
    }

    private static TripReimburseApplyActivity tripForm() throws Exception {
        TripReimburseApplyActivity form = choose(R.id.ll_trip_reimburse, TripReimburseApplyActivity.class);
        click(form, R.id.tv_date);
        pickTime(2026, 3, 10);
        type(form.getWindow().getDecorView(), R.id.et_day_num, "2");
        type(form.getWindow().getDecorView(), R.id.et_address, "南京");
        ((CheckBox) form.findViewById(R.id.cb_train)).setChecked(true);
        click(form, R.id.tv_person);
        pickPeople(form, "u1", "u2");
        type(form.getWindow().getDecorView(), R.id.et_reason, "参加培训");
        line(form, 0, 10, "芜湖", "南京", 0, "120.5");
        // tripForm ends with a second line added but left blank; the sums test fills it, while
        // unfinishedLineIsNotSent submits with it still empty.
        click(form, R.id.ll_add);
        return form;
    }

    @Test
    public void tripReimbursementSumsItsLines() throws Exception {
        TripReimburseApplyActivity form = tripForm();
        line(form, 1, 11, "南京", "芜湖", 1, "300");
        // 120.5 + 300 = 420.5, shown with the yuan sign and two decimals, with the amount in words
        // updated as the lines change.
        assertEquals("￥420.50", text(form, R.id.tv_money_lower));
        assertEquals("肆佰贰拾元伍角整", text(form, R.id.tv_money_upper));
        Map<String, Object> fields = submitTo(form, "u2", "出差报销");
        assertEquals("420.50", fields.get("moneyLower"));
        // People picked in the multi-picker are sent as id:name pairs joined by commas, in the
        // order they were picked.
        assertEquals("u1:王丽,u2:赵刚", fields.get("tripStaff"));
        JSONArray lines = new JSONArray((String) fields.get("jsonTripReimburseDetailDTO"));
        assertEquals(2, lines.length());
        assertEquals("2", lines.getJSONObject(1).getString("consumeType"));
        assertEquals("2026-03-12", lines.getJSONObject(1).getString("endDate"));
    }

    @Test
    public void unfinishedLineIsNotSent() throws Exception {
        int before = applications("出差报销", "u1").size();
        TripReimburseApplyActivity form = tripForm();
        click(form, R.id.tv_submit);
        assertEquals("报销明细2未填写完", ShadowToast.getTextOfLatestToast());
        assertEquals(before, applications("出差报销", "u1").size());
    }

    @Test
    public void overtimeMealGoesToThePickedHandler() throws Exception {
        WorkMealReimburseApplyActivity form = choose(R.id.ll_work_meal_reimburse, WorkMealReimburseApplyActivity.class);
        click(form, R.id.tv_date);
        pickTime(2026, 3, 12);
        type(form.getWindow().getDecorView(), R.id.et_person_num, "3");
        click(form, R.id.tv_person);
        pickPeople(form, "u1", "u2", "u3");
        type(form.getWindow().getDecorView(), R.id.et_money_lower, "90");
        // The amount in words fills in as soon as the figure is typed, before any submit.
        assertEquals("玖拾元整", text(form, R.id.tv_money_upper));
        type(form.getWindow().getDecorView(), R.id.et_reason, "期中阅卷");
        Map<String, Object> fields = submitTo(form, "u3", "加班工作餐报销");
        assertEquals("2026-03-12", fields.get("overtimeDate"));
        assertEquals("u1:王丽,u2:赵刚,u3:李明", fields.get("overtimeStaff"));
        assertEquals("玖拾元整", fields.get("moneyUpper"));
    }

    @Test
    public void receptionGoesToThePickedHandler() throws Exception {
        ReceptionReimburseApplyActivity form = choose(R.id.ll_reception_reimburse, ReceptionReimburseApplyActivity.class);
        View root = form.getWindow().getDecorView();
        type(root, R.id.et_unit_name, "市教育局");
        type(root, R.id.et_reception_name, "教学视导");
        click(form, R.id.tv_date);
        // A pick with hour and minute is sent with seconds added, as 2026-03-13 09:00:00.
        pickTime(2026, 3, 13, 9, 0);
        type(root, R.id.et_reception_place, "第一会议室");
        type(root, R.id.et_reception_person_num, "5");
        type(root, R.id.et_accompany_person_num, "2");
        click(form, R.id.tv_operator);
        // The operator is chosen with its own single-person picker, separate from handler u3, and
        // is stored as one id:name pair.
        pickPerson(form, "u2");
        type(root, R.id.et_money_lower, "860");
        Map<String, Object> fields = submitTo(form, "u3", "公务活动接待报销");
        assertEquals("u2:赵刚", fields.get("operator"));
        assertEquals("2026-03-13 09:00:00", fields.get("receptionDate"));
        assertEquals("捌佰陆拾元整", fields.get("moneyUpper"));
    }

    @Test
    public void amountThatIsNotANumberIsNotSent() throws Exception {
        int before = applications("加班工作餐报销", "u1").size();
        WorkMealReimburseApplyActivity form = choose(R.id.ll_work_meal_reimburse, WorkMealReimburseApplyActivity.class);
        click(form, R.id.tv_date);
        pickTime(2026, 3, 12);
        type(form.getWindow().getDecorView(), R.id.et_person_num, "2");
        click(form, R.id.tv_person);
        pickPeople(form, "u1", "u2");
        type(form.getWindow().getDecorView(), R.id.et_money_lower, "8元");
        // A figure that does not parse leaves the amount in words empty instead of partly
        // converting it.
        assertEquals("", text(form, R.id.tv_money_upper));
        click(form, R.id.tv_submit);
        // Submit refuses with the same message used for a missing amount, and with no waitForHttp
        // called, nothing is expected to reach the server.
        assertEquals("请输入工作餐费用", ShadowToast.getTextOfLatestToast());
        assertEquals(before, applications("加班工作餐报销", "u1").size());
    }
}
