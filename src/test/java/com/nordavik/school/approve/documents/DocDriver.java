package com.nordavik.school.approve.documents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lvfq.pickerview.lib.WheelView;
import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.approve.ui.IApprovalActivity;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.information.ui.MsgActivity;
import com.nordavik.school.testing.Gallery;
import com.nordavik.school.testing.Pickers;
import com.nordavik.school.testing.TestSession;

import standin.State;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Opens a document's task the way the pending list does and acts on it as its handler does. */
final class DocDriver {
    private DocDriver() {
    }

    /** ApprovalDetailActivity with PendingFragment's extras for a document's task. */
    static ApprovalDetailActivity open(String processName, String taskId, String processId, String stepName, String externalId) {
        Intent intent = new Intent(BaseApplication.getInstance(), ApprovalDetailActivity.class)
                .putExtra("taskId", taskId).putExtra("processId", processId)
                .putExtra("staffName", stepName).putExtra("processName", processName);
        if (externalId != null) {
            intent.putExtra("externalId", externalId);
        }
        ApprovalDetailActivity activity = Robolectric.buildActivity(ApprovalDetailActivity.class, intent).setup().get();
        TestSession.waitForHttp();
        layout(activity);
        return activity;
    }

    /** 我的待办 (IApprovalActivity): taps the rows of its tab (0 待处理, 1 已处理) until one opens the task. */
    static Intent fromToDo(int index, String taskId) {
        IApprovalActivity screen = Robolectric.buildActivity(IApprovalActivity.class, new Intent()).setup().get();
        TestSession.waitForHttp();
        View list = tab(screen, index).getView().findViewById(index == 0 ? R.id.xrcv_pending : R.id.xrcv_processed);
        return tapUntil(screen, (RecyclerView) list, R.id.ll_istart, taskId);
    }

    /** The message centre's 审批通知 (MsgActivity, type 3): taps its rows until one opens the task. */
    static Intent fromMessages(String taskId) {
        MsgActivity screen = Robolectric.buildActivity(MsgActivity.class, new Intent().putExtra("msg_type", "3")).setup().get();
        TestSession.waitForHttp();
        return tapUntil(screen, (RecyclerView) screen.findViewById(R.id.xrcv_list), R.id.ll_item, taskId);
    }

    private static Intent tapUntil(Activity host, RecyclerView list, int clickId, String taskId) {
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(clickId).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TestSession.waitForHttp();
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null && taskId.equals(next.getStringExtra("taskId"))) {
                return next;
            }
        }
        throw new AssertionError("no row opens " + taskId);
    }

    /** The fragment of a tab (0: the step, 1: the process monitor). */
    static Fragment tab(FragmentActivity activity, int index) {
        return ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp_orgnstu)).getAdapter()).getItem(index);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void opinion(Fragment fragment, String text) {
        ((EditText) fragment.getView().findViewById(R.id.et_idea)).setText(text);
    }

    /** Submits the step (the given button) and waits for the stand-in's reply. */
    static void submit(Fragment fragment, int id) {
        click(fragment, id);
        TestSession.waitForHttp();
    }

    /** Picks the entry at this position in the bottom wheel the last click opened. */
    static void pickWheel(int position) {
        View content = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView();
        ((WheelView) content.findViewById(R.id.wv_option)).setCurrentItem(position);
        content.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
    }

    /** Sets the wheels of the open TimeSelector (year, month, day) and confirms. */
    static void pickDate(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        int wheel = 0;
        for (View view : views) {
            if (view instanceof NumberPicker && wheel < values.length) {
                ((NumberPicker) view).setValue(values[wheel++]);
            }
        }
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text field of a dialog. */
    static EditText field(Dialog dialog) {
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof EditText) {
                return (EditText) view;
            }
        }
        throw new AssertionError("no text field");
    }

    static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Taps the add chip of the step's people list and, in the organization's multi-person picker it
     * opens, ticks each person in their department; hands the picker's result back to the screen.
     */
    static void pickPeople(Fragment step, String... staffIds) throws Exception {
        Activity host = step.getActivity();
        RecyclerView chips = step.getView().findViewById(R.id.rcv_personel);
        layout(host);
        chips.findViewHolderForAdapterPosition(chips.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.tv_name).performClick();
        Pickers.pickPeople(host, staffIds);
    }

    /**
     * Puts these pictures in the Pictures folder, taps the step's add-picture tile, ticks them in
     * the gallery it opens and leaves it with the bar button starting with this text (确定 or 取消).
     */
    static void gallery(Fragment step, String button, String... pictures) throws Exception {
        layout(step.getActivity());
        Gallery.leave(step.getView().findViewById(R.id.rcv_imageselect), step.getActivity(), button, pictures);
    }

    private static void collect(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Registers a copy of a seeded document as document "id" (process "p" + id) with a pending copy
     * of one of its tasks ("t" + id), so a case can act on it without using up the seed's; returns
     * the task's id.
     */
    static String copy(String documentId, String taskId, String id) throws Exception {
        State state = TestSession.server().state();
        Map<String, Object> doc = new LinkedHashMap<>(state.find("docRegister", "id", documentId));
        doc.put("id", id);
        doc.put("processId", "p" + id);
        doc.put("state", "1");
        state.insert("docRegister", doc);
        Map<String, Object> task = new LinkedHashMap<>(state.find("task", "id", taskId));
        task.put("id", "t" + id);
        task.put("documentId", id);
        task.put("applicationId", id);
        task.put("processId", "p" + id);
        task.put("state", "pending");
        task.remove("comment");
        task.remove("processState");
        state.insert("task", task);
        return "t" + id;
    }

    /** The stand-in's tasks of a document (by documentId) or application (by applicationId). */
    static List<Map<String, Object>> tasks(String key, String id) throws Exception {
        return TestSession.server().state().select("task", t -> id.equals(t.get(key)));
    }
}
