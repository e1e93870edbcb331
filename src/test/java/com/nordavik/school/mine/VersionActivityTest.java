/*
 * Tests the about screen. The first test follows the version-notes list to one note's text. The
 * second checks the update check against the platform's releases. It inserts a release equal to
 * the shown version with a far-future creation time, so that release counts as newest. It then
 * taps the check, and removes the row in a finally block so the seeded release is newest again for
 * the second tap.
 */
package com.nordavik.school.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.mine.ui.VersionActivity;
import com.nordavik.school.mine.ui.VersionDetailActivity;
import com.nordavik.school.mine.ui.VersionListActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.State;

/** About, the version notes of the user's school (newest first) and one note's text. */
@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {
    @Test
    public void showsTheVersionNotesOfTheSchool() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        VersionActivity about = Screen.start(VersionActivity.class, null);
        Screen.click(about, R.id.ll_version_info);
        Intent intent = Screen.next(about);
        assertEquals(VersionListActivity.class.getName(), intent.getComponent().getClassName());
        VersionListActivity list = Screen.start(VersionListActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.rcv_list);
        // Only the two notes for this user's school are listed.
        assertEquals(2, rows.getAdapter().getItemCount());
        // The list is newest first, so row 0 carries the later date and row 1, the older note,
        // opens the text checked below.
        assertEquals("2024-06-15", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.ll_item).performClick();
        VersionDetailActivity detail = Screen.start(VersionDetailActivity.class, Screen.next(list));
        assertEquals("首个版本：消息、工作台、通讯录。", Screen.text(detail, R.id.tv_detail));
    }

    /** The version shown is the app's own, and the check offers the platform's release only when it is newer. */
    @Test
    public void offersOnlyANewerReleaseThanTheShownVersion() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        VersionActivity about = Screen.start(VersionActivity.class, null);
        String shown = Screen.text(about, R.id.tv_version);
        // The shown version must read V followed by two or three dot-separated numbers; the
        // message argument prints the actual text on failure.
        assertTrue(shown, shown.matches("V\\d+(\\.\\d+){1,2}"));
        // The platform's newest release is the very version the app shows: nothing to offer.
        State state = TestSession.server().state();
        Map<String, Object> same = new HashMap<>();
        same.put("versionNumber", shown);
        same.put("content", "同一版本");
        same.put("createTime", "9999-12-31 00:00:00");
        same.put("file", "same.apk");
        state.insert("appVersion", same);
        try {
            Screen.click(about, R.id.ll_check_version);
        } finally {
            // Relies on insert having put the new row's id into the map; removing it in finally
            // keeps the extra release out of the later check even if the click throws.
            state.remove("appVersion", String.valueOf(same.get("id")));
        }
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        // When the newest release equals the shown version, only the toast appears and no dialog
        // opens.
        assertNull(ShadowDialog.getLatestDialog());
        // Without it the newest is the seeded V1.2.3, which is offered.
        Screen.click(about, R.id.ll_check_version);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The offer dialog's message is the release's content text.
        assertEquals("消息中心支持批量删除", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
    }
}
