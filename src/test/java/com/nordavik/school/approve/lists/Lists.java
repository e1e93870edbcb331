package com.nordavik.school.approve.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.testing.TestSession;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Opens the approval lists as their callers do and reads their rows. */
final class Lists {
    private Lists() {
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent.setClass(BaseApplication.getInstance(), cls)).setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    /** Starts the screen the activity opened last, checking it is of this class. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a pager's page (the tab's fragment). */
    static View page(Activity activity, int pagerId, int index) {
        ViewPager pager = activity.findViewById(pagerId);
        return ((ViewPagerFragmentAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view id in each data row of a pull-to-refresh list (row 0 is its header). */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the list's rows until one opens this application; returns the intent it started. */
    static Intent openRow(Activity host, RecyclerView list, String externalId) {
        return openRow(host, list, "externalId", externalId);
    }

    /** Taps the list's rows until one starts a screen with this extra; returns its intent. */
    static Intent openRow(Activity host, RecyclerView list, String extra, String value) {
        click(row(list, rowOf(host, list, extra, value)));
        return shadowOf(host).getNextStartedActivity();
    }

    /** The position of the row that starts a screen with this extra. */
    static int rowOf(Activity host, RecyclerView list, String extra, String value) {
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            click(row(list, i));
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null && value.equals(next.getStringExtra(extra))) {
                return i;
            }
        }
        throw new AssertionError("no row of " + value);
    }

    /** Taps the dialog's button with this text. */
    static void dialogButton(String text) {
        for (View button : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (button instanceof TextView && text.contentEquals(((TextView) button).getText())) {
                click(button);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** 王丽's leave (state "1" sent to 赵刚, "0" kept as a draft); returns the application's id. */
    static String leave(String reason, String state) throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        Map<String, String> form = new HashMap<>();
        form.put("type", "3");
        form.put("personType", "1");
        form.put("startTime", "2026-05-11 08:00:00");
        form.put("endTime", "2026-05-11 17:00:00");
        form.put("leaveTime", "8.0");
        form.put("reason", reason);
        form.put("staffId", "u1");
        form.put("state", state);
        form.put("flag", "1");
        form.put("assignee", "u2");
        JSONObject reply = new JSONObject(TestSession.call(l -> new AssetsServicingModel().saveOrUpdateLeave(l, false, form, 1)));
        assertTrue(reply.toString(), reply.getBoolean("flag"));
        return reply.getString("data");
    }

    static Map<String, Object> application(String id) throws Exception {
        return TestSession.server().state().find("application", "id", id);
    }

    /** Checks the step's next-link option with this name. */
    static void chooseLink(Activity detail, String name) {
        RadioGroup links = page(detail, R.id.vp_orgnstu, 0).findViewById(R.id.rg_next_link);
        for (int i = 0; i < links.getChildCount(); i++) {
            if (name.contentEquals(((TextView) links.getChildAt(i)).getText())) {
                links.check(links.getChildAt(i).getId());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the comment into the detail screen's step fragment and submits it. */
    static void submitStep(Activity detail, String comment) {
        View step = page(detail, R.id.vp_orgnstu, 0);
        ((TextView) step.findViewById(R.id.et_idea)).setText(comment);
        click(step.findViewById(R.id.tv_submit));
        TestSession.waitForHttp();
    }
}
