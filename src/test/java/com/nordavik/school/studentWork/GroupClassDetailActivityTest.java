/*
 * Tests the class-dividing result screen, opened with the classId from a student's type-14
 * message. names reads each student's name and gender from the bound list rows. Search runs on the
 * Enter key. One test holds the server state's monitor so the first search's reply is delayed,
 * runs a second search and checks that the list ends with the later query's result.
 */
package com.nordavik.school.studentWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.studentWork.ui.GroupClassDetailActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The class-dividing result, opened from its message (type 1 / sub 14) as MsgActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class GroupClassDetailActivityTest {

    @Test
    public void showsTheAssignedClassAndSearchesItByName() throws Exception {
        GroupClassDetailActivity activity = openFromItsMessage();
        // Rows are listed in adapter order, each as "name gender".
        assertEquals("[陈晓 女, 孙强 男, 陈立新 男]", names(activity).toString());

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("陈");
        // Pressing Enter starts the search; the looper idle and HTTP wait let the new list arrive.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
        assertEquals("[陈晓 女, 陈立新 男]", names(activity).toString());
    }

    @Test
    public void aNameSearchedWhileASearchRunsIsSearchedToo() throws Exception {
        GroupClassDetailActivity activity = openFromItsMessage();
        EditText search = activity.findViewById(R.id.et_search);
        // Holding the lock on the server's State blocks the reply to the first search.
        // awaitHeldReply waits until that reply is held, so the second search is sent while the
        // first is still pending.
        synchronized (TestSession.server().state()) { // the stand-in holds the first search's reply
            search.setText("陈");
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            TestSession.awaitHeldReply();
            search.setText("陈立");
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
        // Once the lock is released, both replies arrive. Only 陈立新 passes: the later query 陈立
        // decides the list even though the 陈 reply comes in too.
        TestSession.waitForHttp();
        assertEquals("[陈立新 男]", names(activity).toString());
    }

    /** Logs in 陈晓 and opens her class-dividing result with the class id of its message. */
    private static GroupClassDetailActivity openFromItsMessage() throws Exception {
        assertNotNull(TestSession.login(TestSession.SCHOOL, "chenxiao", "Stud@2024"));
        // The message whose typeSecond is "14" carries the class id in its taskId field.
        Map<String, Object> message = TestSession.server().state().find("message", "typeSecond", "14");
        Intent intent = new Intent(BaseApplication.getInstance(), GroupClassDetailActivity.class)
                .putExtra("classId", (String) message.get("taskId"));
        GroupClassDetailActivity activity = Robolectric.buildActivity(GroupClassDetailActivity.class, intent).setup().get();
        TestSession.waitForHttp();
        return activity;
    }

    private static List<String> names(GroupClassDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rcv_list);
        // measure(0, 0) uses unspecified specs; the layout at 480x1600 makes the RecyclerView bind
        // the rows read below.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        List<String> names = new ArrayList<>();
        // The first and last adapter positions are skipped; with 5 items, positions 1 to 3 are
        // read.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            names.add(((TextView) row.itemView.findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) row.itemView.findViewById(R.id.tv_gender)).getText());
        }
        return names;
    }
}
