/*
 * Drives the draft box screen against the test server and checks the results there. carDraft saves
 * car-use drafts through the model. The activity is then started, searched and read through the
 * Lists helpers, and its rows are deleted or tapped. Server records are read back to confirm each
 * deletion and submission. Each UI step is followed by idling the main looper or waiting for HTTP,
 * so the assertions see finished work. Adapter position 0 is the list header, so the first data
 * row is position 1.
 */
package com.nordavik.school.approve.lists;

import static com.nordavik.school.approve.lists.Lists.application;
import static com.nordavik.school.approve.lists.Lists.click;
import static com.nordavik.school.approve.lists.Lists.row;
import static com.nordavik.school.approve.lists.Lists.texts;
import static com.nordavik.school.testing.Pickers.pickPerson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.ui.MyDraftBoxActivity;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.officeWork.ui.CarApplyActivity;
import com.nordavik.school.testing.TestSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The draft box lists the user's drafts, deletes one and reopens another in its form. */
@RunWith(RobolectricTestRunner.class)
public class DraftBoxTest {

    /**
     * Saves one draft and returns the reply's data field, which is the new application's id. Later
     * checks use that id to look the record up on the server.
     */
    private static String carDraft(String reason) throws Exception {
        Map<String, String> draft = new HashMap<>();
        String[] pairs = {"staffId", "u1", "departmentId", "d2", "department", "教务处", "useNumber", "2",
            "useTime", "2026-03-09 14:00:00", "carMessage", "轿车", "carReason", reason, "state", "0"};
        // Walks the array two at a time, so pairs[i] is the key and pairs[i + 1] its value.
        for (int i = 0; i < pairs.length; i += 2) {
            draft.put(pairs[i], pairs[i + 1]);
        }
        return new JSONObject(TestSession.call(l -> new AssetsServicingModel().saveOrUpdateCarApply(l, false, draft, 1))).getString("data");
    }

    /** A tap on the row, as the swipe list takes it from the finger. */
    private static void tap(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        // x is 20 px right of the row's left edge and y is its vertical middle. For example, a row
        // laid out at top 300 with height 120 gives y = 360.
        float x = row.getLeft() + 20;
        float y = row.getTop() + row.getHeight() / 2f;
        // The up event comes 50 ms after the down at the same point, with no movement in between.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs anything the touch queued on the main thread before the caller looks for a started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draftsListedOneDeletedOneSubmitted() throws Exception {
        // Logs in before saving, so both drafts and the box belong to the same session user.
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        String kept = carDraft("送试卷到教育局");
        String dropped = carDraft("取教材");
        MyDraftBoxActivity box = Lists.start(MyDraftBoxActivity.class, new Intent());
        ((EditText) box.findViewById(R.id.et_search)).setText("用车");
        // The text typed above narrows the rows to car-use drafts, which is why the expected count
        // filters on that process name.
        click(box.findViewById(R.id.tv_search));
        TestSession.waitForHttp();
        RecyclerView list = box.findViewById(R.id.xrcv_list);
        int drafts = texts(list, R.id.tv_title).size();
        assertEquals("发起人：王丽", texts(list, R.id.tv_name).get(0));
        // Caps the server's matching drafts at 10, the one-page limit this check assumes. With 12
        // drafts on record it expects 10, and with 3 it expects 3.
        assertEquals(Math.min(10, TestSession.server().state().select("application",
                a -> "u1".equals(a.get("applicant")) && "draft".equals(a.get("state")) && "用车申请".equals(a.get("processName"))).size()), drafts);

        click(row(list, 1).findViewById(R.id.item_delete)); // the newest: 取教材
        Lists.dialogButton("确认");
        TestSession.waitForHttp();
        // Deleting a draft removes its record entirely rather than changing its state, so the
        // lookup returns null.
        assertNull(application(dropped));
        assertEquals(drafts - 1, texts(list, R.id.tv_title).size());

        // After the deletion, row 1 holds the remaining draft. Tapping it must start the form with
        // page_type 2, and that form is filled from the saved draft.
        tap(list, row(list, 1));
        Intent opened = shadowOf(box).getNextStartedActivity();
        assertEquals(2, opened.getIntExtra("page_type", 0));
        CarApplyActivity form = Lists.start(CarApplyActivity.class, opened);
        assertEquals("送试卷到教育局", ((TextView) form.findViewById(R.id.et_use)).getText().toString());
        click(form.findViewById(R.id.tv_approve_people));
        // Picks u2 as approver, so the submit below has a handler to send to.
        pickPerson(form, "u2");
        click(form.findViewById(R.id.tv_submit));
        TestSession.waitForHttp();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // Joins state and handler into one string, so a mismatch shows both.
        assertEquals("running u2", application(kept).get("state") + " " + application(kept).get("handler"));
    }

    /** Deleting the last draft shown reloads the box, which then tells it is empty. */
    @Test
    public void lastDraftDeletedShowsTheEmptyTip() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        carDraft("取教材");
        MyDraftBoxActivity box = Lists.start(MyDraftBoxActivity.class, new Intent());
        RecyclerView list = box.findViewById(R.id.xrcv_list);
        // Keeps deleting row 1 and waiting for the reload until the list reports no data rows.
        while (!texts(list, R.id.tv_title).isEmpty()) {
            click(row(list, 1).findViewById(R.id.item_delete));
            Lists.dialogButton("确认");
            TestSession.waitForHttp();
        }
        // The tip view is checked only after the last reload has finished.
        assertEquals(View.VISIBLE, box.findViewById(R.id.ll_tip).getVisibility());
    }
}
