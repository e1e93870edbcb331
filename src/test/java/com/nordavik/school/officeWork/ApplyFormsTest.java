/*
 * Fills and submits the business-trip, car and meal forms as a teacher whose id is u1. Each form
 * starts either from an empty intent or from a draft that is saved directly through
 * AssetsServicingModel and reopened by its id. Every successful path ends in submitTo. It picks a
 * handler, submits, checks the toast and that the form closes, then takes the last application of
 * that process for u1 and checks it is running with that handler. The final test shows that an
 * empty required field stops submission without adding an application.
 */
package com.nordavik.school.officeWork;

import static com.nordavik.school.officeWork.FormDriver.applications;
import static com.nordavik.school.officeWork.FormDriver.click;
import static com.nordavik.school.officeWork.FormDriver.pickPhotos;
import static com.nordavik.school.officeWork.FormDriver.pickTime;
import static com.nordavik.school.officeWork.FormDriver.pickWheel;
import static com.nordavik.school.testing.Pickers.pickPerson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.officeWork.ui.BusinessTravelApplyActivity;
import com.nordavik.school.officeWork.ui.CarApplyActivity;
import com.nordavik.school.officeWork.ui.MealApplyActivity;
import com.nordavik.school.testing.TestSession;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Business trip, car, meal: started from the work menu (codes 16, 30, 31) or the draft box. */
@RunWith(RobolectricTestRunner.class)
public class ApplyFormsTest {

    @Before
    public void login() throws Exception {
        // Runs before each test, because the forms load their data with this session as soon as
        // they open.
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
    }

    /**
     * setClass turns any intent, including one carrying draft extras, into an explicit one for the
     * form. The wait lets the form's loading requests finish before the test reads its views.
     */
    private static <T extends Activity> T open(Class<T> form, Intent intent) {
        T activity = Robolectric.buildActivity(form, intent.setClass(BaseApplication.getInstance(), form)).setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static Map<String, Object> submitTo(Activity form, String handler, String processName) throws Exception {
        click(form, R.id.tv_approve_people);
        pickPerson(form, handler);
        click(form, R.id.tv_submit);
        TestSession.waitForHttp();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        List<Map<String, Object>> apps = applications(processName, "u1");
        // The last entry is taken as the one just submitted, so this relies on applications
        // returning them in creation order.
        Map<String, Object> app = apps.get(apps.size() - 1);
        assertEquals(handler, app.get("handler"));
        assertEquals("running", app.get("state"));
        return app;
    }

    @Test
    public void businessTripGoesToThePickedHandler() throws Exception {
        BusinessTravelApplyActivity form = open(BusinessTravelApplyActivity.class, new Intent());
        click(form, R.id.tv_start_time);
        pickTime(2026, 4, 7, 8, 0);
        click(form, R.id.tv_end_time);
        pickTime(2026, 4, 8, 18, 0);
        // The form computes the duration once both times are set: from 08:00 one day to 18:00 the
        // next it shows 1.5, and that same value is submitted as evectionTime.
        assertEquals("1.5", ((TextView) form.findViewById(R.id.tv_time_long)).getText().toString());
        type(form, R.id.et_address, "合肥");
        type(form, R.id.et_reason, "教研交流");
        Map<?, ?> fields = (Map<?, ?>) submitTo(form, "u3", "出差申请").get("fields");
        assertEquals("合肥", fields.get("address"));
        assertEquals("2026-04-08 18:00:00", fields.get("endTime"));
        assertEquals("1.5", fields.get("evectionTime"));
    }

    @Test
    public void carUseGoesToThePickedHandler() throws Exception {
        CarApplyActivity form = open(CarApplyActivity.class, new Intent());
        // The department is prefilled from the logged-in user and is submitted as id d2.
        assertEquals("教务处", ((TextView) form.findViewById(R.id.tv_department)).getText().toString());
        type(form, R.id.et_person_num, "4");
        click(form, R.id.tv_date);
        pickTime(2026, 3, 5, 9, 30);
        type(form, R.id.et_car_info, "七座商务车");
        type(form, R.id.et_use, "接送评委");
        pickPhotos(form, "car1.png", "car2.png");
        Map<String, Object> app = submitTo(form, "u2", "用车申请");
        Map<?, ?> fields = (Map<?, ?>) app.get("fields");
        // Attachments link to the application through objectId.
        List<Map<String, Object>> files = TestSession.server().state().select("attachment",
                a -> a.get("objectId").equals(fields.get("objectId")));
        assertEquals(2, files.size());
        // Both picked photos must be stored; their order is not fixed, hence the set comparison.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("car1.png", "car2.png")),
                new java.util.HashSet<>(java.util.Arrays.asList(files.get(0).get("fileName"), files.get(1).get("fileName"))));
        // The car form's time carries no seconds, unlike the trip form's stored times.
        assertEquals("2026-03-05 09:30", fields.get("useTime"));
        assertEquals("d2", fields.get("departmentId"));
        // A new car application starts at this approval step.
        assertEquals("部门负责人审批", app.get("step"));
    }

    @Test
    public void mealGoesToThePickedHandler() throws Exception {
        MealApplyActivity form = open(MealApplyActivity.class, new Intent());
        type(form, R.id.et_person_num, "12");
        click(form, R.id.tv_date);
        pickTime(2026, 3, 6, 12, 0);
        click(form, R.id.tv_type);
        pickWheel(1);
        type(form, R.id.et_address, "学校食堂");
        type(form, R.id.et_use, "运动会裁判用餐");
        Map<?, ?> fields = (Map<?, ?>) submitTo(form, "u3", "用餐申请").get("fields");
        // Wheel index 1 is saved as mealType 2, and the typed count is saved as mealNumber.
        assertEquals("2", fields.get("mealType"));
        assertEquals("12", fields.get("mealNumber"));
    }

    @Test
    public void carDraftReopensAndIsSubmitted() throws Exception {
        CarApplyActivity form = reopenCarDraft("d2", "教务处", "2026-03-09 14:00:00", "送材料");
        // The draft id the form was opened with; resubmitting must update that same record rather
        // than create a new one.
        String id = form.getIntent().getStringExtra("externalId");
        assertEquals("送材料", ((TextView) form.findViewById(R.id.et_use)).getText().toString());
        // The draft's stored time is shown without its seconds.
        assertEquals("2026-03-09 14:00", ((TextView) form.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(id, submitTo(form, "u2", "用车申请").get("id"));
    }

    @Test
    public void carDraftKeepsItsDepartmentName() throws Exception {
        CarApplyActivity form = reopenCarDraft("d3", "总务处", "2026-03-10 08:00:00", "领教材");
        Map<?, ?> fields = (Map<?, ?>) submitTo(form, "u2", "用车申请").get("fields");
        // The draft's department id and name both survive reopening and submission, even though
        // they differ from the user's own department d2.
        assertEquals("d3 总务处", fields.get("departmentId") + " " + fields.get("department"));
    }

    /** Saves u1's car application draft and reopens it for resubmitting, as the draft box does. */
    private static CarApplyActivity reopenCarDraft(String departmentId, String department, String useTime, String reason)
            throws Exception {
        // The keys are the fields saveOrUpdateCarApply sends, and the reopened form must map each
        // one back onto its views.
        Map<String, String> draft = new HashMap<>();
        draft.put("staffId", "u1");
        draft.put("departmentId", departmentId);
        draft.put("department", department);
        draft.put("useNumber", "2");
        draft.put("useTime", useTime);
        draft.put("carMessage", "轿车");
        draft.put("carReason", reason);
        draft.put("state", "0");
        // The response text is parsed and its data field is taken as the new draft's id. The form
        // is then opened with that id as externalId and page_type 2, as the draft box does.
        String id = new JSONObject(TestSession.call(l -> new AssetsServicingModel().saveOrUpdateCarApply(l, false, draft, 1)))
                .getString("data");
        return open(CarApplyActivity.class, new Intent().putExtra("externalId", id)
                .putExtra("processId", "").putExtra("page_type", 2));
    }

    @Test
    public void tripDraftReopensWithItsTimes() throws Exception {
        Map<String, String> draft = new HashMap<>();
        draft.put("staffId", "u1");
        draft.put("orgId", "d2");
        draft.put("personType", "3");
        draft.put("startTime", "2026-04-21 08:30:00");
        draft.put("endTime", "2026-04-22 17:00:00");
        draft.put("evectionTime", "1.5");
        draft.put("address", "芜湖");
        draft.put("reason", "送教下乡");
        draft.put("state", "0");
        String id = new JSONObject(TestSession.call(l -> new AssetsServicingModel().saveOrUpdateBusinessTravel(l, false, draft, 1)))
                .getString("data");
        BusinessTravelApplyActivity form = open(BusinessTravelApplyActivity.class, new Intent().putExtra("externalId", id)
                .putExtra("processId", "").putExtra("page_type", 2));
        // Times saved with seconds are shown without them, yet submitted with the seconds kept, as
        // the check below shows.
        assertEquals("2026-04-21 08:30", ((TextView) form.findViewById(R.id.tv_start_time)).getText().toString());
        Map<?, ?> fields = (Map<?, ?>) submitTo(form, "u3", "出差申请").get("fields");
        assertEquals("2026-04-21 08:30:00 2026-04-22 17:00:00", fields.get("startTime") + " " + fields.get("endTime"));
    }

    @Test
    public void missingCarInfoIsNotSent() throws Exception {
        // Counted before the form opens, so a blocked submission shows as an unchanged count.
        int before = applications("用车申请", "u1").size();
        CarApplyActivity form = open(CarApplyActivity.class, new Intent());
        type(form, R.id.et_person_num, "3");
        click(form, R.id.tv_date);
        pickTime(2026, 3, 5, 9, 30);
        // Car info was left empty, so the submit tap must stop at the validation toast.
        click(form, R.id.tv_submit);
        assertEquals("车辆信息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, applications("用车申请", "u1").size());
    }
}
