/*
 * Follows the user manual from its grouped list to one page, then to its attachment. A child row
 * view is requested from the list adapter directly, since an expandable list only lays out
 * children of expanded groups. Clicking that row opens the detail page, whose HTML is read back
 * through the WebView shadow. The detail page's forward button leads to the attachment list.
 * Tapping its first row downloads the file into FileUtil.FILE_RECIEVE and then fires a view
 * intent.
 */
package com.nordavik.school.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;
import com.nordavik.school.mine.ui.UserPageActivity;
import com.nordavik.school.mine.ui.UserPageDetailActivity;
import com.nordavik.school.mine.ui.UserPageFileActivity;
import com.nordavik.school.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The user manual, grouped by type; an entry opens its page, whose attachment is downloaded and opened. */
@RunWith(RobolectricTestRunner.class)
public class UserPageActivityTest {
    @Test
    public void opensAManualPage() throws Exception {
        TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024");
        UserPageActivity manual = Screen.start(UserPageActivity.class, null);
        PinnedHeaderExpandableListView list = manual.findViewById(R.id.elv_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Two types of entries, with two entries under the first type.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        // Child 1 of group 0 is the second entry of the first type; a null convertView makes the
        // adapter inflate a fresh row.
        android.view.View child = adapter.getChildView(0, 1, false, null, list);
        assertEquals("个人设置", ((TextView) child.findViewById(R.id.tv_child_name)).getText().toString());
        child.findViewById(R.id.ll_child_item).performClick();
        UserPageDetailActivity page = Screen.start(UserPageDetailActivity.class, Screen.next(manual));
        assertEquals("<p>在“我的-设置”中修改密码、绑定手机和管理登录设备。</p>",
                shadowOf((WebView) page.findViewById(R.id.wv_detail)).getLastLoadDataWithBaseURL().data);
        Screen.click(page, R.id.tv_forward);
        UserPageFileActivity files = Screen.start(UserPageFileActivity.class, Screen.next(page));
        ((RecyclerView) files.findViewById(R.id.rcv_list)).getChildAt(0).findViewById(R.id.ll_item).performClick();
        // The download is its own request and must finish before the file is read.
        TestSession.waitForHttp();
        File file = new File(FileUtil.FILE_RECIEVE, "设置说明.txt");
        // The downloaded bytes are decoded as UTF-8 and must equal the attachment text on the
        // server.
        assertEquals("设置：帐号与安全、新消息通知、帮助与反馈、用户手册、关于。", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(Intent.ACTION_VIEW, Screen.next(files).getAction());
    }
}
