package com.nordavik.school.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

/** J104: about, the version notes of the user's school (newest first) and one note's text. */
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
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("2024-06-15", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.ll_item).performClick();
        VersionDetailActivity detail = Screen.start(VersionDetailActivity.class, Screen.next(list));
        assertEquals("首个版本：消息、工作台、通讯录。", Screen.text(detail, R.id.tv_detail));
    }
}
