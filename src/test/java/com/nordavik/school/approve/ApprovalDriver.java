package com.nordavik.school.approve;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.AssetProcessMonitoringAdapter;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.testing.Pickers;
import com.nordavik.school.testing.TestSession;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Makes applications through the forms' save calls and handles them in ApprovalDetailActivity. */
final class ApprovalDriver {
    private ApprovalDriver() {
    }

    /** Sends a form's save call (as the applicant now logged in) and returns the application's id. */
    static String apply(TestSession.Sender save) throws Exception {
        JSONObject reply = new JSONObject(TestSession.call(save));
        assertTrue(reply.toString(), reply.getBoolean("flag"));
        return reply.getString("data");
    }

    static Map<String, Object> application(String id) throws Exception {
        return TestSession.server().state().find("application", "id", id);
    }

    static Map<String, Object> pendingTask(String appId) throws Exception {
        List<Map<String, Object>> tasks = TestSession.server().state().select("task",
                t -> appId.equals(String.valueOf(t.get("applicationId"))) && "pending".equals(t.get("state")));
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /**
     * Opens the application's pending task with the extras PendingFragment.onItemClick gives; with
     * no task pending, its last task read-only ("detail"), as MsgActivity opens a handled one.
     */
    static ApprovalDetailActivity open(String appId) throws Exception {
        Map<String, Object> app = application(appId);
        List<Map<String, Object>> tasks = TestSession.server().state().select("task",
                t -> appId.equals(String.valueOf(t.get("applicationId"))));
        Map<String, Object> task = pendingTask(appId) != null ? pendingTask(appId) : tasks.get(tasks.size() - 1);
        Intent intent = new Intent(BaseApplication.getInstance(), ApprovalDetailActivity.class)
                .putExtra("taskId", String.valueOf(task.get("id")))
                .putExtra("externalId", appId)
                .putExtra("processId", String.valueOf(app.get("processId")))
                .putExtra("staffName", String.valueOf(task.get("step")))
                .putExtra("processName", String.valueOf(app.get("processName")))
                .putExtra("detail", pendingTask(appId) == null ? "detail" : null);
        ApprovalDetailActivity activity = Robolectric.buildActivity(ApprovalDetailActivity.class, intent).setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    /** The applicant's own application, as 我发起的 opens it (its tv_submit withdraws it). */
    static ApprovalDetailActivity mine(String appId, String processName) throws Exception {
        Intent mine = new Intent(BaseApplication.getInstance(), ApprovalDetailActivity.class).putExtra("externalId", appId)
                .putExtra("processId", "p" + appId).putExtra("processName", processName).putExtra("detail", "11111")
                .putExtra("istart", true);
        ApprovalDetailActivity activity = Robolectric.buildActivity(ApprovalDetailActivity.class, mine).setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    /** Taps the applicant's 撤回 (tv_submit) and confirms it. */
    static void withdraw(Activity activity) {
        click(activity.findViewById(R.id.tv_submit));
        View confirm = null;
        for (View button : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            confirm = "确认".contentEquals(((TextView) button).getText()) ? button : confirm;
        }
        click(confirm);
        TestSession.waitForHttp();
    }

    /** The view of the tab (0 the step's fragment, 1 the process monitor). */
    static View tab(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_orgnstu);
        return ((ViewPagerFragmentAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static String text(Activity activity, int id) {
        return ((TextView) tab(activity, 0).findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names of the next-link options offered. */
    static List<String> links(Activity activity) {
        RadioGroup links = tab(activity, 0).findViewById(R.id.rg_next_link);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < links.getChildCount(); i++) {
            names.add(((TextView) links.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** Checks the next-link option with this name. */
    static void chooseLink(Activity activity, String name) {
        RadioGroup links = tab(activity, 0).findViewById(R.id.rg_next_link);
        for (int i = 0; i < links.getChildCount(); i++) {
            if (name.contentEquals(((TextView) links.getChildAt(i)).getText())) {
                links.check(links.getChildAt(i).getId());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 处理人, picks this person in the organization picker and hands the result back. */
    static void pickHandler(Activity activity, String staffId) {
        click(tab(activity, 0).findViewById(R.id.tv_approve_person));
        Pickers.pickPerson(activity, staffId);
    }

    /** Types the comment and submits the step. */
    static void submit(Activity activity, String comment) {
        ((EditText) tab(activity, 0).findViewById(R.id.et_idea)).setText(comment);
        click(tab(activity, 0).findViewById(R.id.tv_submit));
        TestSession.waitForHttp();
    }

    /** The shown row at this position of the list. */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows the process-monitor tab shows. */
    static List<TaskDetailVOListBean> monitor(Activity activity) {
        RecyclerView rows = tab(activity, 1).findViewById(R.id.rcv_process);
        return ((AssetProcessMonitoringAdapter) rows.getAdapter()).getList();
    }
}
